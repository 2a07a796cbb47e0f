/*
 * Self-drawn toggle whose state lives in mState. A click flips the state through setSwitch, which
 * redraws and notifies the listener. onDraw paints a pill-shaped track with a round knob at the
 * left end when off or the right end when on. setSwitch notifies on every call, including
 * programmatic calls and calls that do not change the state.
 */
package com.cyrelin.wisdombookstore.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，每次设置或切换都通知OnChangeListener
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);

    private boolean mState;
    private OnChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        super(context);
        // Without being clickable, touches would not reach performClick and the switch would not
        // toggle.
        setClickable(true);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean state);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置开关状态并通知监听
     */
    public void setSwitch(boolean state) {
        mState = state;
        invalidate();
        if (mListener != null) {
            mListener.onChange(this, state);
        }
    }

    @Override
    public boolean performClick() {
        setSwitch(!mState);
        // super.performClick still runs any OnClickListener and the accessibility event, after the
        // state has flipped.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp, which resolveSize keeps unless the parent fixes or caps
        // it. At density 2 that is 100 by 60 pixels.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        mPaint.setColor(mState ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // With a height of 60, r is 30 and the knob radius is 28. The knob is centered at x 30
        // when off or at width minus 30 when on, leaving a 2-pixel rim of track.
        canvas.drawCircle(mState ? getWidth() - r : r, r, r - 2, mPaint);
    }
}
