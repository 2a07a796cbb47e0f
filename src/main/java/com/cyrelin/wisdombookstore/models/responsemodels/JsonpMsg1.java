/*
 * Reply envelope made up of a code string, a message and an untyped Data payload.
 */
package com.cyrelin.wisdombookstore.models.responsemodels;

/**
 * 服务器返回的响应基础类
 */
public class JsonpMsg1 {
    public String Code;
    public String Message;
    public Object Data;
}
