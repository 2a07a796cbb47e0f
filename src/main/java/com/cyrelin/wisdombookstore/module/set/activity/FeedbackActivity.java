/*
 * Collects user feedback and posts it to "/API/SiteSetting/FeedBack". A grid offers four
 * categories (feature suggestion, purchase suggestion, complaint, other) and records the chosen
 * one in index. The submit button checks the content and contact fields, puts the user id, stored
 * user name, title, content, contact and stock into a map, and sends it under request code 502.
 * OnResponse handles code 502: it closes the screen on SUCCESS and otherwise shows the server's
 * message. initData is empty, so calling it before initView changes nothing in setup.
 */
package com.cyrelin.wisdombookstore.module.set.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.module.set.adapter.FeedbackAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  FeedbackActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private GridView grid_gongneng;
    private EditText et_content, et_contact, et_title;

    /**
     * Category code for the current selection; its start value of 1 matches position 0, so an
     * untouched grid counts as the first category.
     */
    private int index = 1;
    private FeedbackAdapter orderUnpayAdapter;
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_feedback_activity_layout);
        initData();
        initView();
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        grid_gongneng = (GridView) findViewById(R.id.grid_gongneng);
        et_content = (EditText) findViewById(R.id.et_content);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_title = (EditText) findViewById(R.id.et_title);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);


        List<String> strings = new ArrayList<>();
        strings.add("功能建议");
        strings.add("购买建议");
        strings.add("投诉");
        strings.add("其他");
        orderUnpayAdapter = new FeedbackAdapter(this, strings);
        grid_gongneng.setAdapter(orderUnpayAdapter);
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens, which keeps
        // the focused text field in view.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        grid_gongneng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderUnpayAdapter.setIndex(position);
                orderUnpayAdapter.notifyDataSetChanged();
                // Positions map to odd codes: 0→1, 1→3, 2→5, 3→7; any other position leaves index
                // unchanged.
                switch (position) {
                    case 0:
                        index = 1;
                        break;
                    case 1:
                        index = 3;
                        break;
                    case 2:
                        index = 5;
                        break;
                    case 3:
                        index = 7;
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                String et1 = et_content.getText().toString();
                String et2 = et_contact.getText().toString();
                // Only a completely empty string is rejected, so content made only of spaces
                // passes.
                if (et1.equals("")) {
                    displayToast("内容不能为空");
                    return;
                }
                // Contact is optional; when it is given it must pass either Utils.isEmail or
                // Utils.isNumber, and only an entry that fails both stops the submit with a toast.
                if (!et2.equals("")) {
                    if (!Utils.isEmail(et2)) {
                        if (!Utils.isNumber(et2)) {
                            displayToast("邮箱货联系电话格式有误");
                            return;
                        }
                    }
                }
                // Falls back to null when no user name has been saved, and that null goes into the
                // map as op_user.
                String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
                Map<String , String> params = new HashMap<String, String>();
                params.put("user_id",ApplicationVar.getUserId(this));
                params.put("op_user",op_user);
                // The title is sent as typed, without any check, and may be empty.
                params.put("title",et_title.getText().toString());

                params.put("details",et1);
                params.put("mobile",et2);
                params.put("stock",ApplicationVar.getStock(this)+"");
                c2BHttpRequest.setSize(false);
                // 502 is the request code that OnResponse matches on.
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/SiteSetting/FeedBack"),params,502);
                break;
        }
    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null result shows nothing here and leaves the user on the form.
        if (result != null) {
            switch (connectType) {
                case 502:
                    BaseModel msg = DataPaser.json2Bean(result, BaseModel.class);
                    // Success shows a toast and finishes; a failure keeps the form filled so it
                    // can be sent again.
                    if (msg.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(this, "提交成功");
                        finish();
                    } else {
                        ToastUtil.showMessage(getApplicationContext(), msg.getReturn_msg());
                    }
                    break;
            }
        }
    }
}
