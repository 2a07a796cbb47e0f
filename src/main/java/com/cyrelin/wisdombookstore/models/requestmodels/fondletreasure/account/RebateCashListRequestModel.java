package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 体验金 列表
 */
public class RebateCashListRequestModel {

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
