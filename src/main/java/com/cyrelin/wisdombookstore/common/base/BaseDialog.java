/*
 * Base for themed dialogs. The first show() triggers onCreate, which runs initView and then
 * initData, so data is filled into views that already exist. The two setters change the window's
 * gravity and size.
 */
package com.cyrelin.wisdombookstore.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 对话框基类：show()时在onCreate里依次调用initView()、initData()
 */
public abstract class BaseDialog extends Dialog {

	protected Context mContext;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	protected abstract void initView();

	protected abstract void initData();

	/**
	 * 窗口位置，如Gravity.BOTTOM
	 */
	public void setPosition(int gravity) {
		getWindow().setGravity(gravity);
	}

	/**
	 * 窗口宽高（像素），-1为MATCH_PARENT
	 */
	public void setWidAndHei(int width, int height) {
		// Reads the current attributes, changes the size and writes them back so the window
		// applies them; -2 gives WRAP_CONTENT.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = height;
		getWindow().setAttributes(params);
	}
}
