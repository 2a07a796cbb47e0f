/*
 * One shop-and-spec purchase line with a quantity, without coupon or cart ids.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.cart;

public class ProductAccountModel {
    /**店铺id*/
    public  String supplier_id;
    /**该商品的该规格id*/
    public String sku_id;
    /**该商品的该规格的购买数量*/
    public  int num;
}
