/*
 * Adds the underline and anti-alias flags to a text view's paint, keeping any flags it already
 * has.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 控件工具
 */
public class ViewUtils {

	/**
	 * 文字加下划线
	 */
	public static void setUnderLine(TextView textView) {
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
