/*
 * Wraps a JsonpMsg with a Data payload whose Addresses list holds Address records; both stay null
 * until set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.address;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class MemberAddressListResponseModel extends JsonpMsg {

	public Dataddress Data;

	public static class Dataddress {
		public List<Address> Addresses; //地址列表
	}
}
