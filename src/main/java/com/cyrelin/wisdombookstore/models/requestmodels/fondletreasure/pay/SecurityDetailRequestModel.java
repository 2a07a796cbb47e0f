package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

/**
 * 安全详情
 */
public class SecurityDetailRequestModel {

    /**
     * 钱包TOKEN
     */
    public String WalletToken;

}
