package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.home;

import java.io.Serializable;

public class WalletBalanceDetail implements Serializable{

	/**
	 * Fixed at 1, and changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public float ValidCimeliaPrice;
	public float GoldWeight;
	/**有效的优惠券面值*/
	public float ValidCouponPrice;
	/**是否打卡 1已打卡  0未打卡*/
	public int ExpectCheckin;
	/**是否手势 1已设置  0未设置*/
	public int ExpectGesture;
	public String WalletToken;
	/**日总计息 元*/
	public float DailyTotalPrice;
	/**待入账金重 克*/
	public float AwaitGoldWeight;

}
