/*
 * Names a news item by serial number and adds a width, a height and a platform type. All four are
 * ints that start at 0 unless set.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.news;

public class NewsDetailGetModel
{
    public int NewsSN;

    public int Width;

    public int Height;

    //客户端类型
    public int PlatType;
}
