/*
 * An EditText that adds nothing of its own. The attribute-set constructor is the one layout
 * inflation calls, so it can be declared in XML.
 */
package com.cyrelin.wisdombookstore.common.customfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义字体的EditText（未指定字体，用系统字体）
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
