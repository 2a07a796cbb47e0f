/*
 * Names a favorite type and a product serial number and includes a login token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.favhistory;

public class FavrProductCDRequestModel
{
    public int FavoriteType;
    public int ProductSN;
    public String LoginToken;
}
