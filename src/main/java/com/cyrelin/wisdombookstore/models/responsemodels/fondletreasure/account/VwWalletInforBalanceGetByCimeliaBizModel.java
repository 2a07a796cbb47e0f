/*
 * Plain holder of wallet balance figures as four floats and an int, used as the Balance of
 * RebateCashSummaryResponseModel.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.account;

public class VwWalletInforBalanceGetByCimeliaBizModel {

	/**有效积存金总额*/
	public float ValidCimeliaPrice;
	/**金价*/
	public float GoldPrice;
	/**工费*/
	public float WorkPrice;
	/**积存金重量*/
	public float GoldWeight;
	public int GoldWeightInt;

}
