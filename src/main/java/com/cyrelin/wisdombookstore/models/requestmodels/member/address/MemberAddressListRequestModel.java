/*
 * Carries only a login token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.address;

public class MemberAddressListRequestModel
{
    public String LoginToken;
}
