package com.cyrelin.wisdombookstore.models;

/**
 * JSONP 消息 MODEL
 *
 */
public class JsonpMsg {

    
    /**
     * 返回代码，JSONP回调编码。
     */
    public String Code;

    /**
     * Body类容
     */
    public String Message;

}
