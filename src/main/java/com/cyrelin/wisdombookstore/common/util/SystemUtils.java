/*
 * Reads the screen size in pixels from the resources' display metrics and returns it as a
 * two-element array, width first.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 系统信息
 */
public class SystemUtils {

	/**
	 * 屏幕分辨率 {宽, 高}（像素）
	 */
	public static int[] getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
