/*
 * Holds one order's detail as a tree of getter/setter holders. The result field holds an
 * OrderDetailResult. Its CartItem list holds CartItem1 groups, each with supplier, freight,
 * coupon, tax and subtotal values and its own list of CartItem lines, and its OrderRefund list
 * holds refund records. No method computes or checks anything: each getter returns what its setter
 * last stored, and unset fields keep Java defaults (null strings and lists, 0 numbers, false
 * flags). Every nested type is a non-static inner class, so creating one needs an enclosing
 * instance.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class OrderDetailResponseModel extends BaseModel {

	/**
	 * Public with no accessors, so callers read and write it directly; it stays null until an
	 * OrderDetailResult is assigned, and every nested lookup has to start from a non-null result.
	 */
	public OrderDetailResult result;
  
	/**
	 * One order line with product, promotion, SKU and picture data; as a non-static inner class it
	 * is created as model.new CartItem() from an OrderDetailResponseModel instance.
	 */
	public class CartItem {

		private int Id;

		/**
		 * MarketPrice and SalePrice are stored side by side with no relation enforced; a SalePrice
		 * above MarketPrice is kept as given.
		 */
		private double MarketPrice;

		private int ProductId;

		private String ProductName;

		private int PromotionId;

		private String PromotionName;

		/**
		 * Quantity and ShipmentQuantity are independent ints that both start at 0; nothing keeps
		 * ShipmentQuantity at or below Quantity.
		 */
		private int Quantity;

		/**
		 * SKU, SKUContent and SkuId are three separate strings; setting one never fills in the
		 * others.
		 */
		private String SKU;

		private String SKUContent;

		private double SalePrice;

		private int ShipmentQuantity;

		private String SkuId;

		/**
		 * The underscore spelling is mirrored by getPic_path and setPic_path, so renaming the
		 * field or accessors changes the names reflection sees.
		 */
		private String pic_path;

		public void setId(int Id) {
			this.Id = Id;
		}

		public int getId() {
			return this.Id;
		}

		public void setMarketPrice(double MarketPrice) {
			this.MarketPrice = MarketPrice;
		}

		public double getMarketPrice() {
			return this.MarketPrice;
		}

		public void setProductId(int ProductId) {
			this.ProductId = ProductId;
		}

		public int getProductId() {
			return this.ProductId;
		}

		public void setProductName(String ProductName) {
			this.ProductName = ProductName;
		}

		public String getProductName() {
			return this.ProductName;
		}

		public void setPromotionId(int PromotionId) {
			this.PromotionId = PromotionId;
		}

		public int getPromotionId() {
			return this.PromotionId;
		}

		public void setPromotionName(String PromotionName) {
			this.PromotionName = PromotionName;
		}

		public String getPromotionName() {
			return this.PromotionName;
		}

		public void setQuantity(int Quantity) {
			this.Quantity = Quantity;
		}

		public int getQuantity() {
			return this.Quantity;
		}

		public void setSKU(String SKU) {
			this.SKU = SKU;
		}

		public String getSKU() {
			return this.SKU;
		}

		public void setSKUContent(String SKUContent) {
			this.SKUContent = SKUContent;
		}

		public String getSKUContent() {
			return this.SKUContent;
		}

		public void setSalePrice(double SalePrice) {
			this.SalePrice = SalePrice;
		}

		public double getSalePrice() {
			return this.SalePrice;
		}

		public void setShipmentQuantity(int ShipmentQuantity) {
			this.ShipmentQuantity = ShipmentQuantity;
		}

		public int getShipmentQuantity() {
			return this.ShipmentQuantity;
		}

		public void setSkuId(String SkuId) {
			this.SkuId = SkuId;
		}

		public String getSkuId() {
			return this.SkuId;
		}

		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}

		public String getPic_path() {
			return this.pic_path;
		}

	}


	/**
	 * Groups CartItem lines with per-group supplier, freight, coupon, tax and subtotal values;
	 * OrderDetailResult keeps a list of these groups.
	 */
	public class CartItem1 {

		/**
		 * The field shares the CartItem type's name; Java keeps field and type names apart, so
		 * List<CartItem> still means the nested class while this.CartItem means the field.
		 */
		private List<CartItem> CartItem;

		private String CouponCode;

		/**
		 * This group-level coupon value is separate from OrderDetailResult.CouponValue; nothing
		 * adds group values into the order-level one.
		 */
		private double CouponValue;
		public double getCouponValue() {
			return CouponValue;
		}

		public void setCouponValue(double couponValue) {
			CouponValue = couponValue;
		}

		public String getCouponCode() {
			return CouponCode;
		}

		public void setCouponCode(String couponCode) {
			CouponCode = couponCode;
		}

		private String FeeFreightName;

		private double FeeFreightPrice;

		/**
		 * IsFreightFree does not zero FeeFreightPrice, so a group can hold true with a price of
		 * 8.0; its getter is getIsFreightFree, which JavaBeans tools read as a property named
		 * isFreightFree.
		 */
		private boolean IsFreightFree;

		/**
		 * ProductNum is stored, not counted: a group with two CartItem entries of Quantity 3 and 1
		 * keeps whatever value was set, not 2 or 4.
		 */
		private int ProductNum;

		/**
		 * SubTotal and Tax are likewise stored values, never recomputed from the lines' prices.
		 */
		private double SubTotal;

		private String Supplier;

		private int SupplierId;

		private double Tax;

		public void setCartItem(List<CartItem> CartItem) {
			this.CartItem = CartItem;
		}

		public List<CartItem> getCartItem() {
			return this.CartItem;
		}

		public void setFeeFreightName(String FeeFreightName) {
			this.FeeFreightName = FeeFreightName;
		}

		public String getFeeFreightName() {
			return this.FeeFreightName;
		}

		public void setFeeFreightPrice(double FeeFreightPrice) {
			this.FeeFreightPrice = FeeFreightPrice;
		}

		public double getFeeFreightPrice() {
			return this.FeeFreightPrice;
		}

		public void setIsFreightFree(boolean IsFreightFree) {
			this.IsFreightFree = IsFreightFree;
		}

		public boolean getIsFreightFree() {
			return this.IsFreightFree;
		}

		public void setProductNum(int ProductNum) {
			this.ProductNum = ProductNum;
		}

		public int getProductNum() {
			return this.ProductNum;
		}

		public void setSubTotal(double SubTotal) {
			this.SubTotal = SubTotal;
		}

		public double getSubTotal() {
			return this.SubTotal;
		}

		public void setSupplier(String Supplier) {
			this.Supplier = Supplier;
		}

		public String getSupplier() {
			return this.Supplier;
		}

		public void setSupplierId(int SupplierId) {
			this.SupplierId = SupplierId;
		}

		public int getSupplierId() {
			return this.SupplierId;
		}

		public void setTax(double Tax) {
			this.Tax = Tax;
		}

		public double getTax() {
			return this.Tax;
		}

	}


	/**
	 * The order itself: address and contact, payment and refund amounts, status codes, date
	 * strings, the CartItem1 groups and the refund records; created as model.new
	 * OrderDetailResult().
	 */
	public class OrderDetailResult {
		/**
		 * Shares its name with the OrderRefund class nested below, and List<OrderRefund> resolves
		 * to that class.
		 */
		private List<OrderRefund> OrderRefund;
		private String Address;
		
		public List<OrderRefund> getOrderRefund() {
			return OrderRefund;
		}

		public void setOrderRefund(List<OrderRefund> orderRefund) {
			OrderRefund = orderRefund;
		}

		/**
		 * Under JavaBeans naming this getter exposes a property called is_waybillcode, and
		 * isIs_refund likewise gives is_refund.
		 */
		public boolean isIs_waybillcode() {
			return is_waybillcode;
		}

		public void setIs_waybillcode(boolean is_waybillcode) {
			this.is_waybillcode = is_waybillcode;
		}

		public boolean isIs_refund() {
			return is_refund;
		}

		public void setIs_refund(boolean is_refund) {
			this.is_refund = is_refund;
		}

		/**
		 * Both flags are declared after their accessors, which changes nothing about access, and
		 * both default to false.
		 */
		private boolean is_waybillcode;

		private boolean is_refund;

		private double AdjustedDiscount;

		private double AdjustedFreight;

		/**
		 * Two-level list: this getCartItem() returns CartItem1 groups and each group's
		 * getCartItem() returns its lines, so a single line is
		 * getCartItem().get(i).getCartItem().get(j).
		 */
		private List<CartItem1> CartItem;

		private String CellPhone;

		private double CouponValue;

		/**
		 * Every date here is a plain string with no parsing or format check, so any comparison is
		 * textual.
		 */
		private String FinishDate;

		private String InvoiceTitle;

		private boolean IsReduced;

		/**
		 * Held as an int rather than a boolean, and no value range is checked.
		 */
		private int IsThereASmartCard;

		private int IsThereASmartCardRefund;

		private String ModeName;

		private String OrderDate;

		/**
		 * A String here but an int in OrderRefund, so matching a refund to this order needs a
		 * conversion such as Integer.parseInt, which throws NumberFormatException on a non-numeric
		 * id.
		 */
		private String OrderId;

		/**
		 * OrderStatus, RefundStatus, is_refund and state_value are set independently; changing one
		 * updates none of the others.
		 */
		private int OrderStatus;

		private double PayCharge;

		private String PayDate;

		/**
		 * PayPrice, PaymentAmount, PayCharge, ThirdPartyPayment, ScarPay and RefundAmount are
		 * separate stored doubles that no method sums or checks against each other.
		 */
		private double PayPrice;

		private double PaymentAmount;

		private int PaymentTypeId;

		private int RealShippingModeId;

		private double ReducedPromotionAmount;

		private int ReducedPromotionId;

		private double RefundAmount;

		private int RefundStatus;

		private int RegionId;

		private String Remark;

		private double ScarPay;

		private String ShipTo;

		private String ShippingDate;

		private int ShippingModeId;

		private String ShippingRegion;

		private double Tax;

		private String TelPhone;

		private double ThirdPartyPayment;

		private String ThirdPartyPaymentDate;

		private String ZipCode;
		
		/**
		 * Not derived from the CartItem1 subtotals; it holds only what setGoods_amount last
		 * received.
		 */
		private double goods_amount;
		
		/**
		 * Public as well as having accessors, so a direct write and setState_value reach the same
		 * field.
		 */
		public String state_value;

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public String getAddress() {
			return this.Address;
		}
 
		public String getState_value() {
			return state_value;
		}

		public void setState_value(String state_value) {
			this.state_value = state_value;
		}
		/**
		 * PaymentType text and PaymentTypeId number are independent; setting one leaves the other
		 * unchanged.
		 */
		private String PaymentType;
		
		public String getPaymentType() {
			return PaymentType;
		}

		public void setPaymentType(String paymentType) {
			PaymentType = paymentType;
		}


		public void setAdjustedDiscount(double AdjustedDiscount) {
			this.AdjustedDiscount = AdjustedDiscount;
		}

		public double getAdjustedDiscount() {
			return this.AdjustedDiscount;
		}

		public void setAdjustedFreight(double AdjustedFreight) {
			this.AdjustedFreight = AdjustedFreight;
		}

		public double getAdjustedFreight() {
			return this.AdjustedFreight;
		}

		/**
		 * Stores the caller's list reference itself, so later changes to that list show through
		 * getCartItem.
		 */
		public void setCartItem(List<CartItem1> CartItem) {
			this.CartItem = CartItem;
		}

		public List<CartItem1> getCartItem() {
			return this.CartItem;
		}

		public void setCellPhone(String CellPhone) {
			this.CellPhone = CellPhone;
		}

		public String getCellPhone() {
			return this.CellPhone;
		}

		public void setCouponValue(double CouponValue) {
			this.CouponValue = CouponValue;
		}

		public double getCouponValue() {
			return this.CouponValue;
		}

		public void setFinishDate(String FinishDate) {
			this.FinishDate = FinishDate;
		}

		public String getFinishDate() {
			return this.FinishDate;
		}

		public void setInvoiceTitle(String InvoiceTitle) {
			this.InvoiceTitle = InvoiceTitle;
		}

		public String getInvoiceTitle() {
			return this.InvoiceTitle;
		}

		public void setIsReduced(boolean IsReduced) {
			this.IsReduced = IsReduced;
		}

		public boolean getIsReduced() {
			return this.IsReduced;
		}

		public void setIsThereASmartCard(int IsThereASmartCard) {
			this.IsThereASmartCard = IsThereASmartCard;
		}

		public int getIsThereASmartCard() {
			return this.IsThereASmartCard;
		}

		public void setIsThereASmartCardRefund(int IsThereASmartCardRefund) {
			this.IsThereASmartCardRefund = IsThereASmartCardRefund;
		}

		public int getIsThereASmartCardRefund() {
			return this.IsThereASmartCardRefund;
		}

		public void setModeName(String ModeName) {
			this.ModeName = ModeName;
		}

		public String getModeName() {
			return this.ModeName;
		}

		public void setOrderDate(String OrderDate) {
			this.OrderDate = OrderDate;
		}

		public String getOrderDate() {
			return this.OrderDate;
		}

		public void setOrderId(String OrderId) {
			this.OrderId = OrderId;
		}

		public String getOrderId() {
			return this.OrderId;
		}

		public void setOrderStatus(int OrderStatus) {
			this.OrderStatus = OrderStatus;
		}

		public int getOrderStatus() {
			return this.OrderStatus;
		}

		public void setPayCharge(double PayCharge) {
			this.PayCharge = PayCharge;
		}

		public double getPayCharge() {
			return this.PayCharge;
		}

		public void setPayDate(String PayDate) {
			this.PayDate = PayDate;
		}

		public String getPayDate() {
			return this.PayDate;
		}

		public void setPayPrice(double PayPrice) {
			this.PayPrice = PayPrice;
		}

		public double getPayPrice() {
			return this.PayPrice;
		}

		public void setPaymentAmount(double PaymentAmount) {
			this.PaymentAmount = PaymentAmount;
		}

		public double getPaymentAmount() {
			return this.PaymentAmount;
		}

		public void setPaymentTypeId(int PaymentTypeId) {
			this.PaymentTypeId = PaymentTypeId;
		}

		public int getPaymentTypeId() {
			return this.PaymentTypeId;
		}

		public void setRealShippingModeId(int RealShippingModeId) {
			this.RealShippingModeId = RealShippingModeId;
		}

		public int getRealShippingModeId() {
			return this.RealShippingModeId;
		}

		public void setReducedPromotionAmount(double ReducedPromotionAmount) {
			this.ReducedPromotionAmount = ReducedPromotionAmount;
		}

		public double getReducedPromotionAmount() {
			return this.ReducedPromotionAmount;
		}

		public void setReducedPromotionId(int ReducedPromotionId) {
			this.ReducedPromotionId = ReducedPromotionId;
		}

		public int getReducedPromotionId() {
			return this.ReducedPromotionId;
		}

		public void setRefundAmount(double RefundAmount) {
			this.RefundAmount = RefundAmount;
		}

		public double getRefundAmount() {
			return this.RefundAmount;
		}

		public void setRefundStatus(int RefundStatus) {
			this.RefundStatus = RefundStatus;
		}

		public int getRefundStatus() {
			return this.RefundStatus;
		}

		public void setRegionId(int RegionId) {
			this.RegionId = RegionId;
		}

		public int getRegionId() {
			return this.RegionId;
		}

		public void setRemark(String Remark) {
			this.Remark = Remark;
		}

		public String getRemark() {
			return this.Remark;
		}

		public void setScarPay(double ScarPay) {
			this.ScarPay = ScarPay;
		}

		public double getScarPay() {
			return this.ScarPay;
		}

		public void setShipTo(String ShipTo) {
			this.ShipTo = ShipTo;
		}

		public String getShipTo() {
			return this.ShipTo;
		}

		public void setShippingDate(String ShippingDate) {
			this.ShippingDate = ShippingDate;
		}

		public String getShippingDate() {
			return this.ShippingDate;
		}

		public void setShippingModeId(int ShippingModeId) {
			this.ShippingModeId = ShippingModeId;
		}

		public int getShippingModeId() {
			return this.ShippingModeId;
		}

		public void setShippingRegion(String ShippingRegion) {
			this.ShippingRegion = ShippingRegion;
		}

		public String getShippingRegion() {
			return this.ShippingRegion;
		}

		public void setTax(double Tax) {
			this.Tax = Tax;
		}

		public double getTax() {
			return this.Tax;
		}

		public void setTelPhone(String TelPhone) {
			this.TelPhone = TelPhone;
		}

		public String getTelPhone() {
			return this.TelPhone;
		}

		public void setThirdPartyPayment(double ThirdPartyPayment) {
			this.ThirdPartyPayment = ThirdPartyPayment;
		}

		public double getThirdPartyPayment() {
			return this.ThirdPartyPayment;
		}

		public void setThirdPartyPaymentDate(String ThirdPartyPaymentDate) {
			this.ThirdPartyPaymentDate = ThirdPartyPaymentDate;
		}

		public String getThirdPartyPaymentDate() {
			return this.ThirdPartyPaymentDate;
		}

		public void setZipCode(String ZipCode) {
			this.ZipCode = ZipCode;
		}

		public String getZipCode() {
			return this.ZipCode;
		}

		public void setGoods_amount(double goods_amount) {
			this.goods_amount = goods_amount;
		}

		public double getGoods_amount() {
			return this.goods_amount;
		}

		/**
		 * One refund record, nested inside OrderDetailResult, so it is created as detail.new
		 * OrderRefund() from an OrderDetailResult instance rather than from the outer model.
		 */
		public class OrderRefund {
			private int RefundId;

			private int OrderId;

			private String ApplyForTime;

			/**
			 * RefundMoney of each record is never summed into OrderDetailResult.RefundAmount.
			 */
			private double RefundMoney;

			/**
			 * RefundType and RefundTypeValue, like HandleStatus, are stored as given, with no
			 * mapping between code and text.
			 */
			private int RefundType;

			private String RefundTypeValue;

			private String RefundRemark;

			private String AdminRemark;

			private int HandleStatus;

			private String HandleTime;

			private String Operator;

			public int getRefundId() {
				return RefundId;
			}

			public void setRefundId(int refundId) {
				RefundId = refundId;
			}

			public int getOrderId() {
				return OrderId;
			}

			public void setOrderId(int orderId) {
				OrderId = orderId;
			}

			public String getApplyForTime() {
				return ApplyForTime;
			}

			public void setApplyForTime(String applyForTime) {
				ApplyForTime = applyForTime;
			}

			public double getRefundMoney() {
				return RefundMoney;
			}

			public void setRefundMoney(double refundMoney) {
				RefundMoney = refundMoney;
			}

			public int getRefundType() {
				return RefundType;
			}

			public void setRefundType(int refundType) {
				RefundType = refundType;
			}

			public String getRefundTypeValue() {
				return RefundTypeValue;
			}

			public void setRefundTypeValue(String refundTypeValue) {
				RefundTypeValue = refundTypeValue;
			}

			public String getRefundRemark() {
				return RefundRemark;
			}

			public void setRefundRemark(String refundRemark) {
				RefundRemark = refundRemark;
			}

			public String getAdminRemark() {
				return AdminRemark;
			}

			public void setAdminRemark(String adminRemark) {
				AdminRemark = adminRemark;
			}

			public int getHandleStatus() {
				return HandleStatus;
			}

			public void setHandleStatus(int handleStatus) {
				HandleStatus = handleStatus;
			}

			public String getHandleTime() {
				return HandleTime;
			}

			public void setHandleTime(String handleTime) {
				HandleTime = handleTime;
			}

			public String getOperator() {
				return Operator;
			}

			public void setOperator(String operator) {
				Operator = operator;
			}
			
		}
		
		
	}

}
