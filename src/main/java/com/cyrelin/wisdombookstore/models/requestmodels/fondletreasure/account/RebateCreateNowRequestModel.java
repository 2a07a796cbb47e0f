package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

/**
 * 支付返利记录
 */
public class RebateCreateNowRequestModel extends CommonRequestModel {

    /**
     * 支付方式：1、支付宝；2、微信。
     */
    public int AppPlatType = 1;

    /**
     * 订单流水号
     */
    public String OrderSN;


    /**
     * 返利计划流水号。
     */
    public String PlanSN;

    /**
     * 标识
     */
    public String WalletToken;

}
