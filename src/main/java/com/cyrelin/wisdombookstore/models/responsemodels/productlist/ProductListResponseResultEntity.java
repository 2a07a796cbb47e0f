/*
 * Holds a paged product result: result wraps a ResultEntity with a record total and a list of
 * DataEntity rows, each with product, barcode, stock, author, price, picture and publisher values.
 * Getters and setters only store and return fields as given, with no checks or conversion, so an
 * unset int reads 0, an unset double 0.0, and an unset string or list reads null.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productlist;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class ProductListResponseResultEntity extends BaseModel {

    /**
     * Null until assigned; nothing here creates it.
     */
    public ResultEntity result;

    public static class ResultEntity {
        /**
         * Kept apart from Data and never recalculated from the list size, so TotalRecords 120 with
         * 20 rows in Data is a state this class allows.
         */
        private int TotalRecords;

        private List<DataEntity> Data;

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        /**
         * Stores the given list reference, not a copy, so later changes to that list show through
         * getData.
         */
        public void setData(List<DataEntity> Data) {
            this.Data = Data;
        }

        public int getTotalRecords() {
            return TotalRecords;
        }

        public List<DataEntity> getData() {
            return Data;
        }

        public static class DataEntity {
            private int ProductId;
            private String ProductName;
            private String Barcode;
            private int Stock;
            private String Author;
            /**
             * MarketPrice and SalePrice are independent doubles; nothing here ties one to the
             * other or limits their range.
             */
            private double MarketPrice;
            private double SalePrice;
            private String pic_path;
            private String publisher;

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public void setBarcode(String Barcode) {
                this.Barcode = Barcode;
            }

            public void setStock(int Stock) {
                this.Stock = Stock;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
            }

            public void setMarketPrice(double MarketPrice) {
                this.MarketPrice = MarketPrice;
            }

            public void setSalePrice(double SalePrice) {
                this.SalePrice = SalePrice;
            }

            public void setPic_path(String pic_path) {
                this.pic_path = pic_path;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public int getProductId() {
                return ProductId;
            }

            public String getProductName() {
                return ProductName;
            }

            public String getBarcode() {
                return Barcode;
            }

            public int getStock() {
                return Stock;
            }

            public String getAuthor() {
                return Author;
            }

            public double getMarketPrice() {
                return MarketPrice;
            }

            public double getSalePrice() {
                return SalePrice;
            }

            public String getPic_path() {
                return pic_path;
            }

            public String getPublisher() {
                return publisher;
            }
        }
    }
}
