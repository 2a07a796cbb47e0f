/*
 * Reuses the synopsis screen for the usage guide: initView sets a fixed title and content from
 * string resources, and the empty initData sends no request, so OnResponse never replaces that
 * text.
 */
package com.cyrelin.wisdombookstore.module.set.activity;

import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;

/**
 * 培训：使用指南，与简介共用页面
 */
public class TrainingActivity extends SynopsisActivity {

	@Override
	protected void initView() {
		super.initView();
		((TextView) findViewById(R.id.tv_title)).setText(R.string.set_training_title);
		((TextView) findViewById(R.id.tv_content)).setText(R.string.set_training_content);
	}

	@Override
	protected void initData() {
	}
}
