/*
 * Response model extending BaseModel whose result carries a product name, a short description, a
 * location description and a list of images, each holding only a picture path. Both nested classes
 * are non-static inner classes, so creating one takes an enclosing LookplanModel instance.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class LookplanModel extends BaseModel {

    /**
     * Null until assigned, so reading any field through it needs a null check first.
     */
    public LookplanResult result;


    public class LookplanResult {
        private String product_name;
        private String short_description;
        private String location_desc;
        private List<Imgs> imgs;



        public  void setProduct_name(String product_name){
            this.product_name = product_name;
        }

        public String getProduct_name(){
            return this.product_name;
        }
        public  void setShort_description(String short_description){
            this.short_description = short_description;
        }

        public String getShort_description(){
            return this.short_description;
        }
        public  void setLocation_desc(String location_desc){
            this.location_desc = location_desc;
        }

        public String getLocation_desc(){
            return this.location_desc;
        }

        /**
         * Stores the caller's list itself; no copy is made, and an unset list reads null.
         */
        public void setImgs(List<Imgs> imgs){
            this.imgs = imgs;
        }
        public List<Imgs> getImgs(){
            return this.imgs;
        }

    }

    public class Imgs {
        private String pic_path;
        public void setPic_path(String pic_path){
            this.pic_path = pic_path;
        }
        public String getPic_path(){
            return this.pic_path;
        }
    }
}
