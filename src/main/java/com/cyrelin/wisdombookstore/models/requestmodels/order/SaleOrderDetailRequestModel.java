/*
 * Asks for the details of one order using a status code, a login token and an order serial number,
 * on top of CommonRequestModel's fields. Status starts at 0 unless set.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.order;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class SaleOrderDetailRequestModel extends CommonRequestModel
{
    // 订单状态:0:待付款;1:待发货;2:待收货（待签收）;3:已完成(待评价);4:已取消;5:已评价
    public int Status;
    // 登录令牌
    public String LoginToken;
    // 订单Id
    public String OrderSN;
}
