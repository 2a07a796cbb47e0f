/*
 * Runs the first step of changing the password: it shows the tail of the stored mobile number,
 * asks the server to text a verification code, and lets the user go on only once the typed code
 * equals the one the server returned. onCreate reads the number from SharedPreferences before
 * initView, because initView uses it. Tapping the verify label starts a 60-second TimeCount that
 * locks the label, and posts request 635. OnResponse keeps the returned code in vode, which
 * stepintoSettingPwd compares against the input; onDestroy cancels a running timer.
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
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountLoginResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.vipcard.SendSMSCResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description:验证绑定手机侧
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener,
        HttpListener {
    private CustomTextView ctvCustomServ, ctvFindByPay, ctvVerify;
    private CustomEditText cetVerCode;// 验证码
    private Button btNextStep;
    private TextView cet_tel_number;
    /**
     * Countdown that keeps the verify label locked; a new one is made on each request and the
     * latest is cancelled in onDestroy.
     */
    private TimeCount time;

    private String telNum;// 手机号
    /**
     * Code returned by a successful send; it stays empty until OnResponse stores one, and since
     * empty input is rejected first, no entry can pass before then.
     */
    private String vode = "";// 发送后返回的验证码
    private String vercode;// 输入的验证码
    /**
     * Shared request object with this activity as its listener, so replies arrive in OnResponse
     * tagged with the number passed to postHttpResponse1.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    String userID = "";
    String UserName = "";
    private MemberAccountLoginResponseModel repLogin1Model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData and initView because initView slices this value; it is an empty
        // string when nothing is stored.
        telNum = SharedPreferencesUtil.getStringData(mContext, "Mobile", "Mobile",
                "");
        initData();
        initView();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.update_activity_pwd);
        cet_tel_number = (TextView) findViewById(R.id.cet_tel_number);
        // Only the last four characters are shown, so an 11-digit number displays just its final
        // four digits; the length check skips an empty stored number.
        if (telNum.length() > 0) {
            cet_tel_number.setText(telNum.substring(telNum.length() - 4, telNum
                    .length()));
        }
        ctvCustomServ = (CustomTextView) findViewById(R.id.ctv_customer_services);
        ctvFindByPay = (CustomTextView) findViewById(R.id.ctv_find_by_pay);
        btNextStep = (Button) findViewById(R.id.bt_next_step);
        ctvVerify = (CustomTextView) findViewById(R.id.ctv_verify);
        cetVerCode = (CustomEditText) findViewById(R.id.cet_verify_code);

        ctvCustomServ.setOnClickListener(this);
        ctvFindByPay.setOnClickListener(this);
        btNextStep.setOnClickListener(this);
        ctvVerify.setOnClickListener(this);
        // This row has no field; onClick routes its id to the help dialog about codes not
        // arriving.
        findViewById(R.id.ll_code_notget).setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setUnderLine(ctvCustomServ);
        setUnderLine(ctvFindByPay);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_verify:// 获取验证码
                getVerCode();
                break;

            case R.id.ll_code_notget:
                ungetCode();
                break;

            case R.id.ctv_customer_services:
                phoneService();
                break;

            case R.id.bt_next_step:
                stepintoSettingPwd();
                break;
            default:
                break;
        }
    }


    @SuppressLint("NewApi")
    private void ungetCode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,3);
        builder.setMessage("验证码已经发送到您的手机，如果没收到，请确认您填写的手机号码是否正确，或者是否被拦截，再稍后重试！");
        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog  dialog= builder.create();
        // The title bar is removed so only the message and the back button show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * 进入设置新密码界面
     */
    private void stepintoSettingPwd() {
        // Input is trimmed before both checks, so surrounding spaces don't make a correct code
        // fail.
        vercode = cetVerCode.getText().toString().trim();
        if (TextUtils.isEmpty(vercode)) {
            ToastUtil.show(mContext, "请输入验证码！", 1000);
        } else if (!vercode.equals(vode)) {
            ToastUtil.show(mContext, "验证码错误", 1000);
        } else {
            // finish takes this step off the back stack, so Back from the next screen does not
            // return here.
            Intent intent = new Intent(mContext, UpdatePwdActivity2.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取手机验证码
     */
    @SuppressWarnings("boxing")
    private void getVerCode() {
        // Resets a label left at 重新获取 by an earlier countdown before the new countdown starts
        // writing seconds into it.
        if (ctvVerify.getText().equals("重新获取")) {
            ctvVerify.setText("验证");
        }
        // 60 s in total with a 1 s tick; the label stays unclickable and grey until onFinish.
        time = new TimeCount(60000, 1000);
        time.start();
        ctvVerify.setBackgroundColor(getResources().getColor(R.color.grar_line));
        ctvVerify.setClickable(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", telNum);
        // The message type is sent as its numeric value turned into a string.
        params.put("msgtype", ApplicationVar.msgtypeVar.UPDATEPWD.getValue()
                + "");
        c2BHttpRequest.setSize(false);
        // Tag 635 is how OnResponse recognises the reply to this request.
        c2BHttpRequest.postHttpResponse1(UriFactory
                .getUri("/API/Member/SendMsgByPhone"), params, 635);
    }

    @Override
    protected void onDestroy() {
        // time is null if no code was ever requested; cancelling stops ticks from writing to views
        // of a destroyed activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 将验证码按钮设置为重新获取
     */
    class TimeCount extends CountDownTimer {

        /**
         * Both values are in milliseconds; getVerCode passes 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFinish() {
            // Re-enables the label and switches it to 重新获取 so the next tap requests a fresh code.
            ctvVerify.setClickable(true);
            ctvVerify.setText("重新获取");
            ctvVerify.setBackgroundColor(getResources().getColor(R.color.purple));
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 42500 ms left shows 42秒.
            ctvVerify.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    @SuppressLint("NewApi")
    private void phoneService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,3);
        builder.setTitle("拨打电话：");
        builder.setMessage("客服热线:400-000-0000");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The CALL action dials at once rather than opening the dialer, which needs the
                // phone-call permission on the device.
                Intent intent = new Intent(
                        "android.intent.action.CALL",
                        Uri.parse("tel:" + "400-000-0000")
                );
                startActivity(intent);
            }
        });
        // Cancel does nothing itself; the dialog still closes when either button is pressed.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog ad = builder.create();
        ad.show();


    }

    /**
     * 判断手机号码是否正确
     *
     * @param mobiles
     * @return
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void OnResponse(String result, int connectType) {

        // A null result is ignored, leaving vode unchanged and the countdown running.
        if (result != null) {

            switch (connectType) {

                case 635:// 发送手机验证码
                    SendSMSCResponseModel sendSmsResponse = DataPaser.json2Bean(
                            result, SendSMSCResponseModel.class);

                    // Only a SUCCESS return code replaces vode, so a failed resend keeps any
                    // earlier code valid.
                    if (sendSmsResponse.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(this, "发送成功");
                        vode = sendSmsResponse.result;
                    } else {

                        ToastUtil.showMessage(mContext,
                                sendSmsResponse.getReturn_msg());
                    }

                    break;

                default:
                    break;
            }

        }
    }

}
