/*
 * Writes a throwable's message and stack trace to the error log under one fixed tag.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	private static final String TAG = "wisdombookstore";

	public static void e(Throwable e) {
		Log.e(TAG, e.getMessage(), e);
	}
}
