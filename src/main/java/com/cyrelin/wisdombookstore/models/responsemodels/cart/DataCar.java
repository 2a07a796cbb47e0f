/*
 * Serializable cart summary holding the overall quantity and price plus the item rows, and Items
 * stays null until it is assigned.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.cart;

import java.io.Serializable;
import java.util.List;

public class DataCar implements Serializable{

    /***
     * 该下单用户购买的商品总数量
     */
    public int ProductQty;
    /**
     * 该下单用户购买的商品总价
     */
    public float OrderPrice;
    /**
     * 单个条目集合
     */
    public List<SaleCartItemBizModel> Items;

}
