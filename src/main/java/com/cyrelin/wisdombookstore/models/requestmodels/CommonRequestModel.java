package com.cyrelin.wisdombookstore.models.requestmodels;

import com.cyrelin.wisdombookstore.global.ApplicationVar;

/**
 * 通用REQUEST MODEL
 *
 */
public class CommonRequestModel {

    /**
     * 系统平台
     */
    public int plattype = 1;
    
    /**
     * 当前设备像素. 
     */
    public int width = ApplicationVar.width;
    
    /**
     * 当前设备像素. 
     */
    public int height = ApplicationVar.height;
 

}
