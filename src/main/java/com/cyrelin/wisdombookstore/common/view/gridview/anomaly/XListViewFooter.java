/*
 * Footer bar for a list that shows either an idle hint or a loading hint with a spinner. The
 * constructor inflates the layout into this view and caches three children. setState switches the
 * spinner and the hint text together, and setContentVisible hides the inner content so the footer
 * takes no height.
 */
package com.cyrelin.wisdombookstore.common.view.gridview.anomaly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;

/**
 * 列表底部的加载栏："查看更多"或"正在加载"
 */
public class XListViewFooter extends LinearLayout {

    /**
     * setState treats any value other than STATE_LOADING as the normal state, including unknown
     * values.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    private View mContent;
    private View mProgressBar;
    private TextView mHint;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // what lets the findViewById calls below find them.
        inflate(context, R.layout.common_xlistview_footer, this);
        mContent = findViewById(R.id.xlistview_footer_content);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * @param state STATE_NORMAL 或 STATE_LOADING
     */
    public void setState(int state) {
        boolean loading = state == STATE_LOADING;
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mHint.setText(loading ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
    }

    /** 隐藏内容，加载栏不再占高度 */
    void setContentVisible(boolean visible) {
        mContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
