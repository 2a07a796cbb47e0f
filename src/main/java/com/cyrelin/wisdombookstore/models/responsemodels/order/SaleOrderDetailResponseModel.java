/*
 * Adds a public SaleOrderDetail in the Data field to JsonpMsg.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class SaleOrderDetailResponseModel extends JsonpMsg {
	public SaleOrderDetail Data;
}
