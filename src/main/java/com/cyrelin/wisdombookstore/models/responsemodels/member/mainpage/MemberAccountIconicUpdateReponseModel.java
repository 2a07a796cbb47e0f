/*
 * Same shape as GenericMemberQrtokenReponseModel: one String in Data over JsonpMsg.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class MemberAccountIconicUpdateReponseModel extends JsonpMsg {

    public String Data;
}
