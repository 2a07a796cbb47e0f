/*
 * Public order id and float amount from a commit, unchecked.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import java.io.Serializable;

public class SaleOrderCommit implements Serializable {
	public String OrderId;
	public float PaymentAmount; 
}
