/*
 * Holds a list of results, each an id, Name and pic_path; the list stays null until assigned.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.seach;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class InformationDeskModel extends BaseModel {

	public List<InformationDeskResult> result;

	public class InformationDeskResult {
		public int id;
		public String Name;
		public String pic_path;
	}

}
