/*
 * Extends JsonpMsg with a Data field holding a SaleOrderList, whose Orders list has one summary
 * per order: number, image note, creation time, quantity, price, status, lock and comment status.
 * Both nested classes are non-static inner classes, so each needs an enclosing
 * SaleOrderListResponseModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class SaleOrderListResponseModel extends JsonpMsg {

	public class OrderItemListPagedResponseModel {
		public String OrderSN;
		public String ImageNote;
		public String CreateTime;
		public int ProductQty;
		public float OrderPrice;
		public int Status;
		public int IsLock;
		public int CommentStatus;
	}

	public class SaleOrderList {
		public List<OrderItemListPagedResponseModel> Orders;
	}

	public SaleOrderList Data;
}
