/*
 * Collects a written reason for refunding one order and submits it as a refund request. The order
 * key arrives in the "orderSN" extra. The submit button posts the user id, the reason, the order
 * key and a fixed refund type, tagged 128, and OnResponse handles only that tag. On SUCCESS the
 * screen shows a toast and closes; otherwise it shows the server's message and stays open for
 * another try.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.os.Bundle;
import android.view.View;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

public class OrderRefundActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private CustomEditText cet_no;
    private String orderSN;
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund);
        cet_no = (CustomEditText) findViewById(R.id.cet_no);
        findViewById(R.id.zhuce).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Read once here and reused for every submit tap.
        orderSN = getIntent().getStringExtra("orderSN");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                finish();
                break;
            case R.id.zhuce:
                String cet_no1 = cet_no.getText().toString();
                // Only a fully empty reason is blocked; a reason made only of spaces is sent as
                // typed.
                if (cet_no1.equals("")) {
                    ToastUtil.showMessage(mContext, "申请原因不能为空");
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", ApplicationVar.getUserId(this));
                params.put("remark",cet_no1);
                // Concatenation yields a String for the map; an absent extra is sent as the text
                // null.
                params.put("order_id",orderSN+"");
                // Every request from this screen uses refund type 1.
                params.put("refund_type","1");
                c2BHttpRequest.setSize(false);
                //ApplyForRefund
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/ApplyForRefund"), params,
                        128);

                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null reply is ignored, with no message to the user.
        if (result != null) {
            switch (connectType) {
                case 128:
                    BaseModel msg = DataPaser.json2Bean(result, BaseModel.class);
                    // Only the return code SUCCESS closes the screen; any other code keeps the
                    // typed reason on screen beside the server's message.
                    if (msg.getReturn_code().equals("SUCCESS")){
                        ToastUtil.showMessage(mContext, "操作成功");
                        finish();
                    } else {
                        ToastUtil.showMessage(mContext, msg.getReturn_msg());
                    }
                    break;


            }
        }

    }

}
