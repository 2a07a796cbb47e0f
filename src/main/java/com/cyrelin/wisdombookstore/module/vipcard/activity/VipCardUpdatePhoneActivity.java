/*
 * Verifies the member by SMS code before a phone number change, using member_id and phone from the
 * intent. Tapping ctv_verify disables it, posts SendMsgByPhone with connect type 635 and starts a
 * 60-second TimeCount that re-enables it. OnResponse stores the code returned on SUCCESS in vode.
 * tv_ok compares the typed code with vode and, on a match, opens VipCardUpdatePhoneActivity2 with
 * member_id and closes this screen.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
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

public class VipCardUpdatePhoneActivity extends BaseActivity implements
		View.OnClickListener, HttpListener {
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	private TextView ctv_verify, tv_ok, text;
	private EditText cet_verify_code;
	private TimeCount time;
	private int member_id;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_udpate_phone1);
		// Falls back to -1 when the extra is absent.
		member_id = getIntent().getIntExtra("member_id", -1);
		phone = getIntent().getStringExtra("phone");
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		cet_verify_code = (EditText) findViewById(R.id.cet_verify_code);
		ctv_verify.setOnClickListener(this);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		text = (TextView) findViewById(R.id.text);
		// The phone extra must be non-null and at least 4 characters long, since only its last 4
		// digits are shown.
		text.setText("输入手机号尾号"
				+ phone.substring(phone.length() - 4, phone.length())
				+ "接收到的短信验证码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ctv_verify:
			// Stays disabled until TimeCount.onFinish, which blocks repeat sends during the
			// countdown.
			ctv_verify.setClickable(false);
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("msgtype",ApplicationVar.msgtypeVar.UPDATEPHONE.getValue()+"");
			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(UriFactory
					.getUri("/API/Member/SendMsgByPhone"), params, 635);
			// 60000 ms in total with 1000 ms ticks; each tap starts a new timer.
			time = new TimeCount(60000, 1000);
			time.start();
			break;
		case R.id.tv_ok:
			String code = cet_verify_code.getText().toString();
			// Until a send succeeds, vode is null, so every entry is rejected.
			if (vode == null) {
				ToastUtil.showMessage(getApplicationContext(), "验证码错误");
			} else {
				// A wrong code does nothing, with no message.
				if (code.equals(vode)) {
					Bundle bundle = new Bundle();
					bundle.putInt("member_id", member_id);
					openActivity(VipCardUpdatePhoneActivity2.class, bundle);
					finish();
				}
			}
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
		// Stops the timer so its ticks do not update the view after the screen is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Code from the last successful send response; each resend overwrites it.
	 */
	private String vode = null;

	@Override
	public void OnResponse(String result, int connectType) {
		if (result != null) {
			switch (connectType) {
			case 635:
				SendSMSCResponseModel msg = DataPaser.json2Bean(result,
						SendSMSCResponseModel.class);
				if (msg.getReturn_code().equals("SUCCESS")) {
					ToastUtil.showMessage(VipCardUpdatePhoneActivity.this,
							"发送成功");
					vode = msg.result;
				} else {
					ToastUtil.showMessage(mContext, msg.getReturn_msg());
				}
				break;
			}
		}
	}

	/**
	 * An inner class, so it can update ctv_verify directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			ctv_verify.setClickable(true);
			ctv_verify.setText("重新获取");
			ctv_verify.setBackground(getResources().getDrawable(
					R.drawable.lin_bg7));
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 42500 ms remaining shows "42秒".
			ctv_verify.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
