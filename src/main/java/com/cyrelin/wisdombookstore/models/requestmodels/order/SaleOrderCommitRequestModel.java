package com.cyrelin.wisdombookstore.models.requestmodels.order;

/**
 * SourceType defaults to 1105 and other ints to 0, so InvoiceType 0 means no invoice unless set.
 */
public class SaleOrderCommitRequestModel
{
	//渠道类型[必传]
    public int SourceType = 1105;

	//指令类型
    public String OperateType;

	//用户登录令牌
    public String LoginToken;

	//购物车SN
    public String CartSN;

	//商品项SN
    public String ItemSNs;

	//收货人姓名
    public String ReceiveName;

	//收货人手机
    public String ReceiveMobile;

	//省份SN
    public int ProvinceSN;

	//城市SN
    public int CitySN;

	//区县SN
    public int TownSN;

    //收货地址详情
    public String Address;

	//是否开发票:0:不开;1:开
    public int InvoiceType;

	//发票抬头
    public String InvoiceTitle;

	//简要备注
    public String BriefNote;
}
