/*
 * Edit text that shows a clear icon as its right compound drawable while it holds text, and
 * empties itself when that icon is tapped. It watches its own text, so the icon appears and
 * disappears with every change, including setText calls.
 */
package com.cyrelin.wisdombookstore.common.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cyrelin.wisdombookstore.R;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点击图标清空输入
 */
public class AutoClearEditText extends EditText implements TextWatcher {

    private Drawable mClear;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = getResources().getDrawable(R.drawable.search_clear_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set or the
        // icon has no size.
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        // Covers text set from XML attributes before the watcher is attached.
        showClear(length() > 0);
        addTextChangedListener(this);
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifted over the visible icon clears the text. With a width of 600, right
        // padding of 20 and an icon 40 wide, any x of 540 or more counts. Returning true consumes
        // the event, so the cursor does not move.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showClear(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
