package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so changing fields breaks reading older serialized copies.
 */
public class RebateCashListPagedModel implements Serializable{

	/**订单编号*/
	public String OrderSN;
	/**提现积存金总重量*/
	public float GoldWeight;
	/**订单时间*/
	public String CreateTime;
	/**提现订单状态
	 *BookOrder 预约（待审核） 默认
	 *ReviewSuccess 审核成功
	 *Failed 审核失败
	 *DeliverySuccess 已完成
	 *Cancel  已取消*/
	public int Status;

}
