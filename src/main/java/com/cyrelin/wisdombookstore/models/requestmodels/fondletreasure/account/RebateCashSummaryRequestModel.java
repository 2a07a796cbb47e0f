package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 体验金总计
 */
public class RebateCashSummaryRequestModel {

    /**
     * 标识
     */
    public String WalletToken;

}
