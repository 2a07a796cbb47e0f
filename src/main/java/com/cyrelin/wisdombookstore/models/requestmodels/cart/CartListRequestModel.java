/*
 * Cart list request: the inherited platform and screen-size fields, plus a login token and session
 * id.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.cart;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class CartListRequestModel extends CommonRequestModel{
    public String LoginToken;

    public String Sessionid;//sessionid:未登录uuid
}
