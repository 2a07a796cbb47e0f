/*
 * Plain holder for one cart line: item, SKU, quantity and line total.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.cart;

public class CartOperation {

    public String ItemSN;
    public String sku_id;
    public int quantity;
    public float totalPrice;//  totalPrice : 基数 * 购买数量
}
