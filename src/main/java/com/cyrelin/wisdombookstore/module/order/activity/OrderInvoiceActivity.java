/*
 * Edits an invoice title and hands it back to the calling screen. initData reads the current title
 * from the "invoiceTitle" extra. initView then binds the views and prefills the text box with that
 * title, so the two must run in that order. Tapping back just closes the screen. Tapping confirm
 * checks the text and, if it passes, returns it with result code 2.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.models.responsemodels.order.SaleOrderListResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.HttpListener;

import java.util.ArrayList;
import java.util.List;

public class OrderInvoiceActivity  extends BaseActivity implements View.OnClickListener,
        HttpListener {
    public List<SaleOrderListResponseModel.OrderItemListPagedResponseModel> Orders = new ArrayList<SaleOrderListResponseModel.OrderItemListPagedResponseModel>();

    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    private TextView tv_sure;
    private TextView tv_title;
    private EditText question_text;
    /**
     * Holds the title that was passed in and, after a valid confirm, the edited text that goes
     * back to the caller.
     */
    private String invoiceTitle;///发票抬头
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, or findViewById finds
        // nothing.
        setContentView(R.layout.order_invoice_activity_layout);
        // Runs before initView because initView copies invoiceTitle into the text box.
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

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_sure=(TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        question_text= (EditText) findViewById(R.id.question_text);
        findViewById(R.id.back).setOnClickListener(this);

        question_text.setText(invoiceTitle);
    }

    @Override
    protected void initData() {
        invoiceTitle = getIntent().getStringExtra("invoiceTitle");
    }

    @Override
    public void OnResponse(String result, int connectType) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                finish();

                break;
            case R.id.tv_sure:
                // An empty box is rejected with a toast and the screen stays open.
                if (question_text.getText().toString().equals("")) {
                    ToastUtil.showMessage(mContext, "发票抬头不能为空!");
                    return;
                }
                // The limit is exclusive: 49 characters pass, while 50 or more are rejected with a
                // toast.
                if (question_text.getText().toString().length() >= 50) {
                    ToastUtil.showMessage(mContext, "发票抬头过长!");
                    return;
                }

                invoiceTitle=question_text.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("invoiceTitle",invoiceTitle);
                // The caller gets result code 2 and the title under the same "invoiceTitle" key it
                // sent in.
                setResult(2,intent);
                finish();

                break;

            default:
                break;
        }

    }

}
