/*
 * Names a message by its serial number and show type, on top of CommonRequestModel's fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.news;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class AppMessageDetailRequestModel extends CommonRequestModel
{
    public int ShowType;
    public int MessageSN;
}
