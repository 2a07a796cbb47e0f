/*
 * Names an order by its serial number and includes a login token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.order;

public class ProductArriveRequestModel
{
    public String LoginToken;
    public String OrderSN;
}
