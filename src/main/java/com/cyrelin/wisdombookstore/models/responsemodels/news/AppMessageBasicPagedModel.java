/*
 * Holds one message summary in public fields, including link fields such as ProductSN, SubjectSN
 * and two category numbers, plus LinkType and ShowType.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.news;

import java.io.Serializable;

public class AppMessageBasicPagedModel implements Serializable {
    /**
     * Fixed explicitly, so adding or removing fields does not change the stream id the way a
     * computed default would.
     */
    private static final long serialVersionUID = 1L;

    public int MessageSN;
    public String ImageUrl;
    public String CreateTime;
    public String BriefNote;
    public int MessageType;
    public String MessageTitle;
    public int LinkType;
    public int ProductSN;
    public int SubjectSN;
    public int CategorySN1;
    public int CategorySN2;
    public int ShowType;
}
