/*
 * Response model extending BaseModel whose result carries a total count and a list of reviews.
 * Each review holds an id, text, a date string, a double star count, a user name and a list of
 * images, each with a path and a description. All three nested classes are non-static inner
 * classes, so each instance is created through an enclosing CommentListModel. The accessors only
 * store and return fields; nothing validates or copies.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class CommentListModel extends BaseModel {

    public Result result;

    public class Result {
        private int TotalRecords;
        /**
         * Data names both this field and the element class below; Java keeps type and variable
         * names apart, so List<Data> still refers to that class.
         */
        private List<Data> Data;

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        public int getTotalRecords() {
            return this.TotalRecords;
        }

        public void setData(List<Data> Data) {
            this.Data = Data;
        }

        public List<Data> getData() {
            return this.Data;
        }

    }

    public class Data {
        private int ReviewId;
        private String ReviewText;
        private String ReviewDate;
        /**
         * A double, so a fractional rating such as 4.5 is kept intact; it reads 0.0 when unset.
         */
        private double StarCount;
        private String UserName;
        private List<ReviewsImg> ReviewsImg;


        public void setReviewId(int ReviewId) {
            this.ReviewId = ReviewId;
        }

        public int getReviewId() {
            return this.ReviewId;
        }

        public void setReviewText(String ReviewText) {
            this.ReviewText = ReviewText;
        }

        public String getReviewText() {
            return this.ReviewText;
        }

        public void setStarCount(double StarCount) {
            this.StarCount = StarCount;
        }

        public double getStarCount() {
            return this.StarCount;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserName() {
            return this.UserName;
        }

        public void setReviewDate(String ReviewDate) {
            this.ReviewDate = ReviewDate;
        }

        public String getReviewDate() {
            return this.ReviewDate;
        }

        /**
         * Keeps the given list reference; if never set it stays null rather than empty, so iterate
         * only after a null check.
         */
        public void setReviewsImg(List<ReviewsImg> ReviewsImg) {
            this.ReviewsImg = ReviewsImg;
        }

        public List<ReviewsImg> getReviewsImg() {
            return this.ReviewsImg;
        }

    }

    public class ReviewsImg {
        private String pic_path;
        private String describe;
        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPic_path() {
            return this.pic_path;
        }

    }
}
