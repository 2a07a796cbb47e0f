/*
 * Request that carries only a mobile number for sending a code.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.home;

public class SendCodeRequestModel {


    /**
     * 手机号码
     */
    public String Mobile;

}
