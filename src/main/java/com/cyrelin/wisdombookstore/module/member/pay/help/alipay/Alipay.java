/*
 * Alipay checkout helper for PayActivity. Creating one immediately posts the member name, order
 * number and price to the server. The reply is parsed, and on SUCCESS its result string goes to
 * the Alipay SDK on a new background thread. The SDK's result is then handed back to the UI
 * thread, where a success calls PayActivity's destroy and other outcomes show a toast.
 */
package com.cyrelin.wisdombookstore.module.member.pay.help.alipay;

import com.alipay.sdk.app.PayTask;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.order.SaleYlOrder;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付。创建即向服务端取已签名的订单信息，再调起支付宝；支付成功后由支付页收尾
 */
public class Alipay implements HttpListener {

    /**
     * Request type tag sent with the request; OnResponse does not check it.
     */
    private static final int APPORDER_ALIPAY = 510;
    private PayActivity context;

    public Alipay(PayActivity context, String price, String orderSN) {
        this.context = context;
        C2BHttpRequest c2bHttpRequest = new C2BHttpRequest(context, this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("op_user", SharedPreferencesUtil.getStringData(context, "UserName", "UserName", null));
        params.put("out_trade_no", orderSN);
        params.put("total_fee", price);
        c2bHttpRequest.setSize(false);
        // The request goes out from the constructor, so creating an Alipay object is what starts
        // payment.
        c2bHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.APPORDER_ALIPAY), params, APPORDER_ALIPAY);
    }

    @Override
    public void OnResponse(String response, int connectType) {
        if (response == null) {
            return;
        }
        final SaleYlOrder msg = DataPaser.json2Bean(response, SaleYlOrder.class);
        // Any code other than SUCCESS shows the server message, and the SDK is never called.
        if (!msg.getReturn_code().equals("SUCCESS")) {
            ToastUtil.showMessage(context, msg.getReturn_msg());
            return;
        }
        // 支付宝的支付调用会阻塞，放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(context).payV2(msg.result, true);
                // Toasts and destroy touch the UI, so the outcome is handled back on the main
                // thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000 支付成功，6001 用户取消
                        String status = result.get("resultStatus");
                        if ("9000".equals(status)) {
                            context.destroy();
                        } else if ("6001".equals(status)) {
                            ToastUtil.showMessage(context, "取消支付");
                        } else {
                            ToastUtil.showMessage(context, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
