/*
 * Wraps a list of favourite products in a Data object on top of the JsonpMsg base; both nested
 * types are inner (non-static) classes, so each instance needs an enclosing
 * FavrProductListResponseModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.favhistory;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class FavrProductListResponseModel extends JsonpMsg {

    public FavData Data;

    public class FavData {
        public List<FavrProductPagedResponseModel> Products;
    }

    public class FavrProductPagedResponseModel {
        public String ImageUrl;
        public int ProductSN;
        public String ProductTitle;
        public float RetailPrice;
    }
}
