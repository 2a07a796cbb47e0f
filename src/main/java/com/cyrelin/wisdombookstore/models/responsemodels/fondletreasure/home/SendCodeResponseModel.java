/*
 * Extends JsonpMsg with a Data object holding a single CodeToken string.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.home;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class SendCodeResponseModel extends JsonpMsg {

	public class SendCodeResponseData{
		public String CodeToken;
	}
	public SendCodeResponseData Data;
}
