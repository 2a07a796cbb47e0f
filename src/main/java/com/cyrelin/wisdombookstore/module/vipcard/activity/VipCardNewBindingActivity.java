/*
 * Binds a new membership card to a phone number in two steps. The verify button posts the number
 * to the SMS endpoint and starts a 60-second countdown that keeps the button disabled. The submit
 * button posts the card number, phone, operator and user id to the binding endpoint. Both replies
 * come back to OnResponse, told apart by request codes 635 and 640. A successful SMS reply stores
 * its code in vode, and submit compares the typed code with it, so a bind request is only sent
 * after a successful SMS reply.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.vipcard.SendSMSCResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 新卡绑定
 */

public class VipCardNewBindingActivity extends BaseActivity implements View.OnClickListener,HttpListener {

    /**
     * Built with this activity as both the context and the HttpListener, whose OnResponse handles
     * the replies tagged 635 and 640.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,this);

    /**
     * @desc 验证按钮
     */
    private TextView ctv_verify;
    private EditText et_no;
    private int sexwhich;
    private EditText cet_tel_number;
    /**
     * Kept in a field so that onDestroy can cancel the countdown that is running.
     */
    private TimeCount time;
    private EditText cet_verify_code;
    /**
     * Code from the last successful SMS reply, or null before one arrives.
     */
    private String vode = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_card_new_binding);
        findViewById(R.id.back).setOnClickListener(this);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        et_no = (EditText) findViewById(R.id.et_no);
        cet_tel_number = (EditText) findViewById(R.id.cet_tel_number);
        cet_verify_code = (EditText) findViewById(R.id.cet_verify_code);
        findViewById(R.id.zhuce).setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Read on every click because both the submit branch and the verify branch need the phone
        // number.
        String number = cet_tel_number.getText().toString();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.zhuce:
                String no = et_no.getText().toString();
                String code = cet_verify_code.getText().toString();
                if(no.equals("")){
                    ToastUtil.showMessage(mContext,"会员卡号不能为空");
                    return;
                }
                if(number.equals("")){
                    ToastUtil.showMessage(mContext,"手机号码不能为空");
                    return;
                }
                // String.equals against null is false, so while vode is still null any typed code,
                // even an empty one, gets the error toast.
                if(code.equals(vode)){
                    // Operator name read from the UserName preferences file, or null if it was
                    // never saved; it goes into the map as is.
                    String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("mobile",number);
                    params1.put("card_no",no);
                    params1.put("op_user",op_user);
                    params1.put("user_id",ApplicationVar.getUserId(mContext));
                    c2BHttpRequest.setSize(false);
                    // Tag 640 routes the reply to the binding branch of OnResponse.
                    c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/BindClubCard"),
                            params1, 640);
                }else{
                    ToastUtil.showMessage(getApplicationContext(), "验证码输入有误");
                }
                break;
            case R.id.ctv_verify:
                if(number.equals("")){
                    ToastUtil.showMessage(mContext,"手机号码不能为空");
                    return;
                }
                // Re-enabled only by TimeCount.onFinish 60 seconds later, whether or not the SMS
                // request succeeds.
                ctv_verify.setClickable(false);

                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", number);
                params.put("msgtype", ApplicationVar.msgtypeVar.BINDINGVIP.getValue()+"");
                c2BHttpRequest.setSize(false);
                // Tag 635 routes the reply to the SMS branch, which fills vode.
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/SendMsgByPhone"),
                        params, 635);
                // Runs 60000 ms in 1000 ms steps, so the label changes about once a second for one
                // minute.
                time = new TimeCount(60000, 1000);
                time.start();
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
    protected void onDestroy() {
        // Cancelling stops later ticks and the onFinish call, which would otherwise update
        // ctv_verify after this activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void OnResponse(String str,int what) {
        // A null reply is ignored and the screen stays as it was, while the verify button keeps
        // waiting for its countdown.
        if(str!=null){
            switch (what) {
                case 635:
                    SendSMSCResponseModel sendSmsResponse = DataPaser.json2Bean(str, SendSMSCResponseModel.class);
                    // Only the exact return code SUCCESS counts; any other value shows the
                    // server's return_msg.
                    if (sendSmsResponse.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(this, "发送成功");
                        vode = sendSmsResponse.result;
                    } else {
                        ToastUtil.showMessage(mContext,sendSmsResponse.getReturn_msg());
                    }
                    break;
                case 640:
                    BaseModel baseResponse = DataPaser.json2Bean(str,BaseModel.class);
                    if(baseResponse.getReturn_code().equals("SUCCESS")){
                        ToastUtil.showMessage(this,"绑定新卡成功");
                        // Both card main screens are checked and killed through MyActivityManager
                        // before a new VipCardMainActivity is opened with index 2.
                        if (MyActivityManager.getInstance().isActivity(VipCardMainGuoqiActivity.class)) {
                            MyActivityManager.getInstance().killActivity(VipCardMainGuoqiActivity.class);
                        }
                        if (MyActivityManager.getInstance().isActivity(VipCardMainActivity.class)) {
                            MyActivityManager.getInstance().killActivity(VipCardMainActivity.class);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        openActivity(VipCardMainActivity.class, bundle);
                        finish();

                    }else {
                        ToastUtil.showMessage(mContext,baseResponse.getReturn_msg());
                    }
                    break;
            }
        }

    }

    /**
     * Counts down on the verify button's label and restores the button at the end; it works on
     * this activity's views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onFinish() {
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
            ctv_verify.setBackgroundColor(getResources().getColor(R.color.purple));
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 42500 ms left shows 42秒.
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }


}
