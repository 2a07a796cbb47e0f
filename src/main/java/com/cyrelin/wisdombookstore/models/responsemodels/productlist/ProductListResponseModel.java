/*
 * Plain holder nesting a ProductList under Data, whose Products list holds each product's image
 * URL, two SN values, title and retail price.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productlist;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class ProductListResponseModel extends JsonpMsg {

	public ProductList Data;

	public static class ProductList {

		public List<ProductBasicResponseModel> Products;

		/**
		 * Inner class, so each instance needs an enclosing ProductList.
		 */
		public class ProductBasicResponseModel {
			public String ImageUrl;
			public int ProductSN;
			public int DefaultSN;
			public String ProductTitle;
			public float RetailPrice;
		}
	}
}
