/*
 * Runs the forgot-password screen: the user enters a phone number and taps to request a code, and
 * the activity posts the number to the retrieve-password endpoint while a 60-second countdown
 * locks the request button. OnResponse handles the reply tagged 403 and stores the returned
 * security code, user id and user name in fields. stepintoSettingPwd later compares the typed code
 * with that stored code. On a match it hands the user id, name and phone number to
 * SettingPwdActivity and closes itself, so the next step can only succeed after a successful code
 * response.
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

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountLoginResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener,
		HttpListener {
	/**
	 * Created with this activity as both context and HttpListener, so its replies are handled by
	 * OnResponse below.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	// 手机号码
	private CustomEditText cetTelNum;
	// 验证码
	private CustomEditText cetVerCode;
	// 下一步
	private Button btNextStep;
	// 客服热线、支付找回、获取验证码
	private CustomTextView ctvCustomServ, ctvFindByPay, ctvVerify;
	private MemberAccountLoginResponseModel repLogin1Model;
	private String vercode, telNum;
	/**
	 * Security code from the last successful 403 reply. It stays empty until a reply arrives, so
	 * any non-empty code typed before then fails the comparison in stepintoSettingPwd.
	 */
	String end = "";
	/**
	 * userID and UserName are filled by the same reply as end and are forwarded unchanged as
	 * intent extras.
	 */
	String userID = "";
	String UserName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void initView() {
		// The layout is set here, ahead of every findViewById call below, so initView must run
		// before anything touches the views.
		setContentView(R.layout.member_activity_pwd_find);
		// 客服热线
		ctvCustomServ = (CustomTextView) findViewById(R.id.ctv_customer_services);
		// 支付返回退款账户找回密码
		ctvFindByPay = (CustomTextView) findViewById(R.id.ctv_find_by_pay);
		// 下一步
		btNextStep = (Button) findViewById(R.id.bt_next_step);
		// 手机号码
		cetTelNum = (CustomEditText) findViewById(R.id.cet_tel_number);
		// 点击获取验证码
		ctvVerify = (CustomTextView) findViewById(R.id.ctv_verify);
		// 验证码
		cetVerCode = (CustomEditText) findViewById(R.id.cet_verify_code);

		ctvCustomServ.setOnClickListener(this);
		ctvFindByPay.setOnClickListener(this);
		btNextStep.setOnClickListener(this);
		// 点击获取验证码
		ctvVerify.setOnClickListener(this);
		// The code-not-received row opens the explanatory dialog from ungetCode.
		findViewById(R.id.ll_code_notget).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FindPwdActivity.this.finish();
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
		case R.id.ctv_verify:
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
		}
	}

	/**
	 * 使用dialog弹出框提示客户是否进行拨号操作
	 */
	@SuppressLint("NewApi")
	private void phoneService() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this, 3);

		builder.setTitle("拨打电话：");
		builder.setMessage("客服热线:400-000-0000");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials at once instead of opening the dialer, so it needs the
				// CALL_PHONE permission at run time.
				Intent intent = new Intent(
						"android.intent.action.CALL", Uri.parse("tel:400-000-0000"));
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
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				3);
		builder.setMessage("验证码已经发送到您的手机，如果没收到，请确认您填写的手机号码是否正确，或者是否被拦截，再稍后重试！");
		builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		// Must be requested before show(), because window features cannot change once the dialog
		// content exists.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	private void stepintoSettingPwd() {
		vercode = cetVerCode.getText().toString().trim();
		telNum = cetTelNum.getText().toString().trim();
		// 验证用户输入的手机号码是否为空
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(mContext, "请输入手机号码！",
					1000);
		} else if (TextUtils.isEmpty(vercode)) {
			ToastUtil.show(mContext, "请输入验证码！",
					1000);
		} else if (!vercode.equals(end)) {
			ToastUtil.show(mContext, "验证码错误",
					1000);
		} else {
			Intent intent = new Intent(mContext,
					SettingPwdActivity.class);
			// These extra keys must match the ones read in SettingPwdActivity.initData.
			intent.putExtra("userID", userID);
			intent.putExtra("UserName", UserName);
			intent.putExtra("telNum", telNum);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so Back from the password screen
			// does not return here.
			finish();
		}
	}

	/**
	 * 获取手机验证码
	 */
	private void getVerCode() {
		telNum = cetTelNum.getText().toString().trim();
		// 验证用户输入的手机号码是否为空
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(mContext, "请输入手机号码！",
					1000);
		} else {
			if (ctvVerify.getText().equals("重新获取")) {
				ctvVerify.setText("验证");
			}
			// 倒计时处理
			time = new TimeCount(60000, 1000);
			time.start();
			ctvVerify
					.setBackgroundColor(getResources().getColor(R.color.grar_line));
			ctvVerify.setClickable(false);
			// 请求服务器发送验证码
			Map<String, String> params = new HashMap<String, String>();
			// The phone number goes under the key "value", and the tag 403 routes the reply to the
			// matching case in OnResponse.
			params.put("value", telNum);
			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(
					UriFactory.getUri("/API/Member/RetrievePwd"), params,
					403);

		}

	}

	/**
	 * 验证手机号码
	 * 
	 * @param mobiles
	 * @return boolean
	 */
	public boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits starting with 13x, with 15 followed by any digit but 4, or
		// with 18 followed by 0 or 5-9. For example, 13812345678 matches and 15412345678 does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	private TimeCount time;

	@Override
	protected void onDestroy() {
		// time is null if no code was ever requested. Cancelling stops further ticks from touching
		// views after destroy.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * An inner, non-static class, so its callbacks can reach ctvVerify and getResources of the
	 * enclosing activity.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {// 计时完毕时触发
			ctvVerify.setClickable(true);
			ctvVerify.setText("重新获取");
			ctvVerify.setBackgroundColor(getResources().getColor(R.color.purple));
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 45600 ms left shows as "45秒".
			ctvVerify.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result is ignored, and connectType selects the handler for the request that used
		// that tag.
		if (result != null) {
			switch (connectType) {
			case 403:
				MemberAccountLoginResponseModel loginModel = DataPaser.json2Bean(
						result, MemberAccountLoginResponseModel.class);
				// On SUCCESS the code, user id and name are stored. UserId is concatenated with ""
				// to make a string. On failure the server message is shown and the earlier values
				// are kept.
				if (loginModel.getReturn_code().equals("SUCCESS")) {
					end = loginModel.result.SecurityCode;
					userID = loginModel.result.UserId + "";
					UserName = loginModel.result.UserName;
				} else {
					ToastUtil.showMessage(mContext, loginModel.getReturn_msg());
				}
				break;

			default:
				break;
			}

		}

	}

}
