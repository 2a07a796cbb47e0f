/*
 * Account-security screen that shows the stored phone number in masked form. It offers two rows,
 * one leading to UpdatePwdActivity and one to UpdatePhoneActivity. onCreate runs initData, which
 * is empty, and then initView, which sets the content view and wires the clicks. Choosing a row
 * opens the next screen and closes this one.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rlTelNumReplace;
	private RelativeLayout rlChangeLoginPwd;
	private TextView tvPhoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		// initView must run after super.onCreate, because it calls setContentView and
		// findViewById.
		initView();
	}
	@Override
	protected void initView() {
		setContentView(R.layout.member_activity_accout_security);
		rlTelNumReplace = (RelativeLayout) findViewById(R.id.rl_telenum_replace);
		rlChangeLoginPwd = (RelativeLayout) findViewById(R.id.rl_change_loginpwd);
		tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				AccountSecurityActivity.this.finish();
            }
        });
		rlChangeLoginPwd.setOnClickListener(this);
		rlTelNumReplace.setOnClickListener(this);
		// An empty default means a missing number leaves the label as the layout sets it.
		String telNum = SharedPreferencesUtil.getStringData(mContext, "Mobile", "Mobile", "");//手机号
		// Keeps the first and last three characters. For example, "12345678901" becomes
		// "123*****901". A non-empty value shorter than three characters would make substring
		// throw.
		if (telNum.length()>0) {
			tvPhoneNum.setText(
					new StringBuilder().append(telNum.substring(0, 3)).append("*****")
					.append(telNum.substring(telNum.length()-3, telNum.length())));
		}
	}
	
	@Override
	protected void initData() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_change_loginpwd:
			openActivity(UpdatePwdActivity.class);
			// Finishing here means pressing back in the target screen does not return to this one.
			finish();
			break;
		case R.id.rl_telenum_replace:
			openActivity(UpdatePhoneActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
}
