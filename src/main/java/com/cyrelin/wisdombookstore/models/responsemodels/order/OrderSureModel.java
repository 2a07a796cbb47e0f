/*
 * Order summary shown after payment; getResult() gives the order id, amount paid, payment type and
 * order time as public fields.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

/**
 * 支付成功页的订单信息
 */
public class OrderSureModel extends BaseModel {
	private OrderSureResult result;

	public OrderSureResult getResult() {
		return result;
	}

	public class OrderSureResult {
		public String OrderId;
		// 已支付金额
		public double Paid;
		public String PaymentType;
		// 格式 yyyy-MM-ddTHH:mm:ss
		public String OrderDate;
	}
}
