/*
 * Horizontal progress bar that always runs in indeterminate mode.
 */
package com.cyrelin.wisdombookstore.common.view.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 标题栏下方的水平不确定进度条
 */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute as the default style gives the bar its horizontal
        // look whichever constructor is used.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }
}
