package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 体验金 进度跟踪
 */
public class RebateCashTrackRequestModel {

    /**
     * 订单流水号
     */
    public String OrderSN;

    /**
     * 标识
     */
    public String WalletToken;

}
