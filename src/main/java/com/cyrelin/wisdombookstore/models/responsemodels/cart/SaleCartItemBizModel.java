/*
 * Serializable cart row describing one item's spec, quantity, titles, image and retail price.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.cart;

import java.io.Serializable;

/***
 * 在购物车中显示的商品的单个条目
 */
public class SaleCartItemBizModel implements Serializable {

    /**
     * 条目编号，如果该条目不是套装，条目编号和规格编号相同
     */
    public String ItemSN;
    /**
     * 该条目对于的规格编号
     */
    public String SpecSN;
    /**
     * 购买数量
     */
    public int Quantity;
    /**
     * 商品标题
     */
    public String ProductTitle;
    /**
     * 规格标题
     */
    public String SpecTitle;
    /**
     * 商品图片完全地址
     */
    public String ImageUrl;
    /**
     * 商品编号
     */
    public int ProductSN;
    /**
     * 商品零售价
     */
    public float RetailPrice;

    /**
     * This selection flag has no doc comment. It defaults to false, so a row counts as unselected
     * until something sets it.
     */
    public boolean isChoosed;
}
