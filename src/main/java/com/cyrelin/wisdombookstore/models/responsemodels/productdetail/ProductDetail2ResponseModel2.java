/*
 * Extends BaseModel with a list of results, each a public-field record of barcode, name,
 * publisher, author, unit, description and a JsonData string.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class ProductDetail2ResponseModel2 extends BaseModel{
    public List<Result> result;
    public class Result {
        public String BarCode;
        public String ProductName;
        public String Publisher;
        public String author;
        public String unit;
        public String description;
        /**
         * Kept as raw text; nothing here parses its contents.
         */
        public String JsonData;
    }
}
