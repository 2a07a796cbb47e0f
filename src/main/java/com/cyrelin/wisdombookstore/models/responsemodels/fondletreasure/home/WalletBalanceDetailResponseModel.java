/*
 * Extends JsonpMsg and implements Serializable, carrying a WalletBalanceDetail, itself
 * Serializable, as Data.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.home;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.io.Serializable;

public class WalletBalanceDetailResponseModel extends JsonpMsg implements
		Serializable {

	private static final long serialVersionUID = 1L;

	public WalletBalanceDetail Data;

}
