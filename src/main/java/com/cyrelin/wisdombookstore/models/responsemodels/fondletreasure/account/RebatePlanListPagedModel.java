package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

/**
 * A top-level class, unlike the inner data classes, so instances need no outer object.
 */
public class RebatePlanListPagedModel {
	/**结息单号*/
	public String PlanSN;
	/**结息日期Date(年月日时分秒)*/
	public String PeriodTime;
	/**剩余天数*/
	public int RemainDays;
	/**当前计息天数*/
	public int CurrentDays;
	/**结息总天数*/
	public int SettleDays;
	/**是否满30天， 1是，0否*/
	public int TodayDays;
	/**
	 * Formatted companion of PeriodTime, and the other Str fields below pair the same way.
	 */
	public String PeriodTimeStr;
	/**天数标记
	 * 可领取收益的时间=count(信息总天数)+ 到账周期
	 * 可领取收益的时间=到账周期+信息总天数
	 * 设置为90天即可符合条件3
	 * */
	public int Days2Rebate;
	public String ArriveAwaitTimeStr;
	public String ArriveAwaitTime;
	public String CreateTimeStr;
	public String CreateTime;
	public String OrderSN;
	/**当前结息积存金总价值 元*/
	public float SettlePrice;
	/**当前结息积存金总重量  克*/
	public float SettleWeight;
	public String LastTimeStr;
	/**最后更新时间 Date(年月日时分秒)*/
	public String LastTime;
	public float CurrentPrice;
	public float CurrentWeight;
	/**日总计息 元*/
	public float DailyTotalPrice;
	/**日主体计息 元*/
	public float DailyCimeliaPrice;
	/**日优惠券计息 元*/
	public float DailyCouponPrice;
	/**日主体计息 克*/
	public float DailyCimeliaWeight;
	/**累计收益 元*/
	public float SummaryRebate;
	public float FinalRemainPrice;
	public float FinalRemainWeight;
	public int FinalRemainDays;
	/**
	 * Raw status code, while UIStatus below gives the combined state used for display.
	 */
	public int Status;
	/**联合状态，用户比较
	 * 1、只有结息已结算，才算到账
	 * 2、只有结息未结算，且周期已结束
	 */
	public int UIStatus;
}
