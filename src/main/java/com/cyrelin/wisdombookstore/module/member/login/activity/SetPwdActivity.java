/*
 * Sets a password for the phone number handed over from verification-code login. The password is
 * typed twice and validated, then the number and password are posted to the register endpoint
 * under code 401. If registration succeeds, OnResponse at once posts the same number and password
 * to the login endpoint under code 402. A successful login stores the user id, name and mobile in
 * ApplicationVar.uid and shared preferences, then the screen closes.
 */
package com.cyrelin.wisdombookstore.module.member.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.LoginModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener,HttpListener{

	private CustomEditText  cet_pwd,cet_pwd1;
	/**
	 * phone comes from the intent. pwd is a field because the login request sent after
	 * registration reuses it.
	 */
	private String phone, pwd;
	private Button btLogin;
	C2BHttpRequest c2BHttpRequest=new C2BHttpRequest(SetPwdActivity.this, this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	
	@Override
	protected void initView() {
		setContentView(R.layout.member_activity_set_pwd);
		cet_pwd = (CustomEditText) findViewById(R.id.cet_password);
		cet_pwd1 = (CustomEditText) findViewById(R.id.cet_pwd1);
		btLogin = (Button) findViewById(R.id.bt_login);
		btLogin.setOnClickListener(this);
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
		// getStringExtra returns null when the extra is absent, and login() then reports the
		// number as empty.
		phone = getIntent().getStringExtra("phone");
	}
	
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			login();
			break;
		default:
			break;
		}
	}
	/**
	 * String.matches needs the whole input to match, not just part of it.
	 */
	public boolean match(String input, String regex) {
		return input.matches(regex);
	}
	
	private void login() {
		pwd = cet_pwd.getText().toString().trim();
		String pwd1 = cet_pwd1.getText().toString().trim();
		
		  // This check runs before the empty checks. The pattern needs at least one letter, digit,
		  // underscore or hyphen, so an empty password gets the format message. An inner space, as
		  // in "ab c", also fails.
		  if(!match(pwd.trim(), "^[A-Za-z0-9_-]+$")){
              ToastUtil.showMessage(mContext, "您输入的密码格式不正确！");
              return;
          }if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(mContext, "请输入手机号码", 1000);
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.show(mContext, "请输入新密码", 1000);
		} else if(TextUtils.isEmpty(pwd1)){
			ToastUtil.show(mContext, "请输入确认密码", 1000);
		}else if(!pwd.equals(pwd1)){
			ToastUtil.show(mContext, "两次密码输入不一样", 1000);
		}else {
			// The phone number serves as both the operating user and the phone field.
			Map<String, String> params = new HashMap<String, String>();
			params.put("op_user", phone+"");
			params.put("pwd", pwd+"");
			params.put("phone", phone+"");
			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/RegisterMember"), 
					params, 401);
		}
	}
	
	public boolean isMobileNO(String mobiles) {
		  // Narrower than the pattern in LoginVerCodeActivity: 13x, 15x except 154, and 180 or 185
		  // to 189.
		  Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");  
		  Matcher m = p.matcher(mobiles);  
		  return m.matches();  
		 }

	@Override
	public void OnResponse(String result, int connectType) {
		if (result!=null) {
			switch (connectType) {
			case 401:
				BaseModel repVerCodeModrl =DataPaser.json2Bean(result, BaseModel.class);
				if(repVerCodeModrl.getReturn_code().equals("SUCCESS")) {
					ToastUtil.show(mContext, "注册成功,正在登录", 1000);
					// A fresh request for the login step; its reply comes back into this same
					// method under 402.
					C2BHttpRequest c2bHttpRequest=new C2BHttpRequest(mContext,SetPwdActivity.this);
		    		Map<String, String> params = new HashMap<String, String>();
		    		params.put("op_user", phone);
		    		params.put("pwd", pwd);
		    		c2bHttpRequest.setSize(false);
		    		c2bHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/UserLogin"), 
							params, 402);
				}else {
					ToastUtil.show(mContext, repVerCodeModrl.getReturn_msg(), 1000);
				}
				break;
			case 402:
				LoginModel replogin2Model =DataPaser.json2Bean(result, LoginModel.class);
				// On FAIL the break skips finish(), so the user stays here to retry.
				if("FAIL".equals(replogin2Model.getReturn_code())){
					ToastUtil.show(mContext,replogin2Model.getReturn_msg() ,1000);
					break;
				}else if("SUCCESS".equals(replogin2Model.getReturn_code())){
					// Unlike LoginPwdActivity, no "state" preference is written here; only the
					// user fields are stored.
					ApplicationVar.uid=replogin2Model.result.UserId+"";
					SharedPreferencesUtil.saveStringData(
							mContext,ApplicationVar.UserId+"",ApplicationVar.UserId, replogin2Model.result.UserId+"");
					SharedPreferencesUtil.saveStringData(
							mContext,"UserName","UserName", replogin2Model.result.UserName+"");
					SharedPreferencesUtil.saveStringData(
							mContext, "Mobile","Mobile", replogin2Model.result.Mobile+"");
				}
				finish();
				break;
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the shared activity manager after destruction.
		MyActivityManager.getInstance().killActivity(this);
	}

}
