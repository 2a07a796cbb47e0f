/*
 * Request that names one product by ProductSN and adds nothing beyond the inherited common fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.productdetail;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class ProductDetail2RequestModel extends CommonRequestModel{
    public int ProductSN;
}
