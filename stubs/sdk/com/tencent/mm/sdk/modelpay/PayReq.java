// Stand-in for the WeChat SDK's payment request (old package com.tencent.mm.sdk), which Maven Central does not serve.
// WeChat Pay is a billing service: the fields are only carried; nothing is paid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
