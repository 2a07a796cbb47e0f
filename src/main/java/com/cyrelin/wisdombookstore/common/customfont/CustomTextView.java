/*
 * A TextView that adds nothing of its own. The attribute-set constructor is the one layout
 * inflation calls, so it can be declared in XML.
 */
package com.cyrelin.wisdombookstore.common.customfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义字体的TextView（未指定字体，用系统字体）
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
