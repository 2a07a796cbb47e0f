/*
 * Balance detail request: the common platform and screen fields, plus a login token and gesture
 * code.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.home;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

/**
 *  余额 详情
 */
public class WalletBalanceDetailRequestModel extends CommonRequestModel{

    public String LoginToken;

    /**
     * 用户手势验证码
     */
    public String GestureCode;
}
