// Stand-in for the Alipay SDK's payment task, which Maven Central does not serve.
// Alipay is a billing service: this stand-in pays nothing and always answers resultStatus "6001"
// (the user left the payment), so no payment is ever reported as made.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
