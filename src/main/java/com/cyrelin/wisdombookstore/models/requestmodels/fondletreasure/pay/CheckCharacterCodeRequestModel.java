/*
 * Character code check that is keyed by login token rather than wallet token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

public class CheckCharacterCodeRequestModel {

    /**
     * 用户登录TOKEN。
     */
    public String LoginToken;

    /**
     * 人性验证码。
     */
    public String CharacterCode;
}
