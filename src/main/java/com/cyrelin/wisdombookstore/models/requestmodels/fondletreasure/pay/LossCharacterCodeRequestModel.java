/*
 * Character code recovery request with the same fields as CheckinCreateRequestModel. It neither
 * extends CommonRequestModel nor is Serializable, so it has no platform or screen fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

public class LossCharacterCodeRequestModel {

    public String LoginToken;

    /**
     * 手机号码
     */
    public String Mobile;

    /**
     * 真实姓名
     */
    public String RealName;

    /**
     * 身份证号码
     */
    public String IdcardNo;

    /**
     * 短信验证码。
     */
    public String Code;

    /**
     * 辅助提交用TOKEN。
     */
    public String CodeToken;

    /**
     * 人性验证码。
     */
    public String CharacterCode;

}
