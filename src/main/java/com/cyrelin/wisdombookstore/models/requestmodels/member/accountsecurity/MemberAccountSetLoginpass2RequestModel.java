/*
 * Carries a login token, a verification code with its token, and a login password entered twice.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.accountsecurity;

public class MemberAccountSetLoginpass2RequestModel
{
    public String LoginToken;
    public String CodeToken;
    public String Code;
	// 登陆密码:登陆密码和确认密码是一致的
    public String Loginpass1;
    public String Loginpass2;
}
