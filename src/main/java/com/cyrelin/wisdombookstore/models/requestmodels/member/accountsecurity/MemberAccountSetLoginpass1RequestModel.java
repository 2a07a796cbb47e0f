/*
 * Carries a login token and a login password that is entered twice.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.accountsecurity;

public class MemberAccountSetLoginpass1RequestModel
{
    public String LoginToken;
	// 登陆密码:登陆密码和确认密码是一致的
    public String Loginpass1;
    public String Loginpass2;
}
