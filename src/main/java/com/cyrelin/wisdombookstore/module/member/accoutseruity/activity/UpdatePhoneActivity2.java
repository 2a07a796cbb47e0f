/*
 * Runs the second step of the phone change: the user types a new number, requests an SMS code for
 * it, and confirms. getVerCode remembers that number in telNum, posts request 635 and starts the
 * 60-second lock on the button. OnResponse stores the returned code in vode. confirm checks the
 * typed code against vode and checks that the number has not been edited since the request. If the
 * user is not logged in, it opens the login screen. Otherwise it posts the change as request 405.
 * A successful 405 reply saves the new number under the "Mobile" preference, cancels the timer and
 * closes the screen.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountLoginResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.vipcard.SendSMSCResponseModel;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePhoneActivity2 extends BaseActivity implements View.OnClickListener, HttpListener {


    private CustomTextView ctvVerify;
    private CustomEditText cetVerCode, cetTelNum;

    private Button btNextStep;
    private MemberAccountLoginResponseModel repLogin1Model;
    private TimeCount time;
    private String vercode;
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(UpdatePhoneActivity2.this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.update_activity_phone2);

        btNextStep = (Button) findViewById(R.id.bt_confirm);
        cetTelNum = (CustomEditText) findViewById(R.id.cet_tel_number);
        ctvVerify = (CustomTextView) findViewById(R.id.ctv_verify);
        cetVerCode = (CustomEditText) findViewById(R.id.cet_verify_code);
        btNextStep.setOnClickListener(this);
        ctvVerify.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UpdatePhoneActivity2.this.finish();
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_verify:
                getVerCode();

                break;

            case R.id.bt_confirm:
                confirm();

                break;
        }
    }


    /**
     * 提交新手机号
     */
    private void confirm() {

        String phone = cetTelNum.getText().toString().trim();
        // The checks run in a fixed order: empty number, then empty code, then code mismatch, then
        // changed number. Each failing check shows a toast and stops.
        if (TextUtils.isEmpty(cetTelNum.getText())) {
            ToastUtil.show(mContext, "请输入手机号码", 1000);
            return;
        } else if (TextUtils.isEmpty(cetVerCode.getText())) {
            ToastUtil.show(mContext, "请输入验证码", 1000);
            return;
        } else if (!vode.equals(cetVerCode.getText().toString().trim())) {
            ToastUtil.show(mContext, "请输入正确的验证码", 1000);
            return;
        } else if (!phone.equals(telNum)) {
            ToastUtil.show(mContext, "请重新获取验证码", 1000);
            return;
        } else {
            // This local request shadows the field but also uses this activity as its listener, so
            // its reply still reaches OnResponse.
            C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);

            HashMap<String, String> params = new HashMap<String, String>();

            String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
            String userId = ApplicationVar.getUserId(UpdatePhoneActivity2.this);

            // The comment below treats a user id of "0" as not logged in. In that case a "state"
            // flag of "1" is saved and the login page is opened instead of sending the change.
            if (userId.equals("0")) {
                SharedPreferencesUtil.saveStringData(mContext, "state", "state", "1");

                // 未登录时先进入登录页
                openActivity(LoginPwdActivity.class);
            } else {

                params.put("user_id", userId);
                params.put("op_user", op_user);//操作人账号
                // The old number is read from the same "Mobile" preference that the first step
                // displays, while the new number is the trimmed value that passed the checks
                // above.
                params.put("old_mobile", SharedPreferencesUtil.getStringData(mContext, "Mobile", "Mobile", ""));

                params.put("new_mobile", phone);

                c2BHttpRequest.setSize(false);
                // Request code 405 tells OnResponse to parse the reply as a plain BaseModel
                // result.
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/ModifiedMobile"), params, 405);
            }
        }
    }

    /**
     * 电话客服
     */
    @SuppressLint("NewApi")
    private void phoneService() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        builder.setTitle("拨打电话：");
        builder.setMessage("客服热线:400-000-0000");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials immediately and needs the CALL_PHONE permission to be granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });
        AlertDialog ad = builder.create();
        ad.show();
    }


    /**
     * Set only by getVerCode, so it records the number that the current vode belongs to.
     */
    private String telNum;

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // The number is captured when the code is requested, and confirm later compares the field
        // against it.
        telNum = cetTelNum.getText().toString().trim();
        if (TextUtils.isEmpty(telNum)) {
            ToastUtil.show(mContext, "请输入手机号码！", 1000);
            return;
        }
        else {
            if (ctvVerify.getText().equals("重新获取")) {
                ctvVerify.setText("验证");
            }
            time = new TimeCount(60000, 1000);
            time.start();
            ctvVerify.setBackgroundColor(getResources().getColor(R.color.grar_line));
            // The button is disabled for the countdown so only one request and one timer exist at
            // a time. TimeCount.onFinish re-enables it.
            ctvVerify.setClickable(false);

            HashMap<String, String> params = new HashMap<String, String>();

            params.put("phone", telNum);
            params.put("msgtype", "6");
            c2BHttpRequest.setSize(false);
            c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/SendMsgByPhone"), params, 635);
        }
    }

    /***
     * 验证手机号码
     **/
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Empty until a 635 reply reports "SUCCESS", after which it holds the code that confirm
     * expects.
     */
    String vode = "";

    @Override
    public void OnResponse(String result, int connectType) {
        if (null != result) {
            switch (connectType) {
                case 635:
                    SendSMSCResponseModel msg21 = DataPaser.json2Bean(result,
                            SendSMSCResponseModel.class);
                    if (msg21.getReturn_code().equals("SUCCESS")) {

                        ToastUtil.showMessage(this, "发送成功");
                        vode = msg21.result;
                    } else
                        ToastUtil.showMessage(mContext, msg21.getReturn_msg());

                    break;
                case 405:

                    BaseModel baseResponse = DataPaser.json2Bean(result, BaseModel.class);

                    if (baseResponse.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(this, "修改手机号码成功");
                        // Overwrites the stored number with the new one, so the first step's
                        // screen and the next change's old_mobile both use it.
                        SharedPreferencesUtil.saveStringData(mContext, "Mobile", "Mobile", cetTelNum.getText().toString().trim() + "");
                        // The timer is cancelled before finish so that it cannot update the views
                        // of a closing activity.
                        if (time != null) {
                            time.cancel();
                        }
                        finish();
                    } else
                        ToastUtil.showMessage(mContext, baseResponse.getReturn_msg());

                    break;
                default:

                    break;

            }
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFinish() {
            ctvVerify.setClickable(true);
            ctvVerify.setText("重新获取");
            ctvVerify.setBackgroundColor(getResources().getColor(R.color.purple));

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds remaining, truncated, so 1,900 ms left displays "1秒".
            ctvVerify.setText((millisUntilFinished / 1000) + "秒");

        }
    }
}
