/*
 * Adds a result of three doubles, NoPayment, Paid and Remaining, none computed from the others;
 * the inner result class needs an enclosing SaleZHKOrder.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class SaleZHKOrder extends BaseModel {
	public SaleZHKOrderResult result;
	public class SaleZHKOrderResult {
		public double NoPayment;
		public double Paid;
		public double Remaining;
	}
}
