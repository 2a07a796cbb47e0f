/*
 * Paged, year-filtered query of rebate payment records for a wallet; the int fields stay zero
 * until set.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

public class RebatePayRecordsRequestModel {

    /**
     * 查询的年份。
     */
    public int BeginYear;

    /**
     * 分页-当前页
     */
    public int PageIndex;

    /**
     * 分页-每页显示数量
     */
    public int PageSize;

    /**
     * 标识
     */
    public String WalletToken;


}
