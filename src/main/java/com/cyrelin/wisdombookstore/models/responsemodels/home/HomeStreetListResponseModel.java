/*
 * Wraps a JsonpMsg with a Data payload listing products, each with an image URL, serial number,
 * title and retail price.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.home;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

/**
 * 商品列表
 */
public class HomeStreetListResponseModel extends JsonpMsg {
	public EntityData Data;

	public static class EntityData {
	/**
	 * 商品列表
	 */
		public List<HomeStreetProductBasicModel> Products;

		/**
		 * RetailPrice is a float, so a price such as 0.1 is held only approximately.
		 */
		public static class HomeStreetProductBasicModel {

			/**
			 * 商品图片路径
			 */
			public String ImageUrl;
			/**
			 * 商品序列号
			 */
			public int ProductSN;
			/**
			 * 商品标题
			 */
			public String ProductTitle;
			/**
			 * 商品零售价
			 */
			public float RetailPrice;
		}
	}
}
