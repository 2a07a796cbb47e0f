/*
 * Holds one member profile in a static nested DataEntity; Birthday stays a String, and
 * AddressCount and SexyType are plain ints that read 0 when never set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class MemberAccountMyInfoBizModel extends JsonpMsg {

    public DataEntity Data;

    public static class DataEntity {
        public String AliasName;
        public String MemberSN;
        public String ImageUrl;
        public String AccountID;
        public String Birthday;
        public int AddressCount;
        public int SexyType;
    }
}
