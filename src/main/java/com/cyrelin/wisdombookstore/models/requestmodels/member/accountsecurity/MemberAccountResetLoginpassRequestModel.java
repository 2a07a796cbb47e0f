/*
 * Pairs a verification code and its token with a new password that is entered twice.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.accountsecurity;

public class MemberAccountResetLoginpassRequestModel
{
    public String CodeToken;
    public String Code;
	// 登陆密码:登陆密码和确认密码是一致的
    public String Password1;
    public String Password2;
}
