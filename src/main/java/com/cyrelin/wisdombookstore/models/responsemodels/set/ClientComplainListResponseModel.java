/*
 * Holds a list of complaint records under Data, each with an SN, mobile, creation time, note,
 * type, account id and a handled value.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.set;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class ClientComplainListResponseModel extends JsonpMsg {

    public ClientComplainList Data;

    public class ClientComplainList {
        public List<ClientComplainPagedModel> Complains;

        public class ClientComplainPagedModel {
            public int ComplainSN;

            public String Mobile;

            public String CreateTime;

            public String ComplainNote;

            public int ComplainType;

            public String AccountID;

            /**
             * An int rather than a boolean, reading 0 if never set.
             */
            public int IsHandle;
        }

    }
}
