/*
 * Lets the user choose a new password after the code check in FindPwdActivity. initData reads
 * userID, UserName and telNum from the launching intent, and confirm validates the two entries
 * before posting them with those values to the modify-password endpoint. OnResponse handles the
 * reply tagged 405. On SUCCESS it resets stored login values and ApplicationVar.uid, opens
 * LoginPwdActivity and finishes; otherwise it shows the server message. onCreate runs initData
 * before initView, so the extras are loaded before any click can reach confirm.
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

public class SettingPwdActivity extends BaseActivity implements View.OnClickListener,HttpListener{
	private String UserName;
	private String userID;
	private String telNum;
	private C2BHttpRequest c2bHttpRequest;
	public static final int FIRST_lOGIN=1;
	public static final int TIMES_LOGIN=2;
	public static final int CHANG_PWD=3;
	private int IsFirstLogin;
	private Intent intent;
	private Button btConfirm;
	private CustomEditText cetPwdFirst,cetPwdSecond,cet_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.member_activity_pwd_setting);
		cet_phone=(CustomEditText) findViewById(R.id.cet_phone);
		cetPwdFirst=(CustomEditText) findViewById(R.id.cet_pwd_first);
		cetPwdSecond=(CustomEditText) findViewById(R.id.cet_pwd_second);
		btConfirm=(Button) findViewById(R.id.bt_confirm);
		btConfirm.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingPwdActivity.this.finish();
			}
		});
	}

	@Override
	protected void initData() {
		intent=getIntent();
		UserName=intent.getStringExtra("UserName");
		userID=intent.getStringExtra("userID");
		telNum=intent.getStringExtra("telNum");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			confirm();
			break;
		}
	}

	/**
	 * 设置密码完成按钮
	 * 
	 * @return void
	*/ 
	private void confirm() {
			// The emptiness checks look at the raw text but later checks use the trimmed values.
			// An entry of only spaces therefore passes the emptiness checks, trims to "", and, if
			// both entries match, fails the length check with length 0.
			String pwd1 = cetPwdFirst.getText().toString().trim();
			String pwd2 = cetPwdSecond.getText().toString().trim();
			// 验证用户输入的两次密码是否符合要求
			if (TextUtils.isEmpty(cetPwdFirst.getText())) {
				ToastUtil.show(mContext, "请输入密码",1000);
			} else if (TextUtils.isEmpty(cetPwdSecond.getText())) {
				ToastUtil.show(mContext, "请重复输入密码",1000);
			} else if (!pwd1.equals(pwd2)){
				ToastUtil.show(mContext, "您两次输入的密码不同，请重新输入！",1000);	
			} else if(pwd1.length()<6||pwd1.length()>20){
					//验证用户的密码长度是否在6-20位之间
					ToastUtil.show(mContext,"密码长度必须为6-20位",1000);
			}else{
				// Reached only when both trimmed entries match and are 6 to 20 characters long;
				// for example, 8 passes while 5 or 21 are rejected. A new request object is built
				// on each confirm, with this activity as listener.
				C2BHttpRequest c2BHttpRequest1=new C2BHttpRequest(mContext, SettingPwdActivity.this);
				Map<String,String> params=new HashMap<String, String>();
				params.put("user_id", userID);
				params.put("op_user", UserName);
				params.put("phone", telNum);
				// pwd2 is sent, which equals pwd1 at this point.
				params.put("pwd", pwd2);
				c2BHttpRequest1.setSize(false);
				// The tag 405 is what OnResponse switches on to parse this reply.
				c2BHttpRequest1.postHttpResponse1(UriFactory.getUri("/API/Member/ModifiedPwd"), params, 405);
				
			
			}
	}

	/**
	 * 匹配文本字符串
	 */
	public boolean match(String str, String regex) {
		// String.matches needs the whole string to match the regex, not just a part of it.
		return str.matches(regex);
	}
	
	@Override
	public void OnResponse(String result,int connectType) {
		if(result!=null){
		switch (connectType) {
		case 405:
			BaseModel baseModel=DataPaser.json2Bean(result, BaseModel.class);
			if("SUCCESS".equals(baseModel.getReturn_code())){
				ToastUtil.show(mContext, "您的密码修改成功,请重新登录！",1000);
				// Calls saveStringData with null for the user id and "UserName" entries and sets
				// uid to "0" before sending the user to the login screen.
				SharedPreferencesUtil.saveStringData(mContext, ApplicationVar.UserId+"", ApplicationVar.UserId, null);
				SharedPreferencesUtil.saveStringData(mContext, "UserName", "UserName", null);
				ApplicationVar.uid = "0";
				openActivity(LoginPwdActivity.class);
				// Finishing keeps Back from returning to this form after the password has changed.
				finish();
			}else {
				ToastUtil.show(mContext,baseModel.getReturn_msg(),1000);
			}
			break;
		}
		}
		
	}
}
