/*
 * TextView that animates every text change made after layout, sliding the new text up from one
 * view height below into place over DURATION ms.
 */
package com.cyrelin.wisdombookstore.common.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 向上滚动的快报：每次换文字时，新文字从下方滑入
 */
public class UpMarqueeTextView extends TextView {

    private static final long DURATION = 500;

    public UpMarqueeTextView(Context context) {
        super(context);
    }

    public UpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // 构造时TextView也会调用setText，那时还没有高度，不做动画
        if (getHeight() > 0) {
            // Moves from a y offset equal to the view's own height back to 0, so a 40 px tall view
            // slides up 40 px. Every call animates, even one with the same text.
            TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(), 0);
            animation.setDuration(DURATION);
            startAnimation(animation);
        }
    }
}
