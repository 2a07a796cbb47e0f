/*
 * Shows the order items passed in the intent extra "list" through OrderCommentAdapter, reusing the
 * order-list layout under a fixed title. Back closes the screen. A C2BHttpRequest is created here,
 * but no request is sent in this code and OnResponse does nothing.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderListResponseModel;
import com.cyrelin.wisdombookstore.module.order.adapter.OrderCommentAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.HttpListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private TextView tv_title;

    private ListView lv_unpay;
    private OrderCommentAdapter orderUnpayAdapter;

    private List<OrderListResponseModel.OrderItems> list;

    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_layout);
        // initData must run before initView because initView builds the adapter from the list that
        // initData reads from the intent.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    protected void initView() {
        lv_unpay = (ListView) findViewById(R.id.lv_unpay);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.back).setOnClickListener(this);
        List<Object> strings = new ArrayList<Object>();
        strings.add(1);
        tv_title.setText("晒单评价");
        orderUnpayAdapter = new OrderCommentAdapter(OrderCommentActivity.this, list);
        lv_unpay.setAdapter(orderUnpayAdapter);
    }

    @Override
    protected void initData() {
        // The cast is unchecked: the extra is assumed to be a serialized list of OrderItems. If
        // the extra is absent, list stays null, and the adapter receives that null.
        list = (List<OrderListResponseModel.OrderItems>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void OnResponse(String result, int connectType) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

}
