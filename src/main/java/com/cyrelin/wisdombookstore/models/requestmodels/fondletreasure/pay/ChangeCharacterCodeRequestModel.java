/*
 * Wallet request to replace the character code, carrying the old and new values with the wallet
 * token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

public class ChangeCharacterCodeRequestModel {

    /**
     * 钱包TOKEN
     */
    public String WalletToken;

    /**
     * 新人性验证码。
     */
    public String NewCharacterCode;

    /**
     * 老人性验证码。
     */
    public String OldCharacterCode;
}
