/*
 * Purchase line giving shop, spec and quantity, where ticket_id and cart_id stay 0 unless set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.cart;

public class CarAccountModel {

    /**店铺id*/
    public String supplier_id;
    /**购物车选中子项*/
    public String sku_id;
    /**购买数量*/
    public int num;
    /**优惠券ID*/
    public int ticket_id=0;
    /**购物车id，如果是直接购买则不需要*/
    public int cart_id=0;


}
