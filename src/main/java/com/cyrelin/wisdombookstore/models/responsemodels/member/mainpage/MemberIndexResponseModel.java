/*
 * Bundles several member page sections in one DataEntity: a status code, a basic profile part, an
 * order summary of four counts, a message list and an advert list. Three of the part types are
 * inner classes of DataEntity and need an enclosing DataEntity to be created, while
 * HomeIndexAppHomeAdvModel is static and can stand alone.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class MemberIndexResponseModel extends JsonpMsg {
    public DataEntity Data;

    public static class DataEntity {
        public String StatusCode;
        public MemberBasicPartModel Basic;
        public SummaryOrderPartModel Order;
        public List<AppMessageBasicPagedModel> Messages;
        public List<HomeIndexAppHomeAdvModel> Products;

        public class MemberBasicPartModel {
            public int RankType;
            public String AccountID;
            public String ImageUrl;
            public String AliasName;
            public int ReceiveGoldWeight;
            public int FavoriteCount;
            public int HistoryCount;
        }

        public class SummaryOrderPartModel {
            public int WaitPayAmt;
            public int WaitReceiveAmt;
            public int WaitRMAAmt;
            public int WaitCommentAmt;
        }

        /**
         * This is a separate type from the news-package class of the same name and has fewer
         * fields, so the two are not interchangeable.
         */
        public class AppMessageBasicPagedModel {
            public int MessageSN;
            public int MessageType;
            public String MessageTitle;
            public String CreateTime;
            public String BriefNote;
        }

        public static class HomeIndexAppHomeAdvModel {
            /**
             * Starts at 3 only when an instance is built through its constructor, because a field
             * initializer runs as part of construction.
             */
            public int LinkType = 3;
            public int AdvType;
            public String AdvTitle;
            public int ProductSN;
            public int SubjectSN;
            public int CategorySN1;
            public int CategorySN2;
            public String ImageUrl;
        }
    }
}
