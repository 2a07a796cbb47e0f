package com.cyrelin.wisdombookstore.module.set.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;

/**
 * 培训：使用指南，与简介共用页面
 */
public class TrainingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_synopsis_activity_layout);
		initView();
	}

	@Override
	protected void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.set_training_title);
		((TextView) findViewById(R.id.tv_content)).setText(R.string.set_training_content);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
