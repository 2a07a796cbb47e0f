package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 体验金 详情
 */
public class RebateCashDetailRequestModel {

    /**
     * 订单流水号
     */
    public String OrderSN;

    /**
     * 标识
     */
    public String WalletToken;

}
