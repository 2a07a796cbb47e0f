/*
 * Adds a single string result, with no further structure, to BaseModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class SaleYlOrder extends BaseModel{
	 public String result;
}
