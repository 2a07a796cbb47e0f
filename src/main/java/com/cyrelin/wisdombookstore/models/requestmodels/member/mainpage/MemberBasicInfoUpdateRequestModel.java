/*
 * Carries a login token, an alias name, an int sex type and a birthday that is held as a string.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.mainpage;

public class MemberBasicInfoUpdateRequestModel
{
    public String LoginToken;
    public String AliasName;
    public int SexyType;
    public String Birthday;
}
