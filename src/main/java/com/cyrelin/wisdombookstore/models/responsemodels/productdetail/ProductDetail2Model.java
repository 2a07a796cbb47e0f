/*
 * Extends BaseModel with a result holding one book's descriptive details. These are the name,
 * barcode, publisher, author, unit and description, plus a block of print and physical attributes.
 * Every value, including counts such as words and pages, is kept as a String, so nothing here
 * parses or checks numbers. Result is a non-static inner class, so it can only exist with an
 * enclosing ProductDetail2Model.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import com.cyrelin.wisdombookstore.models.BaseModel;

/**
 * Description:商品详情
 */
public class ProductDetail2Model extends BaseModel {
    /**
     * Null until assigned; once set, each getter on Result returns null for any field that was
     * never filled.
     */
    public Result result;

    public class Result {
        private String ProductName;
        private String BarCode;
        private String Publisher;
        /**
         * author, unit and description are lower-case while the other fields start upper-case, and
         * the accessors follow each field, so getAuthor sits beside getBarCode.
         */
        private String author;
        private String unit;
        private String description;
        /**
         * These eleven upper-case fields have accessors that copy the field name verbatim, as in
         * getPRNDATE rather than getPrndate.
         */
        private String PRNDATE;//印刷日期
        private String EDITION;//版次
        private String NPRINT;//印刷次数
        private String BKSIZE;//开本尺寸
        private String PAPERS;//纸张
        private String BINDING;//装帧
        private String LANGUAGE;//语种
        private String WORDS;//字数
        private String PAGES;//页数
        private String CLC;//中图分类研究
        private String READER;//谁适合读这本书
        /**
         * The setters assign without any check, so null or empty strings are stored as given.
         */
        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }
        public String getProductName() {
            return this.ProductName;
        }

        public void setBarCode(String BarCode) {
            this.BarCode = BarCode;
        }
        public String getBarCode() {
            return this.BarCode;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
        }
        public String getPublisher() {
            return this.Publisher;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
        public String getAuthor() {
            return this.author;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
        public String getUnit() {
            return this.unit;
        }

        public void setDescription(String description) {
            this.description = description;
        }
        public String getDescription() {
            return this.description;
        }


        /**
         * Kept as free text; no date format is imposed or checked.
         */
        public void setPRNDATE(String PRNDATE) {
            this.PRNDATE = PRNDATE;
        }
        public String getPRNDATE() {
            return this.PRNDATE;
        }
        public void setEDITION(String EDITION) {
            this.EDITION = EDITION;
        }
        public String getEDITION() {
            return this.EDITION;
        }
        public void setNPRINT(String NPRINT) {
            this.NPRINT = NPRINT;
        }
        public String getNPRINT() {
            return this.NPRINT;
        }
        public void setBKSIZE(String BKSIZE) {
            this.BKSIZE = BKSIZE;
        }
        public String getBKSIZE() {
            return this.BKSIZE;
        }
        public void setPAPERS(String PAPERS) {
            this.PAPERS = PAPERS;
        }
        public String getPAPERS() {
            return this.PAPERS;
        }
        public void setBINDING(String BINDING) {
            this.BINDING = BINDING;
        }
        public String getBINDING() {
            return this.BINDING;
        }
        public void setLANGUAGE(String LANGUAGE) {
            this.LANGUAGE = LANGUAGE;
        }
        public String getLANGUAGE() {
            return this.LANGUAGE;
        }
        /**
         * WORDS and PAGES hold text, so a value such as "350" has to be parsed by the caller
         * before any arithmetic.
         */
        public void setWORDS(String WORDS) {
            this.WORDS= WORDS;
        }
        public String getWORDS() {
            return this.WORDS;
        }
        public void setPAGES(String PAGES) {
            this.PAGES= PAGES;
        }
        public String getPAGES() {
            return this.PAGES;
        }
        public void setCLC(String CLC) {
            this.CLC= CLC;
        }
        public String getCLC() {
            return this.CLC;
        }
        public void setREADER(String READER) {
            this.READER= READER;
        }
        public String getREADER() {
            return this.READER;
        }


    }
}
