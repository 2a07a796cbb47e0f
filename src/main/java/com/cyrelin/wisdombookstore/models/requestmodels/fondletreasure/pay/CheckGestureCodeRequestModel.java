/*
 * Gesture code check request: the wallet token plus the existing gesture code.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

public class CheckGestureCodeRequestModel {

    /**
     * 钱包TOKEN
     */
    public String WalletToken;

    /**
     * 旧手势验证码。
     */
    public String OldGestureCode;
}
