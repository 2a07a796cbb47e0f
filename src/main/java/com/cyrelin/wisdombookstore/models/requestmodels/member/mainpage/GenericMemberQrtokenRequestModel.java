/*
 * Carries only a login token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.mainpage;

public class GenericMemberQrtokenRequestModel
{
    public String LoginToken;
}
