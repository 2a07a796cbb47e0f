/*
 * Groups a product detail response under result. It holds the product itself with its SKU list and
 * default SKU, stock entries with name, location, price and phone, recommended and correlated
 * items sharing the Recommend shape, images, labels, reviews and consultations. Every nested class
 * is static and all fields are public, so instances can be built and filled without an outer
 * object or accessors. Prices are floats in Product, Recommend and the SKU classes but a String in
 * Curstk.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

/**
 * 请求成功得到的json解析的Model
 */
public class ProductDetail1ResponseModel extends BaseModel {

    public ProductDetail result;

    public static class ProductDetail {
        /**
         * The field and its type share the name Product, as ProductLabel does below; in a type
         * position Java resolves the name to the class.
         */
        public Product Product;
        public List<Curstk> CurstkItem;
        public List<Recommend> RecommendItem;
        public List<ProductImg> ProductImgItem;
        public List<ProductLabel> ProductLabel;
        public List<Review> ReviewItem;
        public List<Consultation> ConsultationItem;
        /**
         * Reuses Recommend, so correlated items carry the same fields as RecommendItem.
         */
        public List<Recommend> CorrelativeItem;
    }

    public static class Curstk {
        public int StockId;
        public String StockName;
        public String LOCATION;
        public String SalePrice;
        public String Phone;
        public int Stock;

    }

    public static class ProductLabel{
        public String Label;
        public int LabelType;
    }

    public static class ProductImg {
        public String pic_path;
    }

    public static class Recommend {
        public String ProductId;
        public String ProductName;
        public String Author;
        public String Pubdate;
        public String Publisher;
        public String BarCode;
        public float MarketPrice;
        public float SalePrice;
        public String pic_path;
    }

    public static class Consultation {
        public String ConsultationText;
        public String ConsultationDate;
        public String UserName;
    }

    public static class Review {
        public String ReviewText;
        public String ReviewDate;
        public String UserName;
    }

    public static class Product {

        public int ProductId;
        public String ProductName;
        public String ShortDescription;
        public String Pubdate;
        public String Publisher;
        public String Supplier;
        public int SupplierID;
        public float MarketPrice;
        public float SalePrice;
        public String Barcode;
        public int Stock;
        public int IsFavorite;
        public boolean IsSelfSupport;
        public boolean HasSKU;
        public int TypeId;
        public int VistiCounts;
        public int SaleStatus;
        public String AddedDate;
        public String Author;
        public List<Skus> Skus;
        public Defaultsku DefaultSku;
    }

    /**
     * Defaultsku and Skus declare the same five fields but are separate types, so a Skus entry
     * cannot be assigned to DefaultSku without copying its fields.
     */
    public static class Defaultsku {
        public String SkuId;
        public String SKU;
        public float SalePrice;
        public float Weight;
        public int Stock;
    }

    public static class Skus {
        public String SkuId;
        public String SKU;
        public float SalePrice;
        public float Weight;
        public int Stock;
    }
}
