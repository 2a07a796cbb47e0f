/*
 * Carries a message's items as a list of inner AppMessageDetail objects in Data; SortID is only
 * stored, and nothing here orders the list by it.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.news;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class AppMessageDetailResponseModel extends JsonpMsg {
    public List<AppMessageDetail> Data;

    public class AppMessageDetail {
        public int ItemSN;
        public String ImageUrl;
        public String ItemTitle;
        public int ItemType;
        public int SortID;
    }
}
