/*
 * Posts a product-detail request as soon as it is constructed and hands the raw JSON reply to a
 * listener unless the server reports failure. The constructor sends the request tagged 105;
 * OnResponse matches that tag, parses only the base fields to read the return code, then either
 * toasts the server message or passes the reply and product id on. The listener must be set before
 * the reply arrives; setListener and setOnCheckedChanged assign the same field.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.help;

import android.content.Context;

import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品推荐--请求
 */
public class GoodDetailsNextWorkRequest implements HttpListener {
    private int ProductSN;
    private Context context;
    private onGoodDetailsNextWork listener;
    C2BHttpRequest c2BHttpRequest = null;

    public void setListener(onGoodDetailsNextWork checkdListener) {
        this.listener = checkdListener;
    }

    public GoodDetailsNextWorkRequest(Context context, int ProductSN) {
        this.context = context;
        this.ProductSN = ProductSN;
        // The request object reports back to this instance's OnResponse.
        c2BHttpRequest = new C2BHttpRequest(context, this);
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("product_id",ProductSN+"");
        parameter.put("user_id", ApplicationVar.getUserId(context)+"");
        parameter.put("review_num","5");
        parameter.put("consultation_num","2");
        parameter.put("recommend_num","6");
        parameter.put("more_stock","4");
        parameter.put("stock", ApplicationVar.getStock(context)+"");
        parameter.put("correlative_num","2");
        // 105 is echoed back as connectType so OnResponse can tell this reply apart.
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/GetProduct"),
                parameter, 105);
    }

    public interface onGoodDetailsNextWork {
        void getChoiceData(String result, int ProductSN);
    }

    @Override
    public void OnResponse(String msg, int connectType) {
        // A null reply is dropped silently, so the listener is not called.
        if (msg != null) {
            switch (connectType) {
                case 105:
                    BaseModel vBaseModel = DataPaser.json2Bean(msg,
                            BaseModel.class);
                    // Only the exact code "FAIL" counts as an error; every other code goes to the
                    // listener with the unparsed message.
                    if (vBaseModel.getReturn_code().equals("FAIL")) {
                        ToastUtil.showMessage(context, vBaseModel
                                .getReturn_msg());
                    } else {
                        // If no listener has been set by the time the reply arrives, this call
                        // throws NullPointerException.
                        listener.getChoiceData(msg, ProductSN);
                    }
                    break;
            }
        }
    }

    public void setOnCheckedChanged(onGoodDetailsNextWork checkdListener) {
        this.listener = checkdListener;
    }

}
