/*
 * Response whose only payload is a single String in result, layered on BaseModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.login;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class MemberAccountSendCodeResponseModel extends BaseModel {
    public String result;
}
