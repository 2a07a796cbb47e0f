/*
 * Asks for one page of messages. None of its three int fields has an initializer, so each starts
 * at 0 unless set.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.news;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class AppMessageListRequestModel extends CommonRequestModel
{
    public int MessageType;
    public int PageIndex;
    public int PageSize;

}
