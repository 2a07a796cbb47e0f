/*
 * Extends JsonpMsg with a Data object holding two float totals and a Records list. Each record
 * carries cimelia, order and coupon prices, an int TotalAmt and two time strings. Nothing here
 * computes or checks the totals against the records.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class RebatePayRecordsResponseModel extends JsonpMsg{

	public class RebatePayRecordsResponseData{
		public float CimeliaPriceTotal;
		public float CouponPriceTotal;

		public List<RebatePayRecordsPagedModel> Records;

	}

	public class RebatePayRecordsPagedModel{
		public float CimeliaPrice;
		public int TotalAmt;
		public float OrderPrice;
		public float CouponPrice;
		public String CreateTimeStr;
		public String CreateTime;
	}

	public RebatePayRecordsResponseData Data;

}
