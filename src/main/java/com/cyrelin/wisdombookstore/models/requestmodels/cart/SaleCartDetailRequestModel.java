/*
 * Cart detail request with the common platform and screen fields, login token, session id and item
 * numbers.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.cart;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class SaleCartDetailRequestModel extends CommonRequestModel {
    public String LoginToken;

    /**
     * 商品编号，如果用;分割则是多个。
     */
    public String ItemSNs;

    public String Sessionid;
}
