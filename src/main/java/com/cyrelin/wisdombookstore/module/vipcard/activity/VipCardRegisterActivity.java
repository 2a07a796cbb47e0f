/*
 * Starts membership card registration by checking a phone number with an SMS code. The verify
 * button clears any earlier code, records the number it sends to, posts it to the SMS endpoint
 * with tag 635 and starts a 60-second countdown. OnResponse stores the code from a successful
 * reply in vode. Submit opens VipCardRegisterActivity2 with the phone as the phone extra only when
 * the typed code equals vode and the current number equals the one the code was sent to.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.vipcard.SendSMSCResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 会员卡注册
 */

public class VipCardRegisterActivity extends BaseActivity implements View.OnClickListener,HttpListener {

    /**
     * This activity serves as both the context and the HttpListener, so replies tagged 635 reach
     * OnResponse.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,this);

    /**
     * @desc 验证按钮
     */
    private TextView ctv_verify;
    private TextView cet_tel_number;
    private TimeCount time;
    private TextView cet_verify_code;
    /**
     * Code from the latest successful SMS reply; it is reset to null each time a new code is
     * requested.
     */
    private String vode = null;
    /**
     * Number the latest code was requested for, checked again at submit.
     */
    private String vodePhone = null;
    private TextView zhuce;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_register_layout);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        ctv_verify.setOnClickListener(this);
        findViewById(R.id.zhuce).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        cet_tel_number = (TextView) findViewById(R.id.cet_tel_number);
        cet_verify_code = (TextView) findViewById(R.id.cet_verify_code);
        zhuce = (TextView) findViewById(R.id.zhuce);
        zhuce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String number = cet_tel_number.getText().toString();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.zhuce:
                String verify_code = cet_verify_code.getText().toString();
                if(number.equals("")){
                    ToastUtil.showMessage(mContext,"手机号码不能为空");
                    return;
                }
                // vode stays null until the reply to the latest request succeeds, so submitting
                // before then only shows this toast.
                if (vode == null){
                    ToastUtil.showMessage(mContext, "验证码不能为空");
                    return;
                }

                // Both checks must pass. For example, if a code is sent to one number and the
                // field is then edited to another, the number check fails and the screen stays as
                // it is.
                if(verify_code.equals(vode) && number.equals(vodePhone)){
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", number);
                    openActivity(VipCardRegisterActivity2.class, bundle);
                    finish();
                }
                break;
            case R.id.ctv_verify:
                if(number.equals("")){
                    ToastUtil.showMessage(mContext,"手机号码不能为空");
                    return;
                }
                ctv_verify.setClickable(false);

                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", number);
                // Cleared before sending, so the previous code no longer passes the submit check
                // until a successful reply sets a new one.
                vode = null;
                vodePhone = number;
                params.put("msgtype", ApplicationVar.msgtypeVar.DREDGEVIP.getValue()+"");
                c2BHttpRequest.setSize(false);
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/SendMsgByPhone"),
                        params, 635);
                // A 60-second countdown in one-second steps, during which the button stays
                // unclickable.
                time = new TimeCount(60000, 1000);
                time.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that its callbacks no longer update ctv_verify after destruction.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void OnResponse(String str,int what) {
        if(str!=null){
            switch (what) {
                case 635:
                    SendSMSCResponseModel sendSmsResponse = DataPaser.json2Bean(str, SendSMSCResponseModel.class);
                    // Only the exact return code SUCCESS stores the code; otherwise the server's
                    // return_msg is shown and vode stays null.
                    if (sendSmsResponse.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(this, "发送成功");
                        vode = sendSmsResponse.result;
                    } else {
                        ToastUtil.showMessage(mContext,sendSmsResponse.getReturn_msg());
                    }
            }
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        @SuppressLint({"ResourceAsColor", "NewApi"})
        public void onFinish() {
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
            // Restores the button's background with the lin_bg7 drawable once the countdown ends.
            ctv_verify.setBackground(getResources().getDrawable(R.drawable.lin_bg7));
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 42500 ms left shows 42秒.
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
