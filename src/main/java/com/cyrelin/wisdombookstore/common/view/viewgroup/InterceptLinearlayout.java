/*
 * LinearLayout that claims every touch event before its children see it, so gestures go to this
 * layout's own handlers and listeners instead of to any child.
 */
package com.cyrelin.wisdombookstore.common.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截子View触摸事件的LinearLayout，整行接收点击
 */
public class InterceptLinearlayout extends LinearLayout {

    public InterceptLinearlayout(Context context) {
        super(context);
    }

    public InterceptLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true even for ACTION_DOWN means the children never receive touch events.
        return true;
    }
}
