/*
 * Asks for one page of orders filtered by a status code and carries CommonRequestModel's fields as
 * well.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.order;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class SaleOrderListRequestModel extends CommonRequestModel
{
    // 登录令牌
    public String LoginToken;
    // 订单状态:0:待付款;1:待发货;2:待收货（待签收）;3:已完成(待评价);4:已取消;5:已评价
    public int Status;
    
    /**
     * PageIndex has no initializer, so it starts at 0 unless the caller sets it. PageSize starts
     * at 20.
     */
    public int PageIndex;
    
    public int PageSize = 20;

}
