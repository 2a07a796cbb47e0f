/*
 * Orders a product straight away by product serial number, spec serial number and quantity, with a
 * login token and session id, on top of CommonRequestModel's fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.order;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class SaleProductBuyNowRequestModel extends CommonRequestModel
{
    public String LoginToken;
    public String Sessionid;
    // 产品Id
    public int ProductSN;
   // 规格Id
    public String SpecSN;
    // 购买数量
    public int Quantity;
}
