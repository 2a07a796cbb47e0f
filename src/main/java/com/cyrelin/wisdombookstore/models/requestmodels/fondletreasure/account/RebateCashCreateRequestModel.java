package com.cyrelin.wisdombookstore.models.requestmodels.fondletreasure.account;

/**
 * 实体提现
 */
public class RebateCashCreateRequestModel {

    /**
     * 收货地址
     */
    public String Address;

    /**
     * 详细描述。
     */
    public String BriefNote;

    /**
     * 城市名称
     */
    public String CityName;

    /**
     * 城市编号
     */
    public int CitySN;

    /**
     * 0 送货上门 1自提
     */
    public int DeliveryType;

    /**
     * 提现重量
     */
    public float GoldWeight;

    /**
     * 省份名称
     */
    public String ProvinceName;

    /**
     * 省份编号
     */
    public int ProvinceSN;

    /**
     * 收货手机号码
     */
    public String ReceiveMobile;

    /**
     * 收货人姓名
     */
    public String ReceiveName;

    /**
     * 乡镇名称
     */
    public String TownName;

    /**
     * 乡镇编号
     */
    public int TownSN;

    /**
     * 标识
     */
    public String WalletToken;

}
