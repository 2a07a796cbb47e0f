/*
 * Names an address by its serial number and gives an int default flag for it.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.address;

public class MemberAddressSetDefaultRequestModel
{
    public String LoginToken;
    public String AddressSN;
    public int IsDefault;
}
