/*
 * Holds the login fields for the password path: account ID, login password and session id, on top
 * of CommonRequestModel's fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.login;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class MemberAccountLogin2RequestModel extends CommonRequestModel
{
    public String AccountID;
    public String Loginpass;
    public String Sessionid;
}
