package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 优惠券 详情
 */
public class CouponDetailRequestModel {

    /**
     * 标识
     */
    public String WalletToken;

}
