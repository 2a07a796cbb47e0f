/*
 * Carries one NotifyContent string inside Data, which stays null until assigned.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.set;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class AboutCommonResponseModel extends JsonpMsg {

    public AboutCommonResponseData Data;

    public class AboutCommonResponseData {
        public String NotifyContent;

    }
}
