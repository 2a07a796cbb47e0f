/*
 * Extends JsonpMsg with a Data object whose Orders list holds RebateCashListPagedModel rows; the
 * list is null until something assigns it.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class RebateCashListResponseModel extends JsonpMsg{

	public class RebateCashListResponseData{

		public List<RebateCashListPagedModel> Orders;

	}
	public RebateCashListResponseData Data;

}
