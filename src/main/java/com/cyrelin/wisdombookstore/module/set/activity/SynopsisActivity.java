package com.cyrelin.wisdombookstore.module.set.activity;

import android.os.Bundle;
import android.view.View;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;

/**
 * 简介
 */
public class SynopsisActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_synopsis_activity_layout);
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
