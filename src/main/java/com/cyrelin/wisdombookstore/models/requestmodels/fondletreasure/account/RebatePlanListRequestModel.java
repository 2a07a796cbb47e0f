package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 返利金列表
 */
public class RebatePlanListRequestModel {

    /**
     * 分页-当前页
     */
    public int PageIndex;

    /**
     * 分页-每页显示数量
     */
    public int PageSize;

    /**
     * 标识
     */
    public String WalletToken;

}
