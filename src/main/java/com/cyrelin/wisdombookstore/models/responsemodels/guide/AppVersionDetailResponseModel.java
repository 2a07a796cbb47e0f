/*
 * Holds one app version's details: the inherited JsonpMsg part plus a Data payload of notes, int
 * flags and links, all in public fields.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.guide;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class AppVersionDetailResponseModel extends JsonpMsg{

    public DataEntity Data;

    public static class DataEntity {

        public String AppNote;
        public int IsForce;
        public int IsStoreAudit;
        public String QrDetailUrl;
        public String VersionTitle;
        public String VersionUrl;
    }
}
