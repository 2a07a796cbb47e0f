/*
 * Holds a paged order list: the Result object carries TotalRecords and a Data list of orders, and
 * each order has amounts, status codes and an OrderItems list of lines. Every method only stores
 * or returns a field, so no total or count is derived from the lists. Each type implements
 * Serializable. The nested types are non-static inner classes, so each needs an enclosing
 * OrderListResponseModel to be created and carries a hidden reference to it that serialization
 * writes out too.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OrderListResponseModel extends BaseModel implements
		Serializable {
	/**
	 * Fixes the outer class's stream version at 1; the inner classes declare none, so theirs are
	 * computed from their structure and change whenever their fields change.
	 */
	private static final long serialVersionUID = 1L;

	
	
	/**
	 * Private behind accessors, unlike the public result field of OrderDetailResponseModel, and
	 * null until setResult is called.
	 */
	private Result result;

	
	
	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

 
	public class Result implements Serializable {

		/**
		 * Nothing ties TotalRecords to the size of Data, so a page of 10 orders can report
		 * TotalRecords 57; the Data field and its element type share a name, and List<Data> means
		 * the nested class.
		 */
		private int TotalRecords;

		private List<Data> Data;

		public void setTotalRecords(int TotalRecords) {
			this.TotalRecords = TotalRecords;
		}

		public int getTotalRecords() {
			return this.TotalRecords;
		}

		public void setData(List<Data> Data) {
			this.Data = Data;
		}

		public List<Data> getData() {
			return this.Data;
		}

	}

 
	/**
	 * One order summary; its Status, RefundStatus, is_refund and state_value are each set
	 * separately and never updated from one another.
	 */
	public class Data implements Serializable {

		private String OrderId;

		private int SupplierId;

		private String Supplier;

		private int Status;
		
		private int RefundStatus;

		private double PaymentAmount;

		private double PayPrice;

		/**
		 * NotPayment is stored, not derived: PaymentAmount 50 and PayPrice 30 leave it at 0 until
		 * setNotPayment gives it a value.
		 */
		private double NotPayment;

		private List<OrderItems> OrderItems;
		
		/**
		 * Public and also wrapped by accessors, so direct writes and setState_value change the
		 * same field.
		 */
		public String state_value;

		public int getRefundStatus() {
			return RefundStatus;
		}

		public void setRefundStatus(int refundStatus) {
			RefundStatus = refundStatus;
		}

		public String getState_value() {
			return state_value;
		}

		public boolean isIs_refund() {
			return is_refund;
		}

		public void setIs_refund(boolean is_refund) {
			this.is_refund = is_refund;
		}

		public void setState_value(String state_value) {
			this.state_value = state_value;
		}

		private boolean is_refund;


		public void setOrderId(String OrderId) {
			this.OrderId = OrderId;
		}

		public String getOrderId() {
			return this.OrderId;
		}

		public void setSupplierId(int SupplierId) {
			this.SupplierId = SupplierId;
		}

		public int getSupplierId() {
			return this.SupplierId;
		}

		public void setSupplier(String Supplier) {
			this.Supplier = Supplier;
		}

		public String getSupplier() {
			return this.Supplier;
		}

		public void setStatus(int Status) {
			this.Status = Status;
		}

		public int getStatus() {
			return this.Status;
		}

		public void setPaymentAmount(double PaymentAmount) {
			this.PaymentAmount = PaymentAmount;
		}

		public double getPaymentAmount() {
			return this.PaymentAmount;
		}

		public void setPayPrice(double PayPrice) {
			this.PayPrice = PayPrice;
		}

		public double getPayPrice() {
			return this.PayPrice;
		}

		public void setNotPayment(double NotPayment) {
			this.NotPayment = NotPayment;
		}

		public double getNotPayment() {
			return this.NotPayment;
		}

		public void setOrderItems(List<OrderItems> OrderItems) {
			this.OrderItems = OrderItems;
		}

		public List<OrderItems> getOrderItems() {
			return this.OrderItems;
		}

	}


	/**
	 * One line of an order; ItemListPrice and ItemAdjustedPrice are independent doubles, and
	 * Quantity and ShipmentQuantity are not checked against each other.
	 */
	public class OrderItems implements Serializable {

		private int ProductId;

		private String SkuId;

		private String SKU;

		private int Quantity;

		private int ShipmentQuantity;

		private double ItemListPrice;

		private double ItemAdjustedPrice;

		private String ProductName;

		private String pic_path;

		public void setProductId(int ProductId) {
			this.ProductId = ProductId;
		}

		public int getProductId() {
			return this.ProductId;
		}

		public void setSkuId(String SkuId) {
			this.SkuId = SkuId;
		}

		public String getSkuId() {
			return this.SkuId;
		}

		public void setSKU(String SKU) {
			this.SKU = SKU;
		}

		public String getSKU() {
			return this.SKU;
		}

		public void setQuantity(int Quantity) {
			this.Quantity = Quantity;
		}

		public int getQuantity() {
			return this.Quantity;
		}

		public void setShipmentQuantity(int ShipmentQuantity) {
			this.ShipmentQuantity = ShipmentQuantity;
		}

		public int getShipmentQuantity() {
			return this.ShipmentQuantity;
		}

		public void setItemListPrice(double ItemListPrice) {
			this.ItemListPrice = ItemListPrice;
		}

		public double getItemListPrice() {
			return this.ItemListPrice;
		}

		public void setItemAdjustedPrice(double ItemAdjustedPrice) {
			this.ItemAdjustedPrice = ItemAdjustedPrice;
		}

		public double getItemAdjustedPrice() {
			return this.ItemAdjustedPrice;
		}

		public void setProductName(String ProductName) {
			this.ProductName = ProductName;
		}

		public String getProductName() {
			return this.ProductName;
		}

		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}

		public String getPic_path() {
			return this.pic_path;
		}

	}

	
}
