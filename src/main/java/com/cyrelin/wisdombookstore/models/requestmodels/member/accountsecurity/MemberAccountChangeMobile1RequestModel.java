/*
 * Carries a verification code together with the code token it belongs to.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.accountsecurity;

public class MemberAccountChangeMobile1RequestModel
{
    public String CodeToken;
    public String Code;
}
