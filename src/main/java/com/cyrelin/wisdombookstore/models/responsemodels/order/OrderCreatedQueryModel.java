/*
 * Describes what an order-creation query returns. The public result field holds an
 * OrderCreateResult, which groups the Product entries, the order totals, a default Address1 and
 * one Shippingmodes record. Each Product lists its CartItem lines, so data runs from result to the
 * product list to the cart items. The types only store what their setters receive, and no total is
 * derived from the lines, so goods_amount or paymentamount can differ from the Product subtotals
 * if they are set separately. Every nested type is a non-static inner class implementing
 * Serializable, so serializing one also writes its enclosing OrderCreatedQueryModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address1;

import java.io.Serializable;
import java.util.List;

/**
 * 创建订单的查询模型
 * 
 */
public class OrderCreatedQueryModel extends BaseModel implements Serializable{
	/**
	 * Public and without accessors, unlike every other field in this file; it is null until
	 * assigned.
	 */
	public OrderCreateResult result;
    public class OrderCreateResult implements Serializable{
		//返回结构集合： 商品集合，订单合计价格，邮费，需支付金额，默认收货地址， 配送方式对象实体
		private List<Product> product;
		/**
		 * 总的关税
		 */
		private double totaltax;
		/**
		 * 订单合计价格
		 */
		private double goods_amount;
		/**
		 * 总的邮费
		 */
		private double postagepaidinbulk;
		/**
		 * 需要支付的总价格
		 */
		private double paymentamount;
		/**
		 * 默认的收货地址
		 */
		private Address1 defaultaddress;

    	/**
    	 * Null until setShippingmodes is called, whereas the double totals above default to 0.0.
    	 */
    	private Shippingmodes shippingmodes;
    	/**
    	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
    	 * through getProduct.
    	 */
    	public void setProduct(List<Product> product) {
    		this.product = product;	
    	}
		public List<Product> getProduct() {
			return product;
		}
		public void setTotaltax(double totaltax) {
	    	this.totaltax = totaltax;	
	    }
		public double getTotaltax() {
			return totaltax;
		}
		public void setGoods_amount(double goods_amount) {
            this.goods_amount = goods_amount;	
		}
	    public double getGoods_amount() {
			return goods_amount;
		}
	    public void setPostagepaidinbulk(double postagepaidinbulk) {
	        this.postagepaidinbulk = postagepaidinbulk;	
	    }
		public double getPostagepaidinbulk() {
			return postagepaidinbulk;
		}
		public void setPaymentamount(double paymentamount) {
			this.paymentamount = paymentamount;	
		}
		public double getPaymentamount() {
			return paymentamount;
		}
		public void setDefaultaddress(Address1 defaultaddress) {
			this.defaultaddress = defaultaddress;	
		}
		public Address1 getDefaultaddress() {
			return defaultaddress;
		}
		public void setShippingmodes(Shippingmodes shippingmodes) {
			this.shippingmodes = shippingmodes;	
		}
		public Shippingmodes getShippingmodes() {
			return shippingmodes;
		}
    }
    
    /**
     * One delivery option, made of a numeric ModeId with a Name and a Description string.
     */
    public class Shippingmodes implements Serializable{
    	private int ModeId;
    	private String Name;
    	private String Description;
    	public void setModeId(int ModeId){
    		this.ModeId = ModeId;	
    	}
    	public int getModeId(){
    		return ModeId;
    	}
    	public void setName(String Name){
    		this.Name = Name;	
    	}
    	public String getName(){
    		return Name;
    	}
    	public void setDescription(String Description){
    		this.Description = Description;	
    	}
    	public String getDescription(){
    		return Description;
    	}
    }
    /**
     * Each Product carries one supplier id and name with its item count, subtotal, tax, freight
     * name and price, and the CartItem lines listed under it. None of these values is worked out
     * from the lines.
     */
    public class Product implements Serializable{
    	private int SupplierId;
		private String Supplier;
		private int ProductNum;
		private double SubTotal;
		/**
		 * 关税，无关税则为0
		 */
		private double Tax;
		private String FeeFreightName;
		private double FeeFreightPrice;
		private String youhuiquan;
		/**
		 * The field shares its name with the CartItem type, and the list is stored and returned as
		 * the same reference.
		 */
		private List<CartItem> CartItem;
		public void setTax(double Tax){
			this.Tax = Tax;	
		}
		public double getTax(){
			return Tax;
		}
		public String getYouhuiquan() {
			return youhuiquan;
		}
		public void setYouhuiquan(String youhuiquan) {
			this.youhuiquan = youhuiquan;
		}
		public void setFeeFreightPrice(double FeeFreightPrice){
			this.FeeFreightPrice = FeeFreightPrice;	
		}
		public double getFeeFreightPrice(){
			return FeeFreightPrice;
		}
		public void setFeeFreightName(String FeeFreightName){
			this.FeeFreightName = FeeFreightName;	
		}
		public String getFeeFreightName(){
			return FeeFreightName;
		}
		public void setSupplierId(int SupplierId){
			this.SupplierId = SupplierId;	
		}
		public int getSupplierId(){
			return SupplierId;
		}
		public void setSupplier(String Supplier){
			this.Supplier = Supplier;	
		}
		public String getSupplier(){
			return Supplier;
		}
		public void setProductNum(int ProductNum){
			this.ProductNum = ProductNum;	
		}
		public int getProductNum(){
			return ProductNum;
		}
		public void setSubTotal(double SubTotal){
			this.SubTotal = SubTotal;	
		}
		public double getSubTotal(){
			return SubTotal;
		}
		public void setCartItem(List<CartItem> CartItem){
			this.CartItem = CartItem;	
		}
		public List<CartItem> getCartItem(){
			return CartItem;
		}
    }
    
    /**
     * One cart line, holding product and SKU identifiers, name, customisation text, image path,
     * prices, counts, promotion and gift fields, weight and type. No field is computed from the
     * others. For example, Quantity 2 at SalePrice 30.0 still reads SubTotal 0.0 until setSubTotal
     * is called.
     */
    public class CartItem implements Serializable{
    	private int Id;
		private int ProductId;
		/**
		 * 商品的状态，下架，在售等。。。
		 */
		private int SaleStatus;
		private String ProductName;
		/**
		 * SkuId and SKU are Strings while Id and ProductId are ints, so unset SKU values read null
		 * but unset ids read 0.
		 */
		private String SkuId;
		private String SKU;
		//定制描述
		private String SkuContent;
		private String pic_path;
		private double MarketPrice;
		private double SalePrice;
		/**
		 * Kept apart from Quantity, and nothing here ties the two, so they may differ.
		 */
		private int ShippQuantity;
		private double SubTotal;
		private int Quantity;
		private int PromotionId;
		private double AdjustedPrice;
		private boolean IsSendGift;
		private double Weight;
		private int TypeId;
		private String OrderType;
    	public void setId(int Id){
    		this.Id = Id;	
    	}
    	public int getId(){
    		return Id;
    	}
    	public void setProductId(int ProductId){
    		this.ProductId = ProductId;	
    	}
    	public int getProductId(){
    		return ProductId;
    	}
    	public void setSaleStatus(int SaleStatus){
    		this.SaleStatus = SaleStatus;	
    	}
    	public int getSaleStatus(){
    		return SaleStatus;
    	}
    	public void setProductName(String ProductName){
    		this.ProductName = ProductName;	
    	}
    	public String getProductName(){
    		return ProductName;
    	}
    	public void setSkuId(String SkuId){
    		this.SkuId = SkuId;	
    	}
    	public String getSkuId(){
    		return SkuId;
    	}
    	public void setSKU(String SKU){
    		this.SKU = SKU;	
    	}
    	public String getSKU(){
    		return SKU;
    	}
    	public void setSkuContent(String SkuContent){
    		this.SkuContent = SkuContent;	
    	}
    	public String getSkuContent(){
    		return SkuContent;
    	}
    	public void setPic_path(String pic_path){
    		this.pic_path = pic_path;	
    	}
    	public String getPic_path(){
    		return pic_path;
    	}
    	public void setMarketPrice(double MarketPrice){
    		this.MarketPrice = MarketPrice;	
    	}
    	public double getMarketPrice(){
    		return MarketPrice;
    	}
    	public void setSalePrice(double SalePrice){
    		this.SalePrice = SalePrice;	
    	}
    	public double getSalePrice(){
    		return SalePrice;
    	}
    	public void setShippQuantity(int ShippQuantity){
    		this.ShippQuantity = ShippQuantity;	
    	}
    	public int getShippQuantity(){
    		return ShippQuantity;
    	}
    	public void setSubTotal(double SubTotal){
    		this.SubTotal = SubTotal;	
    	}
    	public double getSubTotal(){
    		return SubTotal;
    	}
    	public void setQuantity(int Quantity){
    		this.Quantity = Quantity;	
    	}
    	public int getQuantity(){
    		return Quantity;
    	}
    	public void setPromotionId(int PromotionId){
    		this.PromotionId = PromotionId;	
    	}
    	public int getPromotionId(){
    		return PromotionId;
    	}
    	public void setAdjustedPrice(double AdjustedPrice){
    		this.AdjustedPrice = AdjustedPrice;	
    	}
    	public double getAdjustedPrice(){
    		return AdjustedPrice;
    	}
    	public void setIsSendGift(boolean IsSendGift){
    		this.IsSendGift = IsSendGift;	
    	}
    	public boolean getIsSendGift(){
    		return IsSendGift;
    	}
    	public void setWeight(double Weight){
    		this.Weight = Weight;	
    	}
    	public double getWeight(){
    		return Weight;
    	}
    	public void setTypeId(int TypeId){
    		this.TypeId = TypeId;	
    	}
    	public int getTypeId(){
    		return TypeId;
    	}
    	public void setOrderType(String OrderType){
    		this.OrderType = OrderType;	
    	}
    	public String getOrderType(){
    		return OrderType;
    	}
    }
}
