/*
 * Serializable snapshot of one buyer's cart: the delivery area split into province, city and town
 * codes and names, the receiver's contact, totals, and two list-like values.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.cart;

import java.io.Serializable;

/**
 * ImageNote and ItemSNs are single Strings rather than lists, so any separator format comes from
 * whoever fills them. ProductQty and OrderPrice mirror the totals that DataCar also carries.
 */
public class VwSaleCartBasic implements Serializable {

    /**
     * 该下单用户购物车的编码
     */
    public String CartSN;
    /**
     * 该下单用户收货地址的省份、自治区、直辖市的行政区域编号
     */
    public int ProvinceSN;
    /**
     * 该下单用户收货地址的省份、自治区、直辖市的名称
     */
    public String ProvinceName;
    /**
     * 该下单用户收货地址的市级行政区域编号
     */
    public int CitySN;
    /**
     * 该下单用户收货地址的市级行政区域名称
     */
    public String CityName;
    /**
     * 该下单用户收货地址的县级、区级行政区域编号
     */
    public int TownSN;
    /**
     * 该下单用户收货地址的县级、区级行政区域名称
     */
    public String TownName;
    /**
     * 该下单用户的收货地址
     */
    public String Address;
    /**
     * 该下单用户收货联系人姓名
     */
    public String ReceiveName;
    /**
     * 该下单用户收货联系人手机号码
     */
    public String ReceiveMobile;

    /**
     * 该下单用户购买的商品总数量
     */
    public int ProductQty;
    /**
     * 该下单用户购买的商品总价
     */
    public float OrderPrice;

    /**
     * 该下单用户购物车中购买的商品的图片列表
     */
    public String ImageNote;

    /**
     * 该下单用户购物车中商品的SKU编码的列表，即，该下单用户购买的商品列表
     */
    public String ItemSNs;
}
