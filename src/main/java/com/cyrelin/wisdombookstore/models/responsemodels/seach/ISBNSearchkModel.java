/*
 * Holds one search result, a product id and a count, both 0 until set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.seach;

import com.cyrelin.wisdombookstore.models.BaseModel;

public class ISBNSearchkModel extends BaseModel {

	public InformationDeskResult result;

	public class InformationDeskResult {
		public int productid;
		public int count;
	}

}
