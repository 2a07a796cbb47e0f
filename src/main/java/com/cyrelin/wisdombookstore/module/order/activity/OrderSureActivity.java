/*
 * Shows the summary of a just-placed order. initData reads the "out_trade_no" extra and the stored
 * user name and posts them tagged 120. OnResponse then fills in the order number, amount paid,
 * payment type and order date in the views that initView bound. One button opens MainActivity with
 * gotoIndex 1, another opens OrderActivity with state 0, and both close this screen. When the
 * screen is destroyed, the image loader's memory cache is cleared.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderSureModel;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

public class OrderSureActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    String orderSN;
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        initData();
        initView();


    }
    private TextView tv_order_no;
    private TextView tv_price;
    private TextView tv_type;
    private TextView tv_date;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared ImageLoader's in-memory cache and asks the JVM for a collection as this
        // screen goes away.
        ImageLoader loader = ImageLoader.getInstance();
        loader.clearMemoryCache();
        System.gc();
    }
    @Override
    protected void initView() {
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_date = (TextView) findViewById(R.id.tv_date);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_goto_zhuye).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String out_trade_no = getIntent().getStringExtra("out_trade_no");
        // Reads the UserName entry with a null default; if nothing was saved, that null is what
        // goes into the request map.
        String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("op_user", op_user);
        params.put("out_trade_no", out_trade_no);
        c2BHttpRequest.setSize(false);
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Pay/PlaceOrderPrice"), params,
                120);
    }

    @Override
    public void OnResponse(String result, int connectType) {
        if (result != null) {
            switch (connectType) {
                case 120:
                    OrderSureModel msg = DataPaser.json2Bean(result, OrderSureModel.class);
                    // On any other code the fields keep their layout text and only the server
                    // message is shown.
                    if (msg.getReturn_code().equals("SUCCESS")){
                        tv_order_no.setText(msg.getResult().OrderId);
                        // The amount paid is formatted by Utils.setdoublePlaces and prefixed with
                        // the yuan sign.
                        tv_price.setText("￥" + Utils.setdoublePlaces(msg.getResult().Paid));
                        tv_type.setText(msg.getResult().PaymentType);
                        // The T separator in the order date is shown as a space.
                        tv_date.setText(msg.getResult().OrderDate.replace("T"," "));
                    } else {
                        ToastUtil.showMessage(mContext, msg.getReturn_msg());
                    }
                    break;

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.tv_goto_zhuye:
                // The fast-click guard only skips launching MainActivity; finish still runs on
                // every tap.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent(OrderSureActivity.this,
                            MainActivity.class);
                    intent.putExtra("gotoIndex", 1);
                    startActivity(intent);
                }

                finish();
                break;
            // This path has no fast-click guard.
            case R.id.tv_order:
                Intent intent = new Intent(OrderSureActivity.this,
                        OrderActivity.class);
                // OrderActivity opens with state 0, then this screen closes so back does not
                // return here.
                intent.putExtra("state", 0);
                startActivity(intent);

                finish();
                break;

            default:
                break;
        }
    }

}
