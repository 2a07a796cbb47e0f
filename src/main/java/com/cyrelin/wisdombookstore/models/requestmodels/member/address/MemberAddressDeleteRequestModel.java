/*
 * Names one address by its string serial number and includes a login token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.address;

public class MemberAddressDeleteRequestModel
{
    public String LoginToken;
    public String AddressSN;
}
