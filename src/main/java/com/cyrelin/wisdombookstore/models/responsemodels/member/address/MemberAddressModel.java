/*
 * Pairs the BaseModel part with a public result list of Address1 entries, which stays null until
 * set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.address;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class MemberAddressModel extends BaseModel {

	public List<Address1> result; //地址列表
}
