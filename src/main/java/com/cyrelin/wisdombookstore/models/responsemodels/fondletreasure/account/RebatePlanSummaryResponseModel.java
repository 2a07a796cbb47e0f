/*
 * Extends JsonpMsg with a Data object whose Summarys list holds one row per period. Each row has
 * float daily, rebate and settle amounts, gold weights, a float rate, a period time string, an int
 * period type and a settle day count.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class RebatePlanSummaryResponseModel extends JsonpMsg{

	public class RebatePlanSummaryResponseData{

		public List<RebatePlanSummaryPagedModel> Summarys;

	}

	public class RebatePlanSummaryPagedModel {
		public float GoldWeightDailyCimelia;
		public float DailyCimeliaPrice;
		public float DailyCouponPrice;
		public float DailyTotalPrice;
		public float RebatePrice;
		public float SettlePrice;
		public String PeriodTime;
		/**
		 * PeriodType is a bare int; no constants here give its values.
		 */
		public int PeriodType;
		public float PeriodRate;
		public float GoldWeightSettleCimelia;
		public int SettleDays;
	}

	public RebatePlanSummaryResponseData Data;

}
