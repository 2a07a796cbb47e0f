/*
 * Adds a login token to the fields it inherits from CommonRequestModel.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.mainpage;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class MemberAccountIconicUpdateRequestModel extends CommonRequestModel
{
    public String LoginToken;
}
