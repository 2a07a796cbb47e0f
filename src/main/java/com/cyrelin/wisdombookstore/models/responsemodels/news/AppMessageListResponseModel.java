/*
 * Wraps a list of the news-package AppMessageBasicPagedModel in an inner MessageData object under
 * Data.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.news;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class AppMessageListResponseModel extends JsonpMsg {
    public MessageData Data;

    public class MessageData {
        public List<AppMessageBasicPagedModel> Messages;
    }
}
