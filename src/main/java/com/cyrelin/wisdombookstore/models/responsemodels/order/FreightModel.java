/*
 * Carries a freight quote. The single result field holds a FreightEntity with order-level goods,
 * postage, tax and payable totals, plus a list of Supper_fee breakdown rows. Nothing here computes
 * or checks those totals, so each value is only what a caller set. Both nested types are
 * non-static inner classes, so every instance is bound to an enclosing FreightModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class FreightModel extends BaseModel{
	/**
	 * Stays null until setResult is called, so callers of getResult must handle a missing quote.
	 */
	private FreightEntity result;
	public class FreightEntity {
		/**商品合计价格*/
		private double goods_amount;
		/**需支付金额*/
		private double paymentamount;
		/**邮费*/
		private double postagepaidinbulk;
		/**
		 * Stored and returned as the same list reference, with no copy or null check, so edits
		 * made through the getter change this entity.
		 */
		private List<Supper_fee> supper_fee;
		/**税费*/
		private double totaltax;
		public void setGoods_amount(double goods_amount) {
			this.goods_amount = goods_amount;
		}
		public double getGoods_amount() {
			return goods_amount;
		}
		public void setPaymentamount(double paymentamount) {
			this.paymentamount = paymentamount;
		}
		public double getPaymentamount() {
			return paymentamount;
		}
		public void setPostagepaidinbulk(double postagepaidinbulk) {
			this.postagepaidinbulk = postagepaidinbulk;
		}
		public double getPostagepaidinbulk() {
			return postagepaidinbulk;
		}
		public void setSupper_fee(List<Supper_fee> supper_fee) {
			this.supper_fee = supper_fee;
		}
		public List<Supper_fee> getSupper_fee() {
			return supper_fee;
		}
		public void setTotaltax(double totaltax) {
			this.totaltax = totaltax;
		}
		public double getTotaltax() {
			return totaltax;
		}
		
		
	}
	/**
	 * The supplier, product count, subtotal, tax and freight name and price fields match those on
	 * OrderCreatedQueryModel.Product. Product adds a cart item list instead of the free-freight
	 * flag and promotion id kept here.
	 */
	public class Supper_fee {
		private String FeeFreightName;
		private double FeeFreightPrice;
		/**
		 * Primitive fields have no null form, so a row never given an id reads 0, just as
		 * IsFreightFree reads false.
		 */
		private int FreightFreePromotionId;
		private boolean IsFreightFree;
		private int ProductNum;
		private double SubTotal;
		private String Supplier;
		private int SupplierId;
		private double Tax;
		public void setFeeFreightName(String FeeFreightName) {
			this.FeeFreightName = FeeFreightName;
		}
		public String getFeeFreightName() {
			return FeeFreightName;
		}
		public void setFeeFreightPrice(double FeeFreightPrice) {
			this.FeeFreightPrice = FeeFreightPrice;
		}
		public double getFeeFreightPrice() {
			return FeeFreightPrice;
		}
		public void setFreightFreePromotionId(int FreightFreePromotionId) {
			this.FreightFreePromotionId = FreightFreePromotionId;
		}
		public int getFreightFreePromotionId() {
			return FreightFreePromotionId;
		}
		public void setIsFreightFree(boolean IsFreightFree) {
			this.IsFreightFree = IsFreightFree;
		}
		public boolean getIsFreightFree() {
			return IsFreightFree;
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
		public void setSupplier(String Supplier) {
			this.Supplier = Supplier;
		}
		public String getSupplier() {
			return Supplier;
		}
		public void setSupplierId(int SupplierId) {
			this.SupplierId = SupplierId;
		}
		public int getSupplierId() {
			return SupplierId;
		}
		public void setTax(double Tax) {
			this.Tax = Tax;
		}
		public double getTax() {
			return Tax;
		}
		
	}
	public FreightEntity getResult() {
		return result;
	}
	public void setResult(FreightEntity result) {
		this.result = result;
	}

}
