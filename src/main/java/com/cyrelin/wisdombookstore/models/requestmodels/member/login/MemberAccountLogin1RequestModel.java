/*
 * Holds the login fields for the code path: account ID, code, code token and session id, on top of
 * CommonRequestModel's fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.login;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class MemberAccountLogin1RequestModel extends CommonRequestModel
{
    public String AccountID;
    public String Code;
    public String CodeToken;
    public String Sessionid;
}
