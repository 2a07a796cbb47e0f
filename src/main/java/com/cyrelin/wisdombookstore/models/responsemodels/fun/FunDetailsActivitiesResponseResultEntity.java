/*
 * Extends BaseModel rather than JsonpMsg. Its field result holds one article with dates, status
 * and content, plus a RelatedArticsProducts object wrapping a total count and a list of Data
 * product rows. All three inner classes are non-static.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fun;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class FunDetailsActivitiesResponseResultEntity extends BaseModel {


	public class FunDetailsResult{
		public int articleid;
		public int categoryid;
		public String title;
		public String start_date;
		public String pic_path;
		public String end_date;
		public String modified;
		public String description;
		/**
		 * status is a boolean here, while the wallet models use int flags.
		 */
		public boolean status;
		public String content;

		public RelatedArticsProducts RelatedArticsProducts;
		public String name;
		public String stock_name;
	}

	public class RelatedArticsProducts{
		public int TotalRecords;
		public List<Data> Data;

	}

	/**
	 * Product row with double prices, unlike the float amounts in the wallet models.
	 */
	public class Data{

		public int  ProductId;
		public String ProductName;
		public String Author;
		public double MarketPrice;
		public double SalePrice;
		public String pic_path;

	}



	public FunDetailsResult result;


}
