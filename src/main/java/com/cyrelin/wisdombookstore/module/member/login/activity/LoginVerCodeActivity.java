/*
 * Verification-code login screen. Tapping verify checks the phone number, starts a 60-second
 * countdown that locks the button, and posts the number to the message-check endpoint under code
 * 400. The reply comes back through OnResponse, which unlocks the button and shows the retry label
 * on a FAIL reply or a null result. The login button only checks that phone and code are filled
 * in, then hands the phone number to SetPwdActivity and closes. A link switches to password login.
 */
package com.cyrelin.wisdombookstore.module.member.login.activity;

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
import android.widget.RelativeLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountLoginResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountSendCodeResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginVerCodeActivity extends BaseActivity implements View.OnClickListener,HttpListener{

	private CustomTextView ctvAccPwdLogin, ctvVerify;
	private CustomEditText cetTelNum, cetVerCode;
	private Button btLogin;
	private String telNum;
	private RelativeLayout rlRoot;
	/**
	 * Countdown created on each send; it is null until the first send, and onDestroy guards
	 * against that.
	 */
	private TimeCount time;
	private MemberAccountSendCodeResponseModel repVerCodeModrl;
	private MemberAccountLoginResponseModel repLogin1Model;
	/**
	 * Built as a field initializer, so it exists before onCreate. This activity receives its
	 * replies.
	 */
	C2BHttpRequest c2BHttpRequest=new C2BHttpRequest(LoginVerCodeActivity.this, this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	
	@Override
	protected void initView() {
		setContentView(R.layout.member_activity_vercode_logining);
		rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
		ctvAccPwdLogin = (CustomTextView) findViewById(R.id.ctv_acc_pwd_login);
		cetTelNum = (CustomEditText) findViewById(R.id.cet_tel_number);
		ctvVerify = (CustomTextView) findViewById(R.id.ctv_verify);
		cetVerCode = (CustomEditText) findViewById(R.id.cet_verify_code);
		btLogin = (Button) findViewById(R.id.bt_login);
		ctvVerify.setOnClickListener(this);
		btLogin.setOnClickListener(this);
		ctvAccPwdLogin.setOnClickListener(this);
		setUnderLine(ctvAccPwdLogin);
		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	@Override
	protected void initData() {

	}
	/**
	 * Countdown that shows the remaining seconds on the verify label each tick. When it ends, it
	 * makes the label clickable again with the retry text and the purple background.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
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
			// Integer division drops the fraction, so 45300 ms left shows as 45.
			ctvVerify.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctv_verify:
			getVerCode();
			break;
		case R.id.ctv_customer_services:
			phoneService();
			break;
		case R.id.bt_login:
			login();
			break;
		// Opens password login and closes this screen so the two do not stack.
		case R.id.ctv_acc_pwd_login:
			openActivity(LoginPwdActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Shows a confirm dialog for the hotline. Confirm starts an ACTION_CALL intent, which Android
	 * only allows with the CALL_PHONE permission. Cancel just closes the dialog.
	 */
	@SuppressLint("NewApi")
	private void phoneService() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		
		builder.setTitle("拨打电话：");
		builder.setMessage("客服热线:400-000-0000");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
							startActivity(intent);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			AlertDialog ad = builder.create();
			ad.show();
	}

	@SuppressLint("NewApi")
	private void ungetCode() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
	        builder.setMessage("验证码已经发送到您的手机，如果没收到，请确认您填写的手机号码是否正确，或者是否被拦截，再稍后重试！");
	        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
	       
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	            }
	        });
	        AlertDialog dialog = builder.create();
	        // The title bar is removed before show(), because Android rejects window features once
	        // the dialog content is created.
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.show();
	}
	
	
	/**
	 * Only emptiness is checked here. The phone number is the one value passed on, under the
	 * "phone" key that SetPwdActivity reads.
	 */
	private void login() {
		String vercode = cetVerCode.getText().toString().trim();
		telNum = cetTelNum.getText().toString().trim();
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(mContext, "请输入手机号码！", 1000);
		} else if (TextUtils.isEmpty(vercode)) {
			ToastUtil.show(mContext, "请输入验证码", 1000);
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("phone", telNum);
			openActivity(SetPwdActivity.class,bundle);
			finish();
		}
	}
	
	/**
	 * The number must be non-empty and match isMobileNO before any request is sent.
	 */
	private void getVerCode() {
		telNum = cetTelNum.getText().toString().trim();
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(mContext, "请输入手机号码！", 1000);
		} else if (!isMobileNO(telNum)) {
			ToastUtil.show(mContext, "请输入正确的手机号码！", 1000);
		} else {
				// Puts back the default label if the last countdown ended on the retry text; the
				// next tick overwrites it anyway.
				if (ctvVerify.getText().equals("重新获取")) {
					ctvVerify.setText("验证");
				}
				// 60000 ms in 1000 ms steps gives about one label update per second for a minute.
				time = new TimeCount(60000, 1000);
				time.start();
				ctvVerify.setBackgroundColor(getResources().getColor(R.color.grar_line));
				// Greying and disabling the label blocks repeat sends until the countdown ends or
				// a failure resets it.
				ctvVerify.setClickable(false);
				Map<String, String> params = new HashMap<String, String>();
				params.put("phone", telNum+"");
				c2BHttpRequest.setSize(false);
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/CheckMemberMessage"), 
						params, 400);
			
		}
	}


	public boolean isMobileNO(String mobiles) {
		  // Accepts exactly 11 digits starting 13, 14, 17 or 18 with any third digit, or 15 with
		  // any third digit except 4. So a number starting 154 is rejected, as is anything with
		  // spaces or extra digits.
		  Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");  
		  Matcher m = p.matcher(mobiles);  
		  return m.matches();  
		 }

	@Override
	public void OnResponse(String result, int connectType) {
		if (result!=null) {
			switch (connectType) {
			case 400:
				// Parsed only for the 400 send-code reply; its code decides between the success
				// toast and the reset.
				repVerCodeModrl =DataPaser.json2Bean(result, MemberAccountSendCodeResponseModel.class);
				if(repVerCodeModrl.getReturn_code().equals("SUCCESS")) {
					ToastUtil.show(mContext, "发送成功", 1000);
				}else {
					// Stops the timer so later ticks don't overwrite the retry label set below.
					time.cancel();
					ToastUtil.show(mContext, repVerCodeModrl.getReturn_msg(), 1000);
					ctvVerify.setClickable(true);
					ctvVerify.setText("重新获取");
					ctvVerify.setBackgroundColor(getResources().getColor(R.color.purple));
				}
				break;
				default:
					break;
			}
		}else {
			// A null result gets the same reset as a failed reply, but with no toast.
			time.cancel();
			ctvVerify.setClickable(true);
			ctvVerify.setText("重新获取");
			ctvVerify.setBackgroundColor(getResources().getColor(R.color.purple));
		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling first stops ticks from touching views after the activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
		MyActivityManager.getInstance().killActivity(this);
	}
}
