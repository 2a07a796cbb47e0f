/*
 * Product-detail request with a product number, a login token and paging that starts at page 1
 * with 3 entries per page unless overridden.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.productdetail;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class ProductDetailRequestModel extends CommonRequestModel{
    public int productsn;
    public int PageIndex = 1;
    public int PageSize = 3;
    public String LoginToken;
}
