/*
 * Has the same fields as the address-create request, plus an AddressSN string that names the
 * address.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.address;

public class MemberAddressUpdateRequestModel
{
    public String LoginToken;
    public String AddressSN;
    public String ReceiveName;
    public String ReceiveMobile;
    public int ProvinceSN;
    public int CitySN;
    public int TownSN;
    public String Address;
    // 是否设置为默认收货地址
    public int IsDefault;
}
