/*
 * Response whose only payload is one String in Data, on top of the JsonpMsg base.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class GenericMemberQrtokenReponseModel extends JsonpMsg {

    public String Data;
}
