package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 返利金到货 model
 */
public class RebateCashArriveRequestModel {

    /**
     * 订单流水号
     */
    public String OrderSN;

    /**
     * 标识
     */
    public String WalletToken;

}
