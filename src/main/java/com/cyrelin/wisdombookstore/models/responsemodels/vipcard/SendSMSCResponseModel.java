/*
 * Holds a single result string, null until set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.vipcard;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class SendSMSCResponseModel extends BaseModel {

	public String result;

}
