/*
 * Carries two separate code-and-token pairs: fields ending in 1 go together, and fields ending in
 * 2 go together.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.accountsecurity;

public class MemberAccountChangeMobile2RequestModel
{
    // 旧帐号的验证码和令牌
    public String CodeToken1;
    public String Code1;
    // 新帐号的验证码和令牌
    public String CodeToken2;
    public String Code2;
}
