/*
 * Extends JsonpMsg with a Data object of wallet security settings: gesture status, a micropay
 * price and type, and the wallet number as a string.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.pay;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

public class WalletInforSecurity extends JsonpMsg {

	public class WalletInforSecurityData{
		public int GestureStatus;
		public float MicropayPrice;
		/**小额免密支付用户类型(0关闭，1打开)*/
		public int MicropayType;
		/**用户编号*/
		public String WalletSN;
	}

	public WalletInforSecurityData Data;
}
