/*
 * Extends JsonpMsg with one Data object of four public float fields; that class is a non-static
 * inner class, so each instance is tied to an enclosing response.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class CimeliaDetailResponseModel extends JsonpMsg {

	public class CimeliaDetailResponseData{
		public float GoldPrice;
		public float WorkPrice;
		public float GoldWeight;
		public float ValidCimeliaPrice;
	}


	public CimeliaDetailResponseData Data;
}
