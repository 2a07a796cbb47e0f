/*
 * Describes a response whose public result holds two lists: text detail records and picture-path
 * records. ArticlesItem carries only strings behind get/set pairs. ArticlesImgItem exposes its
 * single path as a public field. No code links the two lists, so matching a picture to a detail
 * record is left to callers.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.home;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class GoToBookCityResponseModel extends BaseModel {
    public class ArticlesImgItem {

        /**
         * The only member of ArticlesImgItem; it is public, so callers read it directly with no
         * getter.
         */
        public String pic_path;
    }


    public class ArticlesItem {
        private String area;
        private String tel;
        private String opentime;
        private String parking;
        private String traffic;

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea() {
            return this.area;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTel() {
            return this.tel;
        }

        public void setOpentime(String opentime) {
            this.opentime = opentime;
        }

        public String getOpentime() {
            return this.opentime;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }

        public String getParking() {
            return this.parking;
        }

        public void setTraffic(String traffic) {
            this.traffic = traffic;
        }

        public String getTraffic() {
            return this.traffic;
        }
    }


    public class Result {
        /**
         * Both fields reuse the names of their element types; Java tells a type from a field by
         * context, so List<ArticlesItem> still means the class.
         */
        private List<ArticlesItem> ArticlesItem;
        private List<ArticlesImgItem> ArticlesImgItem;

        public void setArticlesItem(List<ArticlesItem> ArticlesItem) {
            this.ArticlesItem = ArticlesItem;
        }

        public List<ArticlesItem> getArticlesItem() {
            return this.ArticlesItem;
        }

        public void setArticlesImgItem(List<ArticlesImgItem> ArticlesImgItem) {
            this.ArticlesImgItem = ArticlesImgItem;
        }

        public List<ArticlesImgItem> getArticlesImgItem() {
            return this.ArticlesImgItem;
        }
    }

    /**
     * Public and null until assigned; all inner classes here are non-static, so creating any of
     * them needs an enclosing GoToBookCityResponseModel.
     */
    public Result result;
}
