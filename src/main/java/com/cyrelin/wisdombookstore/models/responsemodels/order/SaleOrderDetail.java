/*
 * Pairs one order's Basic header with its Items list; both are public and start null.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import java.io.Serializable;
import java.util.List;

public class SaleOrderDetail implements Serializable {
	public SaleOrderBasicPartModel Basic;
	public List<SaleOrderItemPartModel> Items;
}
