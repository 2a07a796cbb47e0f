package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 返利计划创建
 */
public class RebatePlanCreateRequestModel {

    /**
     * 意向期数，
     * 1、3个月；
     * 2、6个月；
     * 3、9个月；
     * 4、12个月；
     * 5、24个月；
     * 6、3个月；
     * 7、6个月；
     * 8、9个月；
     * 9、12个月；
     * 10、24个月；
     */
    public int PeriodType;

    /**
     * 订单流水号
     */
    public String OrderSN;

    /**
     * 标识
     */
    public String WalletToken;

}
