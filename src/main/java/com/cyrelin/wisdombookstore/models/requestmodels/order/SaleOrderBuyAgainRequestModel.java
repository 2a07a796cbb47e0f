/*
 * Names an order by its serial number and includes a login token and a client session id.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.order;

public class SaleOrderBuyAgainRequestModel
{
    public String LoginToken;
    public String OrderSN;
	//客户端会话Id
    public String Sessionid;
}
