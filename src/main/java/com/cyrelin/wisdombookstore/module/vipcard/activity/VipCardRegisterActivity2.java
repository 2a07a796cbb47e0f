/*
 * Second registration step: collects a name and an ID card number for the phone that
 * VipCardRegisterActivity passes in as the phone extra. Submit fills a VipCardRegisterRequest and
 * sends it as one JSON string under the model key to the member add endpoint, tagged 630. On
 * SUCCESS, OnResponse closes VipCardActivity if it is open and opens VipCardMainActivity with
 * index 2.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.requestmodels.vipcard.VipCardRegisterRequest;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 会员卡注册
 */

public class VipCardRegisterActivity2 extends BaseActivity implements View.OnClickListener,HttpListener {

    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,this);

    private TextView cet_name;
    private TextView cet_no;
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_register_layout2);
        // Read once here and sent unchanged as mobile on submit.
        phone = getIntent().getStringExtra("phone");
        findViewById(R.id.zhuce).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        cet_name = (TextView) findViewById(R.id.cet_name);
        cet_no = (TextView) findViewById(R.id.cet_no);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.zhuce:
                String username = cet_name.getText().toString();
                String no = cet_no.getText().toString();
                // Only empty strings are rejected; whitespace or an ID number of any length
                // passes.
                if(username.equals("")){
                    ToastUtil.showMessage(mContext,"姓名不能为空");
                    return;
                }
                if (no.equals("")){
                    ToastUtil.showMessage(mContext, "身份证号码不能为空");
                    return;
                }
                // Operator name from the UserName preferences file, or null if it was never saved;
                // it becomes b2c_name.
                String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);

                             VipCardRegisterRequest model = new VipCardRegisterRequest();
                             // parseInt throws NumberFormatException if the stored user id is not
                             // a plain integer, and the click then ends in that exception.
                             model.user_id = Integer.parseInt(ApplicationVar.getUserId(this));
                             model.b2c_name = op_user;
                             model.username = username;
                             // Fields this screen does not collect go out as empty strings, with
                             // sex as 0 and address as a single space.
                             model.email = "";
                             model.mobile = phone;
                             model.ssn = no;
                             model.birthday = "";
                             model.sex = 0;
                             model.location_p = "";
                             model.location_c = "";
                             model.location_a ="";
                             model.address = " ";

                             Map<String, String> params = new HashMap<String, String>();
                             // Gson serialises the whole request object into one string, so the
                             // server gets a single form field rather than one per property.
                             params.put("model",new Gson().toJson(model));
                             c2BHttpRequest.setSize(false);
                             c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/AddMemberInfo"),
                             params, 630);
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
    public void OnResponse(String str,int what) {
        // A null reply is ignored and the form stays open for another try.
        if(str!=null){
            switch (what) {
                case 630:
                    BaseModel baseResponse = DataPaser.json2Bean(str, BaseModel.class);
                    if (baseResponse.getReturn_code().equals("SUCCESS")) {
                        // VipCardActivity is killed through MyActivityManager before
                        // VipCardMainActivity is opened.
                        if (MyActivityManager.getInstance().isActivity(VipCardActivity.class))
                            MyActivityManager.getInstance().killActivity(VipCardActivity.class);
                        ToastUtil.showMessage(this, "注册会员卡成功");
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        openActivity(VipCardMainActivity.class, bundle);
                        finish();

                    } else {
                        // Shows the server's return_msg and leaves the form filled in for a retry.
                        ToastUtil.showMessage(mContext, baseResponse.getReturn_msg());
                    }
            }
        }
    }

}
