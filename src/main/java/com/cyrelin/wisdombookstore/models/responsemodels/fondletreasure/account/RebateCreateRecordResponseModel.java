/*
 * Extends JsonpMsg with a Data object carrying float totals of gold weight and RMB price, plus a
 * Records list of per-record rows. Each row has its own weight, price and two time strings, and
 * nothing here checks that the totals match the rows.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class RebateCreateRecordResponseModel extends JsonpMsg{

	public class RebateCreateRecordResponseData{
		public float GoldWeightTotal;
		public float RmbPriceTotal;

		public List<RebateCreateRecordPagedModel> Records;

	}

	public class RebateCreateRecordPagedModel{
		public float GoldWeight;
		public float RmbPrice;
		public String CreateTimeStr;
		public String CreateTime;

	}


	public RebateCreateRecordResponseData Data;
}
