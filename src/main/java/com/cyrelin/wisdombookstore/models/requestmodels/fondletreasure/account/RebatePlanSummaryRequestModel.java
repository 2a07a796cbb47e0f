package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 返利计划 计划总览
 */
public class RebatePlanSummaryRequestModel {

    /**
     * 订单流水号
     */
    public String OrderSN;

    /**
     * 标识
     */
    public String WalletToken;

}
