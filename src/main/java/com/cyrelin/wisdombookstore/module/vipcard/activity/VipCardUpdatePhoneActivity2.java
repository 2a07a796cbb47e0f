/*
 * Drives a two-step phone-number change for a member card: the user requests an SMS code for the
 * new number, then submits that code to change the number on the server. onClick posts both
 * requests, and OnResponse handles their replies under the tags 635 and 641. The fields vode and
 * vode_phone carry state between the steps: the code the server returned and the number it was
 * requested for. A TimeCount locks the request button for 60 seconds, and onDestroy cancels it.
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

public class VipCardUpdatePhoneActivity2 extends BaseActivity implements
		View.OnClickListener, HttpListener {
	private TextView ctv_verify;
	private EditText cet_tel_number, cet_verify_code;
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	private TextView tv_ok;
	/**
	 * Set only by a successful 635 reply and null until then, so submitting before any code has
	 * arrived is refused.
	 */
	private String vode = null;
	/**
	 * Recorded when the request is posted, not when it succeeds; submission requires the current
	 * number to equal it, so editing the number after requesting forces a new code.
	 */
	private String vode_phone = null;
	/**
	 * Is -1 when the launching intent has no member_id extra, and is sent as text in the change
	 * request.
	 */
	private int member_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_udpate_phone2);
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		cet_tel_number = (EditText) findViewById(R.id.cet_tel_number);
		cet_verify_code = (EditText) findViewById(R.id.cet_verify_code);
		ctv_verify.setOnClickListener(this);
		findViewById(R.id.zhuce).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		member_id = getIntent().getIntExtra("member_id", -1);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		final String number = cet_tel_number.getText().toString();

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ctv_verify:
			if (number.equals("")) {
				ToastUtil.showMessage(mContext, "手机号码不能为空");
				return;
			}
			ctv_verify.setClickable(false);// 获取验证码后立即取消点击事件
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", number);
			vode_phone = number;
			params.put("msgtype", ApplicationVar.msgtypeVar.UPDATEPHONE
					.getValue() + "");
			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(
					UriFactory.getUri("/API/Member/SendMsgByPhone"), params,
					635);
			// The countdown starts as soon as the request is posted, whatever the reply, so the
			// button stays locked for the full 60 seconds even if sending fails.
			time = new TimeCount(60000, 1000);
			time.start();// 调用倒计时的方法
			break;
		case R.id.zhuce:
			String code = cet_verify_code.getText().toString();
			if (number.equals("")) {
				ToastUtil.showMessage(mContext, "手机号码不能为空");
				return;
			}

			// Gives the same message as a wrong code when no code has arrived yet or the number
			// differs from the one the code was requested for.
			if (vode == null || !number.equals(vode_phone)) {
				ToastUtil.showMessage(getApplicationContext(), "验证码输入有误");
				return;
			}

			// The entered code is compared with the one held from the SMS reply, and the change
			// request is sent only when they match.
			if (code.equals(vode)) {
				// Operator name comes from stored preferences; null is passed on if nothing was
				// saved.
				String op_user = SharedPreferencesUtil.getStringData(mContext,
						"UserName", "UserName", null);

				Map<String, String> paramsregister = new HashMap<String, String>();
				paramsregister.put("new_mobile", number);
				paramsregister.put("op_user", op_user);
				paramsregister.put("member_id", member_id + "");
				paramsregister.put("user_id", ApplicationVar.getUserId(mContext));
				c2BHttpRequest.setSize(false);
				c2BHttpRequest.postHttpResponse1(
						UriFactory.getUri("/API/Member/ModifyMobile"),
						paramsregister, 641);

			} else {
				ToastUtil.showMessage(getApplicationContext( ), "验证码输入有误");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Held so onDestroy can cancel it; the button is unclickable while it runs, so a new timer is
	 * created only after the previous one finished.
	 */
	private TimeCount time;

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {
			ctv_verify.setClickable(true);// 设置获取验证码按钮可以点击
			ctv_verify.setText("重新获取");// 设置获取验证码按钮提示文字
			ctv_verify.setBackground(getResources().getDrawable(
					R.drawable.lin_bg7));// 设置获取验证码按钮的背景
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 42300 ms left shows as "42秒".
			ctv_verify.setText(millisUntilFinished / 1000 + "秒");// 设置倒计时时间
		}

	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result is dropped with no message to the user.
		if (result != null) {
			switch (connectType) {
			case 635:

				SendSMSCResponseModel responseModel_sendCMMS = DataPaser
						.json2Bean(result, SendSMSCResponseModel.class);
				if (responseModel_sendCMMS.getReturn_code().equals("SUCCESS")) {
					ToastUtil.showMessage(this, "发送成功");
					// Stored only on SUCCESS; the returned result becomes the code the zhuce
					// branch expects.
					vode = responseModel_sendCMMS.result;

				} else {
					ToastUtil.showMessage(mContext,
							responseModel_sendCMMS.getReturn_msg());
				}

				break;
			case 641:
				BaseModel baseModel_update = DataPaser.json2Bean(result,
						BaseModel.class);

				if (baseModel_update.getReturn_code().equals("SUCCESS")) {
					ToastUtil.showMessage(this, "重设手机号码成功");
					// Any existing VipCardMainActivity is closed first, so the one opened next is
					// a new instance that receives index 2.
					if(MyActivityManager.getInstance().isActivity(VipCardMainActivity.class)){
						MyActivityManager.getInstance().killActivity(VipCardMainActivity.class);
					}
					Bundle bundle = new Bundle();
					bundle.putInt("index", 2);
					openActivity(VipCardMainActivity.class, bundle);
					// Finishing after the launch leaves the main screen as the visible activity.
					finish();
					
				}else {
					ToastUtil.showMessage(mContext,
							baseModel_update.getReturn_msg());
				}
				break;

			default:
				break;
			}
		}

	}

}
