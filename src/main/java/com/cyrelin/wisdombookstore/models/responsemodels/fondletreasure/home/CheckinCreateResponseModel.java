/*
 * Extends JsonpMsg with a Data object carrying one WalletToken string, null until assigned.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.home;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class CheckinCreateResponseModel extends JsonpMsg {

	public class CheckinCreateResponseData{
		public String WalletToken;
	}
	public CheckinCreateResponseData Data;
}
