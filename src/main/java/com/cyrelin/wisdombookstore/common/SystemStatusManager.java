/*
 * Paints a strip the height of the system status bar, in a chosen color, at the top of the
 * activity's window. The strip view is built and attached to the decor view on the first
 * setTintColor call; later calls only recolor it.
 */
package com.cyrelin.wisdombookstore.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏：在半透明状态栏下面铺一块指定颜色
 */
public class SystemStatusManager {

	private final Activity activity;
	private View statusBarView;

	public SystemStatusManager(Activity activity) {
		this.activity = activity;
	}

	public void setTintColor(int color) {
		if (statusBarView == null) {
			int height = 0;
			// The platform status_bar_height dimension is looked up by name. If it is absent,
			// resId is 0 and the strip stays 0 pixels high.
			int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resId > 0) {
				height = activity.getResources().getDimensionPixelSize(resId);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height);
			params.gravity = Gravity.TOP;
			statusBarView = new View(activity);
			statusBarView.setLayoutParams(params);
			((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
		}
		statusBarView.setBackgroundColor(color);
	}
}
