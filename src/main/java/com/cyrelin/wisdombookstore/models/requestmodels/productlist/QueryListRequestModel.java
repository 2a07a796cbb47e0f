/*
 * Holds two category numbers, and both stay 0 unless set before sending.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.productlist;

/**
 * 查询子分类请求Model
 */
public class QueryListRequestModel {
    public int CategorySN1;//分类的Id
    public int CategorySN2;
}
