/*
 * Carries an SMS code together with its helper CodeToken for validation.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.home;

public class ValidationCodeRequestModel {

    /**
     * 辅助提交用TOKEN。
     */
    public String CodeToken;

    /**
     * 短信验证码。
     */
    public String Code;

}
