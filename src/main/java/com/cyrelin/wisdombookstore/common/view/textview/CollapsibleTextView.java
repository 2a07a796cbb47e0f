/*
 * TextView that caps the visible lines at COLLAPSED_LINES and toggles between that cap and no cap;
 * setDesc always goes back to the collapsed cap.
 */
package com.cyrelin.wisdombookstore.common.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可折叠的文本：默认只显示前几行，oncliCk()在折叠和全文之间切换
 */
public class CollapsibleTextView extends TextView {

    /** 折叠时显示的行数 */
    private static final int COLLAPSED_LINES = 3;
    /**
     * Only records the toggle; setMaxLines is what changes the display.
     */
    private boolean mExpanded;

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置内容，并回到折叠状态
     */
    public void setDesc(CharSequence text, BufferType type) {
        setText(text, type);
        mExpanded = false;
        setMaxLines(COLLAPSED_LINES);
    }

    /**
     * 展开/收起
     */
    public void oncliCk() {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE effectively lifts the line cap.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
