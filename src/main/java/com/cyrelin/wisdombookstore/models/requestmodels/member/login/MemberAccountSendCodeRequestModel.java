/*
 * Carries only an account ID.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.login;

public class MemberAccountSendCodeRequestModel
{
    public String AccountID;
}
