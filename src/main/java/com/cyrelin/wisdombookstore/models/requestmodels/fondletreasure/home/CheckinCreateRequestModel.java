/*
 * Member registration request that adds identity, SMS-code and character-code fields to the common
 * platform and screen fields.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.home;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

import java.io.Serializable;

/**
 * 注册会员
 */
public class CheckinCreateRequestModel extends CommonRequestModel implements Serializable{
    /**
     * Only the fields declared here are serialized. CommonRequestModel is not Serializable, so on
     * deserialization its no-arg constructor sets plattype, width and height afresh.
     */
    private static final long serialVersionUID = 1L;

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
