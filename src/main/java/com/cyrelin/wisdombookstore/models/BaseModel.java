/*
 * Status envelope that the response models extend; callers compare getReturn_code() with "SUCCESS"
 * before using their result.
 */
package com.cyrelin.wisdombookstore.models;

import java.io.Serializable;

/**
 * 接口返回的公共部分：return_code 为 "SUCCESS" 表示成功，否则 return_msg 为提示信息
 */
public class BaseModel implements Serializable {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
