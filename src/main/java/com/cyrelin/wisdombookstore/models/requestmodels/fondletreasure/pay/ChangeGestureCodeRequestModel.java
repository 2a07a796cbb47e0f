/*
 * Sets a new gesture code for a wallet; the old code is not carried.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

public class ChangeGestureCodeRequestModel {

    /**
     * 钱包TOKEN
     */
    public String WalletToken;

    /**
     * 新手势验证码。
     */
    public String NewGestureCode;
}
