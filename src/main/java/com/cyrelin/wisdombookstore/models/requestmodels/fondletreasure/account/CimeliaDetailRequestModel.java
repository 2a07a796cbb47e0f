package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * CIMELIA 详情
 */
public class CimeliaDetailRequestModel {

    /**
     * 标识
     */
    public String WalletToken;

}
