/*
 * Holds a parcel-tracking reply in public fields with no accessors. The outer Data holds one
 * Express record, and that record's own Data list holds DataItem entries made of Context and Time
 * strings.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

/**
 * 快递100的Json返回实体
 */
public class Express100ResponseModel extends JsonpMsg {
    public Express Data;
    public class Express{
        public String Com;
        public String CodeNumber;
        //物流公司联系方式
        public String ComContact;
        public List<DataItem> Data;
        public String OrderId;
        public int State;
        public int Status;
    }
    public class DataItem{
		public String Context;
		public String Time;         
	}
}
