/*
 * Response envelope with Code, Message and a Data payload of basic product info, image strings,
 * spec entries and comments typed by ClientCommentPagedModel from this package.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import java.util.List;

/**
 * Description: 商品详情主响应
 */
public class ProductDetailList1ResponseModel {
    public String Code;
    public String Message;
    public ProductDetail Data;

    public static class ProductDetail {
        public ProductBasicPartModel Basic;
        public List<String> Images;
        public List<ProductSpecPartModel> Specs;
        public List<ClientCommentPagedModel> Comments;
    }

    /**
     * Unlike the static ProductDetail, this class and the spec and widget classes are inner
     * classes, so each instance needs an enclosing ProductDetailList1ResponseModel.
     */
    public class ProductBasicPartModel {
        public String ProductTitle;
        public String BriefTitle;
        public float RetailPrice;
        public int CmtAmt;
        public int CmtRate;
        public int IsFavr;
    }

    public class ProductSpecPartModel {
        public String SpecSN;
        public String SpecTitle;
        public String RetailsaleSellPrice;
    }

    public class ProductWidgetPartModel {
        public int WidgetSN;
        public String WidgetTitle;
        public float RetailPrice;
    }
}
