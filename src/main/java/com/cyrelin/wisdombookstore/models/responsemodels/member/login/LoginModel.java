/*
 * Carries one user record (id, name, mobile, email, creation date) in a static nested DataEntity
 * held in the public field result; CreateDate stays an unparsed String.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.login;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class LoginModel extends BaseModel {


    public DataEntity result;

    public static class DataEntity {
        public int UserId;
        public String UserName;
        public String Mobile;
        public String Email;
        public String CreateDate;
    }
}
