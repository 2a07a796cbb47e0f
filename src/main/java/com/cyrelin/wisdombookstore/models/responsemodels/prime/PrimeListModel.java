/*
 * Response model extending BaseModel whose result holds a total record count and a list of
 * entries. Each entry has an id, name, picture path, remark, modified text and two boolean flags.
 * Both nested types are non-static inner classes, so code outside an instance has to create them
 * through an enclosing PrimeListModel, as in outer.new PrimeListResult().
 */
package com.cyrelin.wisdombookstore.models.responsemodels.prime;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class PrimeListModel extends BaseModel {
    /**
     * Null until something assigns it, so callers must check it before reading the count or the
     * list.
     */
    public PrimeListResult result;

    public class PrimeListResult{
        /**
         * An int, so it reads 0 both when unset and when there are no records; nothing here
         * compares it with the size of Data.
         */
        private int TotalRecords;
        private List<PrimeListData> Data;

        public void setTotalRecords(int TotalRecords){
            this.TotalRecords = TotalRecords;
        }
        public int getTotalRecords(){
            return this.TotalRecords;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getData.
         */
        public void setData(List<PrimeListData> Data){
            this.Data = Data;
        }
        public List<PrimeListData> getData(){
            return this.Data;
        }
    }

    public class PrimeListData {
        private int activityid;
        private String name;
        private String pic_path;
        //描述
        private String remark;

        private String modified;
        /**
         * Unset booleans read false, so a missing status cannot be told apart from a false one.
         */
        private boolean status;
        private boolean star_status;

        public boolean isStar_status() {
            return star_status;
        }

        public void setStar_status(boolean star_status) {
            this.star_status = star_status;
        }

        public void setActivityid(int activityid){
            this.activityid = activityid;
        }

        public int getActivityid(){
            return this.activityid;
        }
        public void setName(String name){
            this.name = name;
        }
        public String getName(){
            return this.name;
        }
        public void setPic_path(String pic_path){
            this.pic_path = pic_path;
        }
        public String getPic_path(){
            return this.pic_path;
        }
        public void setRemark(String remark){
            this.remark = remark;
        }
        public String getRemark(){
            return this.remark;
        }
        public void setModified(String modified){
            this.modified = modified;
        }
        public String getModified(){
            return this.modified;
        }
        public void setStatus(boolean status){
            this.status = status;
        }
        public boolean getStatus(){
            return this.status;
        }
    }
}
