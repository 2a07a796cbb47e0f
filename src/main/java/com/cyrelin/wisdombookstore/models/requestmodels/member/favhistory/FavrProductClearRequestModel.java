/*
 * Names a favorite type and a login token but no product serial number.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.favhistory;

public class FavrProductClearRequestModel
{
    public int FavoriteType;
    public String LoginToken;
}
