/*
 * Entry screen for the member card. It offers two choices, which are binding an existing card
 * through activity_tv1 and registering a new one through activity_tv2, plus back. The listeners
 * are wired directly in onCreate, so the empty initData and initView hooks are not needed here.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;

/**
 * 会员卡激活
 */
public class VipCardActivity extends BaseActivity implements View.OnClickListener{
	private TextView activity_tv1,activity_tv2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card);
		activity_tv1 = (TextView) findViewById(R.id.activity_tv1);
		activity_tv2 = (TextView) findViewById(R.id.activity_tv2);
		activity_tv1.setOnClickListener(this);
		activity_tv2.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
	}

	@Override
	public void onClick(View v) {
		// Each branch only starts the next screen. This one stays in the back stack except for
		// back, which closes it.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.activity_tv2:
			Intent intent1 = new Intent();
			intent1.setClass(this, VipCardRegisterActivity.class);
			startActivity(intent1);
			break;
		case R.id.activity_tv1:
			Intent intent = new Intent();
			intent.setClass(this, VipCardNewBindingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
