package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class RebateCashDetailResponseModel extends JsonpMsg {

	/**
	 * Non-static inner class. Status and delivery fields are plain ints, so they default to 0 and
	 * can never hold null.
	 */
	public class RebateCashDetailResponseData {
		/**
		 * 提现订单状态
		 * BookOrder ,
		 * ReviewSuccess ,
		 * DeliverySuccess ,
		 * Failed ,
		 * Cancel
		 */
		public int WalletCashOrderFlowStatus;
		/**
		 * RMB amount and gold weight belong to the same cash order.
		 */
		public float RmbPrice;
		public float GoldWeight;
		public String BriefNote;

		/**
		 * 省份编号
		 */
		public int ProvinceSN;
		/**
		 * 市区编号
		 */
		public int CitySN;
		/**
		 * 辖区编号
		 */
		public int TownSN;
		/**
		 * 收件人姓名
		 */
		public String ReceiveName;
		/**
		 * 收件人电话
		 */
		public String ReceiveMobile;
		/**
		 * 收件地址
		 */
		public String Address;
		/**
		 * Name counterpart of CitySN, as ProvinceName and TownName are for their numbers.
		 */
		public String CityName;
		/**
		 * 省份名称
		 */
		public String ProvinceName;
		/**
		 * 辖区名称
		 */
		public String TownName;
		/**
		 * 金价
		 */
		public float GoldPrice;
		/**
		 * 工费
		 */
		public float WorkPrice;
		/**
		 * 投递方式    null 无的时候，断定为消息，之前的全为物品
		 * Item		物品
		 * Bill		发票
		 */
		public int DeliveryType;
	}

	public RebateCashDetailResponseData Data;
}
