/*
 * Holds a news item's title, image URL, body, summary, source and two category serial numbers.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.news;

public class NewsCreatePostModel
{
    public String NewsTitle;

    public String ImageUrl;
    // 新闻详情
    public String NewsNote;

    public String Summary;

    public String Source;

    public int CateXSN1;

    public int CateXSN2;
}
