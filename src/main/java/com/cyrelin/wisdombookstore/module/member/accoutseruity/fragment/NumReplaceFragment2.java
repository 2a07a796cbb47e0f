/*
 * Second step of replacing a phone number: the user enters a new number, asks for a code for it,
 * and completes the change. getVerCode rejects the old number given through setOldTelNum, then
 * sends the same send-code request as step one, tagged 400, and starts a 60-second countdown on
 * the verify label. complete() builds a change request from the new code plus the first step's
 * code and token kept by ReplacePhoneNumActivity. A 407 reply with "OK" shows a success message,
 * opens the login screen, sets the stored token to "NODATA", saves the new number and exits the
 * host. An "ERROR" reply shows the server's message.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseFragment;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.JsonpMsg;
import com.cyrelin.wisdombookstore.models.requestmodels.member.accountsecurity.MemberAccountChangeMobile2RequestModel;
import com.cyrelin.wisdombookstore.models.requestmodels.member.login.MemberAccountSendCodeRequestModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountSendCodeResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberIndexResponseModel;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.ReplacePhoneNumActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginVerCodeActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

/**
 * 传入新号码
 */
public class NumReplaceFragment2 extends BaseFragment implements View.OnClickListener, HttpListener {

	private Button btComplete;
	/**
	 * Host activity, cast from context in both initView and initData.
	 */
	ReplacePhoneNumActivity rpAct;
	private MemberIndexResponseModel responseModel;
	//获取验证码
	private CustomEditText cetTelNum;
	private CustomTextView ctvVerify;
	private CustomEditText cetVerCode;
	private LinearLayout llCodeNotGet;
	private MemberAccountSendCodeResponseModel repVerCodeModrl;
	private TimeCount time;
	private String telNum;
	/**
	 * Set from outside through setOldTelNum. While it is null, any non-empty number passes the
	 * check in getVerCode, because equals(null) returns false.
	 */
	private String oldTelNum;
	private String vercode;
	
	/**
	 * Built with the fragment object itself, with this as listener, so replies arrive in
	 * OnResponse.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(context, this);

	@Override
	public View initView() {
		rpAct = (ReplacePhoneNumActivity) context;
		View view = View.inflate(rpAct,
				R.layout.member_fragment_num_replace2, null);
		btComplete = (Button) view.findViewById(R.id.bt_complete);
		cetTelNum = (CustomEditText) view.findViewById(R.id.cet_tel_number);
		ctvVerify = (CustomTextView) view.findViewById(R.id.ctv_verify);
		cetVerCode = (CustomEditText) view.findViewById(R.id.cet_verify_code);
		llCodeNotGet = (LinearLayout) view.findViewById(R.id.ll_code_notget);
		
		ctvVerify.setOnClickListener(this);
		btComplete.setOnClickListener(this);
		llCodeNotGet.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {
		rpAct = (ReplacePhoneNumActivity) context;
	}
	
	/**
	 * 拨打电话
	 */
	@SuppressLint("NewApi")
	private void phoneService() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		// 拨打电话
		builder.setTitle("拨打电话：");
		builder.setMessage("客服热线:400-000-0000");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(
						android.content.Intent.ACTION_CALL, Uri.parse("tel:"
								+ "400-000-0000"));
				rpAct.startActivity(intent);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ctv_verify: // 获取验证码
			getVerCode();
			break;
		case R.id.ll_code_notget: //收不到验证码
			ungetCode();
			break;
		case R.id.ctv_customer_services: // 客户服务
			phoneService();
			break;
		case R.id.bt_complete: // 完成
			complete();
			break;
		}
		
	}

	/**
	 * 收不到验证码
	 */
	@SuppressLint("NewApi")
	private void ungetCode() {
		
	}

	/**
	 * 完成
	 */
	private void complete() {
		String vercode = cetVerCode.getText().toString().trim();// 验证码
		telNum = cetTelNum.getText().toString().trim(); // 手机号码
		// Only empty fields are rejected here; unlike step one, the number is not compared with a
		// stored one.
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(context, "请输入手机号码！", 1000);
		}else if(TextUtils.isEmpty(vercode)){
			ToastUtil.show(context, "请输入验证码", 1000);
		}else{
			MemberAccountChangeMobile2RequestModel reqChangeMobile2 = new MemberAccountChangeMobile2RequestModel();
			// Code2 carries the code sent to the new number; Code1 and CodeToken1 carry the first
			// step's values.
			reqChangeMobile2.Code2 = vercode;
			// The old values are copied when either one is non-null; if both are null, Code1 and
			// CodeToken1 stay unset.
			if(rpAct.getOldCodeToken() != null || rpAct.getOldVervode() != null){
				reqChangeMobile2.Code1 = rpAct.getOldVervode();
				reqChangeMobile2.CodeToken1 = rpAct.getOldCodeToken();
			}
		}
	}

	/**
	 * 获取验证码
	 */
	@SuppressLint("NewApi")
	private void getVerCode() {
		telNum = cetTelNum.getText().toString().trim(); // 手机号码
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(context, "请输入手机号码！", 1000);
		}else if(telNum.equals(oldTelNum)){
			ToastUtil.show(context, "请输入新手机号码", 1000);
		}else{
			// 发送获取验证码请求
			MemberAccountSendCodeRequestModel reqVerCodeModel = new MemberAccountSendCodeRequestModel();
			reqVerCodeModel.AccountID = telNum;
			// After a finished countdown the label shows the retry text, and it is reset here.
			if (ctvVerify.getText().equals("重新获取")) {
				ctvVerify.setText("验证");
			}
			// 开始倒计时
			time = new TimeCount(60000, 1000);
			time.start();
			ctvVerify.setBackgroundColor(getResources().getColor(
					R.color.grar_line));
			ctvVerify.setClickable(false); // 设置按钮不可点击
			System.out.println(UriFactory.getUrl("/API/Member/CheckMemberMessage", reqVerCodeModel));
			// The 400 tag lets OnResponse tell this reply apart from the 407 completion reply.
			c2BHttpRequest.getHttpResponse(UriFactory.getUrl("/API/Member/CheckMemberMessage",
					reqVerCodeModel), 400);
		}
	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result and any tag other than 400 or 407 are ignored.
		if (result != null) {
			JsonpMsg jsonpMsg;
			switch (connectType) {
			case 400: 
				repVerCodeModrl = DataPaser.json2Bean(result, MemberAccountSendCodeResponseModel.class);
				break;
			case 407: //完成
				jsonpMsg = DataPaser.json2Bean(result, JsonpMsg.class);
				if("ERROR".equals(jsonpMsg.Code)){
					// Shows the server's own Message instead of fixed text.
					ToastUtil.show(context, jsonpMsg.Message, 1000);
				}
				if("OK".equals(jsonpMsg.Code)){
					Toast.makeText(rpAct, "您的手机号码更换成功，请重新登录！", 1000).show();
					// Login screen opens first; the token is then set to "NODATA" and the new
					// number stored, and exit() closes the host so the user cannot go back into
					// this flow.
					rpAct.openActivity(LoginVerCodeActivity.class);
					ApplicationVar.tokenCode = "NODATA";
					// telNum is the number last read by getVerCode or complete().
					ApplicationVar.MemberVar.phoneNum = telNum;
					rpAct.exit();
				}
				break;
			}
		}
	}

	public void setDataResource(MemberIndexResponseModel model) {
		responseModel = model;
	}

	@Override
	public void onDestroyView() {
		// Cancelled so later ticks do not update a destroyed view.
		if (time != null) {
			time.cancel();
			time = null;
		}
		super.onDestroyView();
	}

	/**
	 * 获取验证码按钮点击后的倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		@SuppressLint({ "ResourceAsColor", "NewApi" })
		public void onFinish() {// 计时完毕时触发
			// Restores the label: clickable, retry text, purple background.
			ctvVerify.setClickable(true);
			ctvVerify.setText("重新获取");
			ctvVerify.setBackgroundColor(rpAct.getResources().getColor(
					R.color.purple));
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, e.g. 15900 ms left shows "15秒".
			ctvVerify
					.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	//set方法
	public void setOldTelNum(String oldTelNum){
		// Must be called before getVerCode for the old-number check to have anything to compare.
		this.oldTelNum = oldTelNum;
	}
}
