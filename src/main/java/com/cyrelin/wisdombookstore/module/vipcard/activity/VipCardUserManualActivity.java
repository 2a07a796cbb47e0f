/*
 * Shows the static membership card manual layout, and back finishes the screen. No data is loaded:
 * onCreate never calls initData, and that override is empty anyway.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.os.Bundle;
import android.view.View;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;

/**
 * 会员卡使用手册
 */
public class VipCardUserManualActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_user_manual);
		initView();
	}

	@Override
	protected void initView() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
