/*
 * Hosts a two-step phone-number replacement flow inside one FrameLayout. initView shows
 * NumReplaceFragment1, and loadNext swaps in NumReplaceFragment2 after handing it the old number.
 * Both fragments are created once in initView, so loadNext must not be called before it. The
 * oldVervode and oldCodeToken fields, with their public getters and setters, hold shared state for
 * code that has this activity. exit lets such code close the screen.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.fragment.NumReplaceFragment1;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.fragment.NumReplaceFragment2;

/**
 * 认证手机号码进行手机号码更换,然后确定完成
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReplacePhoneNumActivity extends BaseActivity implements
		View.OnClickListener {
	/** 装载fragment的framelayout */
	private FrameLayout flVerify;
	/** 第一次的更换手机界面的fragment回来的oldVervode数据 */
	private String oldVervode, oldCodeToken;
	/** 两个新的fragment对象 */
	private NumReplaceFragment1 replaceFragment1;
	private NumReplaceFragment2 replaceFragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView so that fl_verify and back exist when initView looks
		// them up.
		setContentView(R.layout.member_activity_num_replace);
		initData();
		initView();
	}

	@SuppressLint("NewApi")
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void initView() {
		flVerify = (FrameLayout) findViewById(R.id.fl_verify);
		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReplacePhoneNumActivity.this.finish();
					}
				});
		replaceFragment1 = new NumReplaceFragment1();
		replaceFragment2 = new NumReplaceFragment2();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes whatever fragment already sits in fl_verify. commit is applied
		// asynchronously, not immediately.
		ft.replace(R.id.fl_verify, replaceFragment1);
		ft.commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * A public wrapper around finish so code outside the activity can close the flow.
	 */
	public void exit() {
		finish();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void loadNext(String telNum) {
		// The number is set before the transaction so the second fragment already has it when it
		// is attached.
		replaceFragment2.setOldTelNum(telNum);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_verify, replaceFragment2);
		ft.commit();
	}

	public String getOldVervode() {
		return oldVervode;
	}

	public void setOldVervode(String oldVervode) {
		this.oldVervode = oldVervode;
	}

	public String getOldCodeToken() {
		return oldCodeToken;
	}

	public void setOldCodeToken(String oldCodeToken) {
		this.oldCodeToken = oldCodeToken;
	}
}
