/*
 * Gesture code reset keyed by login token, carrying the new gesture code together with the
 * character code.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

public class LossGestureCodeRequestModel {

    /**
     * 登陆后的TOKEN
     */
    public String LoginToken;

    /**
     * 手势验证码。
     */
    public String NewGestureCode;

    /**
     * 人性验证码。
     */
    public String CharacterCode;
}
