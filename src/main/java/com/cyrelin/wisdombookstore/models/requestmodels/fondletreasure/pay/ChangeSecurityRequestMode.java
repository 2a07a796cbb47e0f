package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

/**
 * Same fields as ChangeSecurityRequestModel; UpdateValue is text, as it holds a mobile number or an email address.
 */
public class ChangeSecurityRequestMode {

    /**
     * 钱包TOKEN
     */
    public String WalletToken;

    /**
     * 安全设置更新类型：
     * 1、<spanstyle="color:#FF9933;">客户号</span>；
     * 2、<spanstyle="color:#FF9933;">手机号码</span>；
     * 3、<spanstyle="color:#FF9933;">邮箱地址</span>。
     */
    public int WalletSecurityUpdateType;

    /**
     * 对应WalletSecurityUpdateType修改内容
     */
    public String UpdateValue;
}
