/*
 * Request to set a cart item's quantity, naming the item by its number.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.cart;

public class SaleCartItemUpdateRequestModel {
    public String ItemSN;

    public int Quantity;
}
