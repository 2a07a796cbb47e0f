/*
 * Carries a list of Result records on top of the inherited BaseModel part. Each Result is a flat
 * set of string fields plus one int id, with no logic: every accessor just stores or returns its
 * field, so values come back exactly as they were set. Result is an inner, non-static class, so
 * code that creates one directly needs an enclosing AppVersionNewstResponseModel instance.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.guide;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class AppVersionNewstResponseModel extends BaseModel {
    /**
     * Stays null until setResult is called, and getResult returns the same list reference that was
     * stored, so changes made through it show up here.
     */
    private List<Result> result;

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Each entry mixes version, link, path and text fields as separate strings; nothing here
     * parses or checks them, so empty or malformed values pass through unchanged.
     */
    public class Result {

        /**
         * The only int field; it reads as 0 when never set, and a caller cannot tell that apart
         * from a real id of 0.
         */
        private int msg_id;
        private String msg_name;
        private String param_genre;
        /**
         * Versions are kept as strings, so any ordering has to be worked out by the caller; plain
         * String comparison ranks "10" before "9" because '1' sorts before '9'.
         */
        private String msg_version;
        private String pay_url;
        private String api_url;
        private String msg_intro;
        /**
         * The wx_ fields form their own path/version pair, separate from areapath/areaversion and
         * applypath/applyversion; each pair is set and read independently.
         */
        private String wx_areapath;
        private String wx_areaversion;
        private String areapath;
        private String areaversion;
        private String applypath;
        private String renewalofcontent;
        private String applyversion;


        public void setApplyversion(String applyversion) {
            this.applyversion = applyversion;
        }

        public String getApplyversion() {
            return this.applyversion;
        }

        public void setRenewalofcontent(String renewalofcontent) {
            this.renewalofcontent = renewalofcontent;
        }

        public String getRenewalofcontent() {
            return this.renewalofcontent;
        }

        public void setApplypath(String applypath) {
            this.applypath = applypath;
        }

        public String getApplypath() {
            return this.applypath;
        }

        public void setAreaversion(String areaversion) {
            this.areaversion = areaversion;
        }

        public String getAreaversion() {
            return this.areaversion;
        }

        public void setAreapath(String areapath) {
            this.areapath = areapath;
        }

        public String getAreapath() {
            return this.areapath;
        }

        public void setWx_areaversion(String wx_areaversion) {
            this.wx_areaversion = wx_areaversion;
        }

        public String getWx_areaversion() {
            return this.wx_areaversion;
        }

        public void setWx_areapath(String wx_areapath) {
            this.wx_areapath = wx_areapath;
        }

        public String getWx_areapath() {
            return this.wx_areapath;
        }

        public void setApi_url(String api_url) {
            this.api_url = api_url;
        }

        public String getApi_url() {
            return this.api_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public String getPay_url() {
            return this.pay_url;
        }

        public void setMsg_version(String msg_version) {
            this.msg_version = msg_version;
        }

        public String getMsg_version() {
            return this.msg_version;
        }

        public void setMsg_id(int msg_id) {
            this.msg_id = msg_id;
        }

        public int getMsg_id() {
            return this.msg_id;
        }

        public void setParam_genre(String param_genre) {
            this.param_genre = param_genre;
        }

        public String getParam_genre() {
            return this.param_genre;
        }

        public void setMsg_name(String msg_name) {
            this.msg_name = msg_name;
        }

        public String getMsg_name() {
            return this.msg_name;
        }

        public void setMsg_intro(String msg_intro) {
            this.msg_intro = msg_intro;
        }

        public String getMsg_intro() {
            return this.msg_intro;
        }


    }
}
