/*
 * Carries a user record plus a SecurityCode String in result; Baseresult is an inner class, so
 * creating one needs an enclosing model instance.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.login;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class MemberAccountLoginResponseModel extends BaseModel {

    public Baseresult result;

    public class Baseresult {
        public int UserId;
        public String UserName;
        public String Mobile;
        public String SecurityCode;
    }
}
