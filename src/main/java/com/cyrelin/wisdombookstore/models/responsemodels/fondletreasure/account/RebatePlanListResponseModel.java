/*
 * Extends JsonpMsg with a Data object whose Orders list holds RebatePlanListPagedModel rows, null
 * until assigned.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class RebatePlanListResponseModel extends JsonpMsg{

	public class RebatePlanListResponseData{
		public List<RebatePlanListPagedModel> Orders;
	}

	public RebatePlanListResponseData Data;
}
