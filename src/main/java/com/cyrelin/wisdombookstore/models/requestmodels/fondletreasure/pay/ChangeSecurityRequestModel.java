package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.pay;

/**
 * 更新安全设置
 */
public class ChangeSecurityRequestModel {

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
     * 说明：
     * 对应WalletSecurityUpdateType修改内容。
     */
    public String UpdateValue;

}
