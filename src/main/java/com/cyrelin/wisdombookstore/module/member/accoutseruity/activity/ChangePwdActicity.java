/*
 * Phone-verification step before a password change. The typed number must equal
 * ApplicationVar.MemberVar.phoneNum before a text-message code is requested with a GET that uses
 * connect type 400. That request also starts a 60-second countdown that locks the verify label.
 * Next step posts the phone number, code and session id with connect type 401. OnResponse receives
 * both kinds of answer through the shared c2BHttpRequest and parses only type 400. The
 * customer-service link shows a confirm dialog that places a call.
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
import android.widget.LinearLayout;

import com.lidroid.xutils.http.RequestParams;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.requestmodels.member.login.MemberAccountLogin1RequestModel;
import com.cyrelin.wisdombookstore.models.requestmodels.member.login.MemberAccountSendCodeRequestModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountLoginResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountSendCodeResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.reflection.RequestUtil;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePwdActicity extends BaseActivity implements View.OnClickListener,HttpListener {

	private CustomTextView ctvCustomServ;/* 联系客服 */
	private CustomTextView ctvFindByPay;/* 凭消费小票找回 */
	private Button btNextStep;/* 下一步 */
	private CustomEditText cetTelNum;/* 手机号 */
	private CustomTextView ctvVerify;/* 短信验证 */
	private CustomEditText cetVerCode;/* 验证码 */
	private LinearLayout llCodeNotGet;/* 验证码没收到 */

	private String vercode;//验证码
	private MemberAccountSendCodeResponseModel repVerCodeModrl;/*短信验证返回model*/
	private MemberAccountLoginResponseModel repLogin1Model;/* 登陆model */
	/**
	 * A new timer is made on every code request. onDestroy cancels the latest one.
	 */
	private TimeCount time;
	private String telNum;

	/**
	 * Created when the field is set up, with this activity as both context and listener. Answers
	 * come back through OnResponse, tagged with the connect type passed on each call.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.member_activity_pwd_change);
		ctvCustomServ = (CustomTextView) findViewById(R.id.ctv_customer_services);
		ctvFindByPay = (CustomTextView) findViewById(R.id.ctv_find_by_pay);
		btNextStep = (Button) findViewById(R.id.bt_next_step);
		cetTelNum = (CustomEditText) findViewById(R.id.cet_tel_number);
		ctvVerify = (CustomTextView) findViewById(R.id.ctv_verify);
		cetVerCode = (CustomEditText) findViewById(R.id.cet_verify_code);
		llCodeNotGet = (LinearLayout) findViewById(R.id.ll_code_notget);

		ctvCustomServ.setOnClickListener(this);
		ctvFindByPay.setOnClickListener(this);
		ctvVerify.setOnClickListener(this);
		llCodeNotGet.setOnClickListener(this);
		btNextStep.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				ChangePwdActicity.this.finish();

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
		case R.id.ctv_verify:/* 重新获取 */
			getVerCode();
			break;
		case R.id.ll_code_notget:
			ungetCode();
			break;
		case R.id.bt_next_step:
			stepintoSettingPwd();
			break;
		case R.id.ctv_customer_services:
			phoneService();
			break;
		}
	}

	@SuppressLint("NewApi")
	private void phoneService() {
		// This two-argument Builder constructor needs a newer API level, hence the NewApi
		// suppression.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
		builder.setTitle("拨打电话：");
		builder.setMessage("客服热线:400-555-0100");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly rather than opening the dialler, which
				// needs the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:400-555-0100"));
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// 显示
		AlertDialog ad = builder.create();
		ad.show();
	}

	/*
	 * 短信验证码未收到
	 */
	@SuppressLint("NewApi")
	private void ungetCode() {
	}
	 /* 获取验证码 */
	private void getVerCode() {
		telNum = cetTelNum.getText().toString().trim();
		// The checks run in order: empty input, then no bound number, then a mismatch. A code is
		// requested only when all three pass.
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(mContext,"请输入手机号码",1000);
			return;
		} else if (ApplicationVar.MemberVar.phoneNum == null) {
			ToastUtil.show(mContext,"请先重新进行登录!若原手机已停用，请联系客服！",1000);
			return;
		} else if (!ApplicationVar.MemberVar.phoneNum.equals(telNum)) {
			ToastUtil.show(mContext,"您输入的手机号码不是当前绑定的！",1000);
			return;
		} else {
			MemberAccountSendCodeRequestModel reqVerCodeModel = new MemberAccountSendCodeRequestModel();/*短信验证*/
			reqVerCodeModel.AccountID = telNum;
			// The label is reset here, but the first onTick soon replaces it with the seconds
			// left.
			if (ctvVerify.getText().equals("重新获取")) {
				ctvVerify.setText("验证");
			}
			// 60000 ms in 1000 ms steps updates the label about once a second until onFinish
			// unlocks it.
			time = new TimeCount(60000, 1000);
			time.start();
			ctvVerify.setBackgroundColor(ChangePwdActicity.this.getResources().getColor(R.color.grar_line));
			// The label stays unclickable until onFinish, so no second code can be requested
			// during the countdown.
			ctvVerify.setClickable(false);
			// Connect type 400 must match the case in OnResponse for the reply to be parsed.
			c2BHttpRequest.getHttpResponse(UriFactory.getUrl(
					"/API/Member/CheckMemberMessage", reqVerCodeModel), 400);
		}
	}

	 /* 判断输入的是否是手机号*/
	public boolean isMobileNO(String mobiles) {
		// Accepts eleven digits that start with 13 plus any digit, 15 plus any digit except 4, or
		// 18 plus 0 or 5 to 9. For example, "13912345678" matches and "15412345678" does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

    /**开始计时器*/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the clickable purple label so a new code can be requested.
			ctvVerify.setClickable(true);
			ctvVerify.setText("重新获取");
			ctvVerify.setBackgroundColor(ChangePwdActicity.this.getResources().getColor(R.color.purple));
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// With 45000 ms left, the label reads "45秒".
			ctvVerify.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	/* 进行验证 */
	private void stepintoSettingPwd() {
		vercode = cetVerCode.getText().toString().trim();
		telNum = cetTelNum.getText().toString().trim();
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(mContext,"请输入手机号码！",1000);
			return;
		} else if (TextUtils.isEmpty(vercode)) {
			ToastUtil.show(mContext,"请输入验证码",1000);
			return;
		} else if (!telNum.equals(ApplicationVar.MemberVar.phoneNum)) {
			ToastUtil.show(mContext,"请输入正确的手机号码！",1000);
			return;
		} else {
			MemberAccountLogin1RequestModel reqLogin1Model = new MemberAccountLogin1RequestModel();/*登录*/
			// 设置请求执行对象
			reqLogin1Model.AccountID = telNum;
			reqLogin1Model.Code = vercode;
			reqLogin1Model.Sessionid = ApplicationVar.Sessionid;
			// RequestUtil turns the model's fields into POST parameters, and connect type 401 tags
			// the reply.
			RequestParams params = RequestUtil.addPostPara(reqLogin1Model);
			c2BHttpRequest.postHttpResponse(UriFactory.getUri(
					"/API/Member/RegisterMember"), params, 401);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps the timer from calling onTick or onFinish on views after the activity
		// is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result is ignored. Only type 400 is parsed, into repVerCodeModrl, and other types
		// pass through without action.
		if (result != null) {
			switch (connectType) {
			case 400:/* 获取验证码 */
				repVerCodeModrl = DataPaser.json2Bean(result,
						MemberAccountSendCodeResponseModel.class);
				break;
			}
		}
	}

}
