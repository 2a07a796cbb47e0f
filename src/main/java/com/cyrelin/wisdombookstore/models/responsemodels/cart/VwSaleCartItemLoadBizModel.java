/*
 * Nested shape for a paged cart load. The outer model, which extends BaseModel, holds one
 * ResultEntity with a record count and a list of per-supplier groups, and each group holds its own
 * list of CartItem rows. All state sits in private fields behind plain getters and setters, so
 * callers walk result, then Data, then CartItem. ResultEntity, CarListData and CartItem are inner
 * non-static classes, so creating one directly needs an enclosing VwSaleCartItemLoadBizModel
 * instance.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.cart;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

//继承BaseModel
public class VwSaleCartItemLoadBizModel extends BaseModel{

    /**
     * Null until setResult stores one, and getResult hands back that same reference.
     */
    private ResultEntity result;
    public void setResult(ResultEntity result) {
        this.result = result;
    }
    public ResultEntity getResult() {
        return result;
    }


    /**
     * One page of cart data. TotalRecords and Data are set independently, so nothing here keeps
     * the count equal to the size of Data.
     */
    public class ResultEntity {
        private int TotalRecords;
        /**
         * Stored by reference: setData does not copy the list, so later changes by the caller show
         * through getData.
         */
        private List<CarListData> Data;
        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }
        public int getTotalRecords() {
            return TotalRecords;
        }

        public void setData(List<CarListData> Data) {
            this.Data = Data;
        }
        public List<CarListData> getData() {
            return Data;
        }

    }

    /**
     * One supplier's group within the cart, with its name, product count, subtotal and item list.
     */
    public class CarListData {
        private int SupplierId;
        private String Supplier;
        private int ProductNum;
        /**
         * SubTotal is stored rather than computed, and nothing here checks it against the SubTotal
         * values of the items in CartItem.
         */
        private double SubTotal;
        /**
         * The field name matches the CartItem class name. Java resolves them by context, so
         * List<CartItem> still names the inner class.
         */
        private List<CartItem> CartItem;
        public void setSupplierId(int SupplierId) {
            this.SupplierId = SupplierId;
        }
        public int getSupplierId() {
            return SupplierId;
        }

        public void setSupplier(String Supplier) {
            this.Supplier = Supplier;
        }
        public String getSupplier() {
            return Supplier;
        }

        public void setProductNum(int ProductNum) {
            this.ProductNum = ProductNum;
        }
        public int getProductNum() {
            return ProductNum;
        }

        public void setSubTotal(double SubTotal) {
            this.SubTotal = SubTotal;
        }
        public double getSubTotal() {
            return SubTotal;
        }

        public void setCartItem(List<CartItem> CartItem) {
            this.CartItem = CartItem;
        }
        public List<CartItem> getCartItem() {
            return CartItem;
        }

    }

    /**
     * One product line inside a supplier group, holding its ids, prices and quantities as plain
     * stored values.
     */
    public class CartItem {
        private int Id;
        private int ProductId;
        private int SaleStatus;
        private String ProductName;
        /**
         * SkuId and SKU are two distinct strings, and nothing here ties one to the other.
         */
        private String SkuId;
        private String SKU;
        private String SkuContent;
        /**
         * The picture path is kept exactly as set, with no prefix or base added here.
         */
        private String pic_path;
        /**
         * Prices here use double, unlike the float prices in SaleCartItemBizModel, so converting
         * between the two types can lose precision.
         */
        private double MarketPrice;
        private double SalePrice;
        /**
         * ShippQuantity and Quantity are separate counts, and neither is derived from the other in
         * this class.
         */
        private int ShippQuantity;
        /**
         * Nothing in this class computes SubTotal from Quantity and SalePrice, so it only changes
         * through its setter.
         */
        private double SubTotal;
        private int Quantity;
        /**
         * Reads 0 when never set, since an int field defaults to 0.
         */
        private int PromotionId;
        /**
         * Stored alongside SalePrice, and this class never adjusts the two or compares them.
         */
        private double AdjustedPrice;
        private boolean IsSendGift;
        private int Weight;
        private int TypeId;
        /**
         * Kept as a String, unlike the int TypeId beside it.
         */
        private String OrderType;
        public void setId(int Id) {
            this.Id = Id;
        }
        public int getId() {
            return Id;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }
        public int getProductId() {
            return ProductId;
        }

        public void setSaleStatus(int SaleStatus) {
            this.SaleStatus = SaleStatus;
        }
        public int getSaleStatus() {
            return SaleStatus;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }
        public String getProductName() {
            return ProductName;
        }

        public void setSkuId(String SkuId) {
            this.SkuId = SkuId;
        }
        public String getSkuId() {
            return SkuId;
        }

        public void setSKU(String SKU) {
            this.SKU = SKU;
        }
        public String getSKU() {
            return SKU;
        }

        public void setSkuContent(String SkuContent) {
            this.SkuContent = SkuContent;
        }
        public String getSkuContent() {
            return SkuContent;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
        public String getPic_path() {
            return pic_path;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(double MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public void setSalePrice(double SalePrice) {
            this.SalePrice = SalePrice;
        }
        public double getSalePrice() {
            return SalePrice;
        }

        public void setShippQuantity(int ShippQuantity) {
            this.ShippQuantity = ShippQuantity;
        }
        public int getShippQuantity() {
            return ShippQuantity;
        }

        public void setSubTotal(double SubTotal) {
            this.SubTotal = SubTotal;
        }
        public double getSubTotal() {
            return SubTotal;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }
        public int getQuantity() {
            return Quantity;
        }

        public void setPromotionId(int PromotionId) {
            this.PromotionId = PromotionId;
        }
        public int getPromotionId() {
            return PromotionId;
        }

        public void setAdjustedPrice(double AdjustedPrice) {
            this.AdjustedPrice = AdjustedPrice;
        }
        public double getAdjustedPrice() {
            return AdjustedPrice;
        }

        public void setIsSendGift(boolean IsSendGift) {
            this.IsSendGift = IsSendGift;
        }
        /**
         * This boolean accessor uses the get prefix, so JavaBeans introspection sees a read
         * property named isSendGift.
         */
        public boolean getIsSendGift() {
            return IsSendGift;
        }

        public void setWeight(int Weight) {
            this.Weight = Weight;
        }
        public int getWeight(){
            return Weight;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }
        public int getTypeId() {
            return TypeId;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }
        public String getOrderType() {
            return OrderType;
        }

    }

}
