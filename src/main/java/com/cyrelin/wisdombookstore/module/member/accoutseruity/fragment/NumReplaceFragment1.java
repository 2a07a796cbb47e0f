/*
 * First step of replacing a phone number: the user enters the number on record and a code, and the
 * number is checked against ApplicationVar.MemberVar.phoneNum before a send-code request goes out.
 * getVerCode builds that request, starts a 60-second TimeCount that locks the verify label, and
 * sends it tagged 400. OnResponse dispatches replies by that tag. On a reply tagged 406 it hands
 * the entered code and the request's token to the hosting ReplacePhoneNumActivity, and an "OK"
 * code makes the activity load the next step.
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

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseFragment;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.ViewUtils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.JsonpMsg;
import com.cyrelin.wisdombookstore.models.requestmodels.member.accountsecurity.MemberAccountChangeMobile1RequestModel;
import com.cyrelin.wisdombookstore.models.requestmodels.member.login.MemberAccountSendCodeRequestModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.MemberAccountSendCodeResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberIndexResponseModel;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.ReplacePhoneNumActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

/**
 * 证明用户身份
 */
public class NumReplaceFragment1 extends BaseFragment implements View.OnClickListener, HttpListener {
	private Button btNextStep;
	private CustomTextView ctvFindByPay;
	private CustomTextView ctvCusServices;
	/**
	 * Host activity, set by the cast in initView; the dialog, the timer colours and the response
	 * handling all go through it.
	 */
	ReplacePhoneNumActivity rpAct;
	private MemberIndexResponseModel responseModel;
	//获取验证码
	private CustomEditText cetTelNum;
	private CustomTextView ctvVerify;
	private CustomEditText cetVerCode;
	private LinearLayout llCodeNotGet;
	private MemberAccountSendCodeResponseModel repVerCodeModrl;
	/**
	 * Kept so onDestroyView can cancel it; a new timer replaces it on each send.
	 */
	private TimeCount time;
	/**
	 * Last trimmed number read from the input; OnResponse passes it to loadNext.
	 */
	private String telNum;

	/**
	 * Built in next() with the entered code; OnResponse reads its CodeToken when a 406 reply
	 * arrives.
	 */
	private MemberAccountChangeMobile1RequestModel reqChangeMobile1;
	private String vercode;

	/**
	 * Built with the fragment object itself, with this as listener, so every reply comes back
	 * through OnResponse.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(context, this);

	@Override
	public View initView() {
		// The cast throws ClassCastException if the fragment sits in any other activity.
		rpAct = (ReplacePhoneNumActivity) context;
		View view = View.inflate(rpAct,
				R.layout.member_fragment_num_replace1, null);
		btNextStep = (Button) view.findViewById(R.id.bt_next_step);
		ctvFindByPay = (CustomTextView) view.findViewById(R.id.ctv_find_by_pay);
		ctvCusServices = (CustomTextView) view.findViewById(R.id.ctv_customer_services);
		cetTelNum = (CustomEditText) view.findViewById(R.id.cet_tel_number);
		ctvVerify = (CustomTextView) view.findViewById(R.id.ctv_verify);
		cetVerCode = (CustomEditText) view.findViewById(R.id.cet_verify_code);
		llCodeNotGet = (LinearLayout) view.findViewById(R.id.ll_code_notget);
		
		ctvVerify.setOnClickListener(this);
		btNextStep.setOnClickListener(this);
		ctvFindByPay.setOnClickListener(this);
		ctvCusServices.setOnClickListener(this);
		llCodeNotGet.setOnClickListener(this);

		ViewUtils.setUnderLine(ctvFindByPay);
		ViewUtils.setUnderLine(ctvCusServices);
		return view;
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		// Clicks on views without a case here do nothing.
		switch (v.getId()) {
		case R.id.ctv_verify: // 获取验证码
			getVerCode();
			break;
		case R.id.ll_code_notget: //收不到验证码
			ungetCode();
			break;
		case R.id.bt_next_step: // 下一步
			next();
			break;
		case R.id.ctv_customer_services: // 客户服务
			phoneService();
			break;
		}
	}

	/**
	 * 拨打电话
	 */
	@SuppressLint("NewApi")
	private void phoneService() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		// 拨打电话
		builder.setTitle("拨打电话：");
		builder.setMessage("客服热线:400-000-0000");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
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

	/**
	 * 收不到验证码
	 */
	@SuppressLint("NewApi")
	private void ungetCode() {
		
	}

	/**
	 * 下一步
	 */
	private void next() {
		vercode = cetVerCode.getText().toString().trim();// 验证码
		telNum = cetTelNum.getText().toString().trim(); // 手机号码
		// Checks run in order: empty number, empty code, then a number that differs from the
		// stored one; only when all pass is the request model built.
		if (TextUtils.isEmpty(telNum)) {
			ToastUtil.show(context, "请输入手机号码！", 1000);
		}else if(TextUtils.isEmpty(vercode)){
			ToastUtil.show(context, "请输入验证码", 1000);
		}else if(!telNum.equals(ApplicationVar.MemberVar.phoneNum)){
			ToastUtil.show(context, "请输入正确的手机号码！", 1000);
		}else{
			reqChangeMobile1 = new MemberAccountChangeMobile1RequestModel();
			reqChangeMobile1.Code = vercode;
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
		}else if(ApplicationVar.MemberVar.phoneNum == null){
			ToastUtil.show(context, "请先重新进行登录!若原手机已停用，请联系客服！", 1000);
		}else if(!ApplicationVar.MemberVar.phoneNum.equals(telNum)){
			ToastUtil.show(context, "请输入正确的手机号码！", 1000);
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
			// Greyed and made unclickable so no second code can be requested until onFinish.
			ctvVerify.setBackgroundColor(getResources().getColor(
					R.color.grar_line));
			ctvVerify.setClickable(false); // 设置按钮不可点击
			System.out.println(UriFactory.getUrl("/API/Member/CheckMemberMessage", reqVerCodeModel));
			// The 400 tag is how OnResponse recognises this reply.
			c2BHttpRequest.getHttpResponse(UriFactory.getUrl("/API/Member/CheckMemberMessage",
					reqVerCodeModel), 400);
		}
	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result and any unknown tag are ignored.
		if (result != null) {
			JsonpMsg jsonpMsg;
			switch (connectType) {
			case 400: // 获取验证码
				repVerCodeModrl = DataPaser.json2Bean(result,
						MemberAccountSendCodeResponseModel.class);
				break;
			case 406: // 验证身份
				jsonpMsg = DataPaser.json2Bean(result, JsonpMsg.class);
				// Code and token are stored on the activity before the result is checked;
				// NumReplaceFragment2 reads them back in complete().
				rpAct.setOldVervode(vercode);
				rpAct.setOldCodeToken(reqChangeMobile1.CodeToken);
				// A Code that is neither "ERROR" nor "OK" shows nothing and keeps the user on this
				// step.
				if ("ERROR".equals(jsonpMsg.Code)) {
					ToastUtil.show(context, "请输入正确的验证码！", 1000);
				}
				if("OK".equals(jsonpMsg.Code)){
					rpAct.loadNext(telNum);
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
		// Cancelled so later ticks do not touch the destroyed view; nulled so a later destroy
		// skips it.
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
			// Restores the label: clickable again, retry text, purple background.
			ctvVerify.setClickable(true);
			ctvVerify.setText("重新获取");
			ctvVerify.setBackgroundColor(rpAct.getResources().getColor(
					R.color.purple));
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 42300 ms left shows "42秒".
			ctvVerify
					.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
