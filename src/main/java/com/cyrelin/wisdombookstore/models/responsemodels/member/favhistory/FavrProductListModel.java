/*
 * Holds a paged list of favourites: the outer model carries one ResultEntity, which pairs a
 * TotalRecords count with a list of DataEntity rows, each holding a favourite id, product id,
 * product name, two prices and a picture path. Every method only reads or writes one field, so
 * callers must do any checks on counts, nulls or prices.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.favhistory;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class FavrProductListModel extends BaseModel {
    /**
     * There is no setter and no constructor, so this stays null unless something fills it by
     * reflection; callers of getResult must handle null.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        /**
         * Stored apart from Data, and nothing here ties it to Data's size.
         */
        private int TotalRecords;
        private List<DataEntity> Data;

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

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
            private int FavoriteId;
            private String ProductName;
            private double MarketPrice;
            private double RankPrice;
            private String pic_path;
            private int Productid;

            public int getProductid() {
                return Productid;
            }

            /**
             * Assigns without this because the lower-case parameter name differs from the field
             * Productid, so the parameter does not shadow it.
             */
            public void setProductid(int productid) {
                Productid = productid;
            }

            public void setFavoriteId(int FavoriteId) {
                this.FavoriteId = FavoriteId;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public void setMarketPrice(double MarketPrice) {
                this.MarketPrice = MarketPrice;
            }

            public void setRankPrice(double RankPrice) {
                this.RankPrice = RankPrice;
            }

            public void setPic_path(String pic_path) {
                this.pic_path = pic_path;
            }

            public int getFavoriteId() {
                return FavoriteId;
            }

            public String getProductName() {
                return ProductName;
            }

            public double getMarketPrice() {
                return MarketPrice;
            }

            public double getRankPrice() {
                return RankPrice;
            }

            public String getPic_path() {
                return pic_path;
            }
        }
    }
}
