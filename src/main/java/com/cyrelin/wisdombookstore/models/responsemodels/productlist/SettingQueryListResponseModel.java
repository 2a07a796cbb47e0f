/*
 * Plain holder for a query-settings reply: Message and Code beside Data, whose Queries list gives
 * each query an SN, a title and a ParentSN.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productlist;

import java.util.List;

public class SettingQueryListResponseModel {
	
	public String Message;
	public String Code;
	public SettingQueryList Data;
	
	public static class SettingQueryList {

		public List<SettingQuery> Queries;
		
		public static class SettingQuery {
			public int QuerySN;
			public String QueryTitle;
			public int ParentSN;
			
			/*select name;*/
			public String selectName;
		}
	}

}
