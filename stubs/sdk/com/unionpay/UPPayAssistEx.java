// Stand-in for the UnionPay mobile payment plugin's entry class, which Maven Central does not serve.
// UnionPay is a billing service: this stand-in answers that the plugin is not installed and installs nothing,
// so no payment is ever made and no result is ever reported.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** The plugin's answer when it is missing. */
    private static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
