/*
 * Holds one news article in Details with its own String Code, extending no base model; unlike the
 * list model, CreateTime here is a java.util.Date.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.news;

import java.util.Date;

public class NewsDetailViewModel {
    public Details Data;
    public String Code;

    public class Details {
        public int NewsSN;
        public String NewsTitle;
        public String ImageUrl;
        public Date CreateTime;
        public String NewsNote;
        public String Source;
        public String Summary;
    }
}
