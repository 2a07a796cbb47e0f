/*
 * Extends JsonpMsg with a Data object whose Records list holds rows of an int TotalAmt, two time
 * strings and a float RebatePrice. The row class is a non-static inner class.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class RebatePlanRecordsResponseModel extends JsonpMsg{

	public class RebatePlanRecordsResponseData{

		public List<RebatePlanRecordsPagedModel> Records;

	}

	public class RebatePlanRecordsPagedModel{

		public int TotalAmt;
		public String CreateTimeStr;
		public String CreateTime;
		public float RebatePrice;
	}


	public RebatePlanRecordsResponseData Data;
}
