/*
 * Describes a new address with a login token, the recipient's name and mobile, three levels of
 * region serial numbers, an address line and a default flag.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.address;

public class MemberAddressCreateRequestModel
{
    public String LoginToken;
    public String ReceiveName;
    public String ReceiveMobile;
    public int ProvinceSN;
    public int CitySN;
    public int TownSN;
    public String Address;
    // 是否设置为默认地址
    public int IsDefault;
}
