/*
 * Runs the second step of changing the password: it reads optional user name and id extras,
 * validates two password fields, and posts the new password with request tag 405.
 * UpdatePwdActivity opens it without extras, so confirm then falls back to the stored user id and
 * name. A SUCCESS reply overwrites the stored login identity, resets ApplicationVar.uid and sends
 * the user to LoginPwdActivity to sign in again; any other reply only shows the server message.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 设置新密码
 */
public class UpdatePwdActivity2 extends BaseActivity implements View.OnClickListener,
        HttpListener {
    /**
     * 设置新密码
     */
    private Button btConfirm;
    /**
     * 新密码
     */
    private CustomEditText cetPwdFirst;
    /**
     * 再次输入
     */
    private CustomEditText cetPwdSecond;

    /**
     * 手机号码
     */
    private CustomEditText cet_phone;

    private C2BHttpRequest c2bHttpRequest;

    private int IsFirstLogin;

    public static final int FIRST_lOGIN = 1;
    public static final int TIMES_LOGIN = 2;
    public static final int CHANG_PWD = 3;
    private String UserName, userID;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData can run before initView because it only reads extras and touches no views.
        initData();
        initView();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.update_activity_pwd2);
        cet_phone = (CustomEditText) findViewById(R.id.cet_phone);
        cetPwdFirst = (CustomEditText) findViewById(R.id.cet_pwd_first);
        cetPwdSecond = (CustomEditText) findViewById(R.id.cet_pwd_second);
        btConfirm = (Button) findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        intent = getIntent();
        // Either extra may be absent and so null; confirm checks userID for that case.
        UserName = intent.getStringExtra("UserName");
        userID = intent.getStringExtra("userID");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * 实现密码设置功能
     */
    private void confirm() {
        // The compared and sent values are trimmed, while the two empty checks below look at the
        // raw text.
        String pwd1 = cetPwdFirst.getText().toString().trim();
        String pwd2 = cetPwdSecond.getText().toString().trim();
        // Because emptiness is tested on untrimmed text, a field holding only spaces passes here
        // but trims to length 0 and then fails the 6-20 check.
        if (TextUtils.isEmpty(cetPwdFirst.getText())) {
            ToastUtil.show(mContext, "请输入密码", 1000);
        } else if (TextUtils.isEmpty(cetPwdSecond.getText())) {
            ToastUtil.show(mContext, "请重复输入密码", 1000);
        } else if (!pwd1.equals(pwd2)) {
            ToastUtil.show(mContext, "您两次输入的密码不同，请重新输入！", 1000);
        } else if (pwd1.length() < 6 || pwd1.length() > 20) {
            ToastUtil.show(mContext, "密码长度必须为6-20位", 1000);
        } else {
            // 提交
            C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
            String op_user = SharedPreferencesUtil.getStringData(mContext,
                    "UserName", "UserName", null);
            Map<String, String> params = new HashMap<String, String>();
            // Only when the id extra is missing are both the id and name replaced from storage; a
            // supplied id keeps the extra name even if that one is null.
            if (userID == null) {
                userID = ApplicationVar.getUserId(mContext);
                UserName = op_user;
            }
            params.put("user_id", userID);
            params.put("op_user", UserName);
            // The phone number comes from the same Mobile key that UpdatePwdActivity displays and
            // sends the code to.
            params.put("phone", SharedPreferencesUtil.getStringData(mContext,
                    "Mobile", "Mobile", ""));
            // pwd2 equals pwd1 here, since the mismatch case returned earlier.
            params.put("pwd", pwd2);
            c2BHttpRequest.setSize(false);
            c2BHttpRequest.postHttpResponse1(UriFactory
                    .getUri("/API/Member/ModifiedPwd"), params, 405);
        }
    }

    /**
     * 校验密码正确性
     *
     * @param str
     * @param regex
     * @return
     */
    public boolean match(String str, String regex) {
        return str.matches(regex);
    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null result is ignored, leaving the user on this screen to retry.
        if (result != null) {
            switch (connectType) {

                case 405:
                    BaseModel baseModel = DataPaser.json2Bean(result,
                            BaseModel.class);
                    if ("SUCCESS".equals(baseModel.getReturn_code())) {
                        ToastUtil.show(mContext, "您的密码修改成功,请重新登录！",
                                1000);
                        // Overwrites the stored user id and user name with null, so the old
                        // identity is not reused after the password change.
                        SharedPreferencesUtil.saveStringData(mContext,
                                ApplicationVar.UserId + "", ApplicationVar.UserId,
                                null);
                        SharedPreferencesUtil.saveStringData(mContext,
                                "UserName", "UserName", null);
                        ApplicationVar.uid = "0";
                        // finish closes this screen so Back from the login page does not return
                        // here.
                        openActivity(LoginPwdActivity.class);
                        finish();
                    } else {
                        ToastUtil.show(mContext, baseModel.getReturn_msg(),
                                1000);
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
