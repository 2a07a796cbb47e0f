/*
 * Extends JsonpMsg with a Data object that pairs a VwWalletInforBalanceGetByCimeliaBizModel
 * balance with a member Address. Both fields stay null until assigned, so readers must check them.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import com.cyrelin.wisdombookstore.models.JsonpMsg;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address;

/**
 * “领取现金”页面 钱包信息
 */
public class RebateCashSummaryResponseModel extends JsonpMsg{

	public class RebateCashSummaryResponseData{

		public VwWalletInforBalanceGetByCimeliaBizModel Balance;

		public Address Address;
	}
	public RebateCashSummaryResponseData Data;

}
