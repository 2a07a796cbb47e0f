/*
 * Common base for activities. Each instance registers with MyActivityManager on creation and
 * unregisters on destruction, and gets an image-loading handle for ImageLoadUtils.loadImage. It
 * also gains helpers for starting activities, toasts, underlines and a confirm dialog whose OK
 * button calls back into dialogDisspose.
 */
package com.cyrelin.wisdombookstore.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.ViewUtils;

/**
 * 所有页面的基类。子类在onCreate里setContentView之后自己调用initView/initData，这里不调用。
 */
public abstract class BaseActivity extends Activity {

	protected Context mContext;
	/** 图片加载对象 */
	protected Object[] imageLoadObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The handle carries product-image options; pass it to ImageLoadUtils.loadImage for
		// pictures shown in this activity.
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
		MyActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps the registry from holding an activity that is being destroyed.
		MyActivityManager.getInstance().killActivity(this);
	}

	protected abstract void initView();

	protected abstract void initData();

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		// extras is optional; a null bundle starts the activity with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void displayToast(String msg) {
		ToastUtil.showMessage(this, msg);
	}

	public void setUnderLine(TextView textView) {
		ViewUtils.setUnderLine(textView);
	}

	/**
	 * 确认对话框，点“确定”时回调dialogDisspose(index)
	 */
	public void showDialog(String title, String message, final int index) {
		// index is captured by the listener, so several dialogs in one activity can be told apart
		// in dialogDisspose. Cancel has no listener and only closes the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogDisspose(index);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * showDialog确认后的处理，子类按index覆盖
	 */
	protected void dialogDisspose(int index) {
	}
}
