/*
 * Carries the WeChat Pay parameters returned by the order call: app id, partner and prepay ids,
 * nonce, timestamp, package value and sign. All are strings read through getters.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import com.cyrelin.wisdombookstore.models.BaseModel;

/**
 * 微信统一下单返回的支付参数（已由服务端签名）
 */
public class SaleWxOrder extends BaseModel {
	public SaleWxOrderResult result;

	public class SaleWxOrderResult {
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		/**
		 * package cannot be a Java field name, so this value is read as packages.
		 */
		private String packages;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getPackages() {
			return packages;
		}

		public String getSign() {
			return sign;
		}
	}
}
