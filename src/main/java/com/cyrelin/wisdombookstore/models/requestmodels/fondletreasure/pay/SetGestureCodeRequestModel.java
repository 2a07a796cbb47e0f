/*
 * Gesture code setup for a wallet, carrying the new gesture code with the character code.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

public class SetGestureCodeRequestModel {

    /**
     * 钱包TOKEN
     */
    public String WalletToken;

    /**
     * 手势验证码。
     */
    public String GestureCode;

    /**
     * 人性验证码。
     */
    public String CharacterCode;

}
