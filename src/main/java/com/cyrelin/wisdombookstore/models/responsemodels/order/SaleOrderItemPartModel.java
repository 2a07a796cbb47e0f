/*
 * Public-field holder for one order line; its OrderSN is never checked against the Basic part's,
 * and SaleAmt is a float.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import java.io.Serializable;

public class SaleOrderItemPartModel implements Serializable {
	public String OrderSN;
	public int ProductSN;
	public String ProductTitle;
	public String SpecTitle;
	public String ItemSN;
	public float SaleAmt;
	public int Quantity;
	public String ImageUrl;
}
