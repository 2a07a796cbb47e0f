/*
 * Shows short toasts, or picks the long or short toast from a millisecond duration: 3000 gives
 * LENGTH_LONG and 2000 gives LENGTH_SHORT.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @param duration 显示时长（毫秒）；Toast只有长短两种，超过2秒的用长的
	 */
	public static void show(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
