/*
 * Add-to-cart request; unlike the cart list and detail models, it does not extend
 * CommonRequestModel, so it has no platform or screen fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.cart;

public class SaleCartItemCreateRequestModel {
    public String LoginToken;

    /**
     * 商品编号。
     */
    public int ProductSN;

    /**
     * 规格编号。
     */
    public String SpecSN;

    /**
     * 商品数量。
     */
    public int Quantity;

    public String Sessionid;
}
