/*
 * Starts a WeChat in-app payment for one order. Constructing the object normalises the price
 * string and immediately calls pay(), which posts the order number and the stored user name to the
 * server's unified-order endpoint. The server's reply comes back through OnResponse under request
 * code 509. On a SUCCESS return code, the reply's result fields are copied into a PayReq and sent
 * through the IWXAPI instance created in pay(); otherwise the server's message is shown. The
 * msgApi field is shared between these two steps, so pay() must run before the reply is handled.
 */
package com.cyrelin.wisdombookstore.module.member.pay.help.wxpay;

import android.widget.Toast;

import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.order.SaleWxOrder;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WxPay implements HttpListener {

    private static final String TAG = "MicroMsg.SDKSample.PayActivity";
    private String price;
    private String orderSN;
    private PayActivity context;
    /**
     * Created in pay() before the request is posted, so it is already set when OnResponse handles
     * a 509 reply.
     */
    private IWXAPI msgApi = null;



    public WxPay(PayActivity context, String price,String orderSN) {
        this.context = context;
        // The decimal point is removed, then up to two leading zeros are dropped. For example, a
        // formatted string "0.05" becomes "005", then "05", then "5", while "12.30" becomes "1230"
        // and keeps its leading digit.
        price = Utils.setDoubleDecimalPlaces(price);
        price = price.replace(".", "");
        char temp = price.charAt(0);
        if (temp == '0'){
            price = price.substring(1,price.length());
            temp = price.charAt(0);
            if (temp == '0') {
                price = price.substring(1, price.length());
            }
        }
        this.price = price;
        this.orderSN = orderSN;
        // The network request starts here, so each construction sends one unified-order request.
        pay();
    }


    public void pay() {
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        C2BHttpRequest c2bHttpRequest = new C2BHttpRequest(context, this);
        // The user name is read from the "UserName" preference file; if it is absent, the default
        // null goes into the op_user parameter.
        String op_user = SharedPreferencesUtil.getStringData(context, "UserName", "UserName", null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("op_user", op_user);
        params.put("out_trade_no", this.orderSN);
        c2bHttpRequest.setSize(false);
        c2bHttpRequest.setDialog(false);
        // Code 509 is passed back as connetType, which selects the matching case in OnResponse.
        c2bHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Pay/WxUnifiedOder"), params, 509);
    }

    Map<String,String> resultunifiedorder;
    StringBuffer sb;

    @Override
    public void OnResponse(String response, int connetType) {
        // A null response is ignored, with no message to the user.
        if (response != null) {
            switch (connetType) {
                case 509://微信下单
                    SaleWxOrder msg = DataPaser.json2Bean(response, SaleWxOrder.class);
                    String return_code = msg.getReturn_code();
                    // Only the exact string SUCCESS leads to a payment request; any other return
                    // code shows return_msg instead.
                    if(return_code.equals("SUCCESS")) {

                        // All signing data comes from the server's result object; the app computes
                        // none of it locally.
                        PayReq request = new PayReq();
                        request.appId = msg.result.getAppid();
                        request.partnerId = msg.result.getPartnerid();
                        request.prepayId = msg.result.getPrepayid();
                        request.nonceStr = msg.result.getNoncestr();
                        request.timeStamp = msg.result.getTimestamp();
                        request.packageValue = msg.result.getPackages();
                        request.sign = msg.result.getSign();
                        request.extData = "app data"; // optional
                        Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();
                        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                        msgApi.registerApp("YOUR_WX_APP_ID");
                        // registerApp is called again on every successful reply, just before
                        // sendReq, as the note above requires.
                        msgApi.sendReq(request);
                    }else {
                        ToastUtil.showMessage(context,msg.getReturn_msg());
                    }
                    break;
            }
        }
    }
}
