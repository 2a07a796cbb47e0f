/*
 * A NoScrollGridView under another name: it adds nothing and inherits the full-height measuring.
 */
package com.cyrelin.wisdombookstore.common.view.gridview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在列表条目里的GridView，高度为全部行的高度
 */
public class InnerGridView extends NoScrollGridView {

    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
