/*
 * Extends JsonpMsg with a Data object holding two float coupon amounts, valid and locked, and no
 * logic.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class CouponDetailResponseModel extends JsonpMsg {

	public class CouponDetailResponseData{
		public float ValidCouponPrice;
		public float LockCouponPrice;
	}

	public CouponDetailResponseData Data;
}
