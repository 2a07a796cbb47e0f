/*
 * Cart item deletion request that holds only the item number string.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.cart;

public class SaleCartItemDeleteRequestModel {
    /**
     * 购物车条目编号，如果用；分割则是多个编号。
     */
    public String ItemSN;
}
