/*
 * Password login screen: the account and password fields are checked for blanks, then posted to
 * the user-login endpoint under request code 402. The reply comes back through OnResponse, where
 * it is parsed into a LoginModel. On SUCCESS the user id goes into ApplicationVar.uid and into
 * shared preferences along with name and mobile, then the screen closes. Two underlined links open
 * verification-code login or password recovery, and each closes this screen.
 */
package com.cyrelin.wisdombookstore.module.member.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.member.login.LoginModel;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.FindPwdActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginPwdActivity extends BaseActivity implements
		View.OnClickListener,HttpListener{

	private CustomTextView ctvSkipVeri, ctvFindPwd;
	private CustomEditText cetAccount, cetPwd;
	private Button btLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_activity_pwd_logining);
		ctvSkipVeri = (CustomTextView) findViewById(R.id.ctv_skip_verifycode);
		ctvFindPwd = (CustomTextView) findViewById(R.id.ctv_find_pwd);
		cetAccount = (CustomEditText) findViewById(R.id.cet_account);
		cetPwd = (CustomEditText) findViewById(R.id.cet_pwd);
		btLogin = (Button) findViewById(R.id.bt_login);
		ctvFindPwd.setOnClickListener(this);
		ctvSkipVeri.setOnClickListener(this);
		btLogin.setOnClickListener(this);
		// The back arrow closes the screen without logging in.
		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		setUnderLine(ctvFindPwd);
		setUnderLine(ctvSkipVeri);
		// Both hooks are empty here, so all view wiring happens above in onCreate.
		initData();
		initView();
	}
	

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			login();
			break;
		// Each link finishes after opening its target, so this screen is not left under it.
		case R.id.ctv_skip_verifycode:
			openActivity(LoginVerCodeActivity.class);
			finish();
			break;
		case R.id.ctv_find_pwd:
			openActivity(FindPwdActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	
	private void login() {
		// Values are trimmed, so input of only spaces counts as empty and gets the prompt toast.
		String account = cetAccount.getText().toString().trim();
		String pwd = cetPwd.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			ToastUtil.show(mContext, "请输入用户名！", 1000);
		} else if (TextUtils.isEmpty(pwd)) {
			ToastUtil.show(mContext, "请输入密码！", 1000);
		}else {
			// This activity is the listener, so the reply arrives in OnResponse tagged with the
			// 402 passed below.
			C2BHttpRequest c2bHttpRequest=new C2BHttpRequest(mContext,LoginPwdActivity.this);
    		Map<String, String> params = new HashMap<String, String>();
    		params.put("op_user", account);
    		params.put("pwd", pwd);
    		c2bHttpRequest.setSize(false);
    		c2bHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/UserLogin"), 
					params, 402);
		}
	}

	
	@Override
	public void OnResponse(String result, int connectType) {
		// A null result is ignored, leaving the screen open with no message.
		if (result!=null) {
			switch (connectType) {
			case 402:
				LoginModel replogin2Model =DataPaser.json2Bean(result, LoginModel.class);
				// On FAIL the server message is shown and the break skips finish(), so the user
				// can retry. A code that is neither FAIL nor SUCCESS falls through to finish()
				// without storing anything.
				if("FAIL".equals(replogin2Model.getReturn_code())){
					ToastUtil.show(mContext,replogin2Model.getReturn_msg() ,1000);
					break;
				}else if("SUCCESS".equals(replogin2Model.getReturn_code())){
					// Writes "0" under the "state" preference before the user fields.
					SharedPreferencesUtil.saveStringData(mContext, "state", "state", "0");
					ApplicationVar.uid=replogin2Model.result.UserId+"";
					// The preference file name and the key are both taken from
					// ApplicationVar.UserId, and the stored value is the id converted to text.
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
		// Removes this activity from the shared activity manager once it is destroyed.
		MyActivityManager.getInstance().killActivity(this);
	}

}
