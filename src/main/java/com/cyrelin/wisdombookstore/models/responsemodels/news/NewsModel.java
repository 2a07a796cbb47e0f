/*
 * Plain holder with no methods that pairs message text fields and a type number with an Android
 * Drawable for display.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.news;

import android.graphics.drawable.Drawable;

public class NewsModel {
    public int MessageType;
    public Drawable bgDrawable;
    public String MessageTitle;
    public String BriefNote;
    public String CreateTime;
}
