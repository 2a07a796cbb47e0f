// Stand-in for the WeChat SDK's factory (old package com.tencent.mm.sdk), which Maven Central does not serve.
// WeChat Pay is a billing service: the handle made here answers as if WeChat were not installed. It registers
// nothing and sends no request, so no payment is ever made and no result is ever reported.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
