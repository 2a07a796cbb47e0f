/*
 * Wraps a list of news summaries in Datas under Data; both nested types are inner classes, and
 * CreateTime is a String rather than the Date used by NewsDetailViewModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.news;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class NewsListViewModel extends JsonpMsg {

    public Datas Data;

    public class Datas {
        public List<NewsInforPartModel> Newses;

    }

    public class NewsInforPartModel {
        public int NewsSN;
        public String NewsTitle;
        public String ImageUrl;
        public String Summary;
        public String CreateTime;
    }
}
