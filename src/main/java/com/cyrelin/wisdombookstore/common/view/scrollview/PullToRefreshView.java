/*
 * LinearLayout that wraps one content child from XML with a RefreshBar header above it and a
 * footer below it, for pull-down refresh and pull-up loading. Only the header's top margin ever
 * moves: minus the header height hides the header, larger values reveal it, and smaller values
 * shift the content up to expose the footer. startPull judges drags from the content's
 * canScrollVertically, onInterceptTouchEvent takes them, onTouchEvent tracks them and release()
 * finishes them. While either bar is refreshing no new pull starts, and the margin stays put until
 * the matching ...RefreshComplete call.
 */
package com.cyrelin.wisdombookstore.common.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.cyrelin.wisdombookstore.R;

/**
 * 下拉刷新、上拉加载的容器，内容（ListView、ScrollView等）写在XML里作为唯一子View。
 * 内容到顶后下拉、到底后上拉，拉够一个栏高松开即回调监听，直到调用对应的...RefreshComplete()。
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Marks which bar the current drag moves, and is NONE between gestures.
     */
    private static final int NONE = 0;
    private static final int HEADER = 1;
    private static final int FOOTER = 2;

    private RefreshBar mHeader;
    private RefreshBar mFooter;
    private View mContent;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    /** true：可以上拉加载；调用者在没有更多数据时设为false */
    private boolean mLockFoot = true;
    private int mPulling = NONE;
    private float mDownY;
    private final int mTouchSlop;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new RefreshBar(this, new int[] { R.string.pull_to_refresh_pull_label,
                R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label });
        mFooter = new RefreshBar(this, new int[] { R.string.pull_to_refresh_footer_pull_label,
                R.string.pull_to_refresh_footer_release_label, R.string.pull_to_refresh_footer_refreshing_label });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the addView calls below, because index 0 is about to become the header.
        mContent = getChildAt(0);
        // 头部在内容上方、以负的上边距藏起来；尾部在内容下方，移动头部的上边距即可露出它
        addView(mHeader.view, 0);
        addView(mFooter.view);
        setHeaderTopMargin(-mHeader.height);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * @param lockFoot true：允许上拉加载；false：不再响应上拉
     */
    public void setmLockFoot(boolean lockFoot) {
        mLockFoot = lockFoot;
    }

    public void onHeaderRefreshComplete() {
        mHeader.setState(RefreshBar.PULL);
        // Resets only the header's label here; resetIfIdle decides whether the margin may close.
        resetIfIdle();
    }

    public void onFooterRefreshComplete() {
        mFooter.setState(RefreshBar.PULL);
        resetIfIdle();
    }

    /**
     * Both bars share the one header margin, so it is closed only when neither bar is still
     * refreshing.
     */
    private void resetIfIdle() {
        if (mHeader.state != RefreshBar.REFRESHING && mFooter.state != RefreshBar.REFRESHING) {
            setHeaderTopMargin(-mHeader.height);
        }
    }

    private void setHeaderTopMargin(int margin) {
        LayoutParams params = (LayoutParams) mHeader.view.getLayoutParams();
        params.topMargin = margin;
        mHeader.view.setLayoutParams(params);
    }

    /** 判断这次拖动是否开始下拉或上拉 */
    private boolean startPull(float dy) {
        // Rejects moves shorter than the touch slop, a missing content view, and any drag while
        // either bar is refreshing.
        if (Math.abs(dy) < mTouchSlop || mContent == null
                || mHeader.state == RefreshBar.REFRESHING || mFooter.state == RefreshBar.REFRESHING) {
            return false;
        }
        // canScrollVertically(-1) being false means the content is at its top, and
        // canScrollVertically(1) being false means it is at its bottom. Footer pulls also need
        // mLockFoot to be true.
        if (dy > 0 && !mContent.canScrollVertically(-1)) {
            mPulling = HEADER;
        } else if (dy < 0 && mLockFoot && !mContent.canScrollVertically(1)) {
            mPulling = FOOTER;
        }
        return mPulling != NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mPulling = NONE;
            break;
        case MotionEvent.ACTION_MOVE:
            // Keeps intercepting once a pull is chosen. Otherwise the children keep the gesture
            // until startPull accepts it.
            return mPulling != NONE || startPull(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 内容没有接收按下事件时，由这里接收后续事件
            mDownY = ev.getY();
            mPulling = NONE;
            return true;
        case MotionEvent.ACTION_MOVE:
            // 拉动距离减半，带一点阻力
            int offset = (int) Math.abs(dy / 2);
            if (mPulling == NONE && !startPull(dy)) {
                // Still consumes the move while waiting, so later moves keep arriving here.
                return true;
            }
            if (mPulling == HEADER) {
                offset = dy > 0 ? offset : 0;
                setHeaderTopMargin(-mHeader.height + offset);
                mHeader.pulledBy(offset);
            } else {
                offset = dy < 0 ? offset : 0;
                // Example: with header and footer both 60 tall, dragging up 100 gives offset 50
                // and margin -110, and the footer stays PULL. Dragging up 120 gives offset 60 and
                // switches the footer to RELEASE.
                setHeaderTopMargin(-mHeader.height - offset);
                mFooter.pulledBy(offset);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            release();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (mPulling == NONE) {
            return;
        }
        RefreshBar bar = mPulling == HEADER ? mHeader : mFooter;
        if (bar.state != RefreshBar.RELEASE) {
            // 没拉够，收回
            bar.setState(RefreshBar.PULL);
            // Hides the header and returns the content to its resting position whichever bar was
            // pulled.
            setHeaderTopMargin(-mHeader.height);
        } else if (mPulling == HEADER) {
            mHeader.setState(RefreshBar.REFRESHING);
            // Margin 0 holds the header fully shown while refreshing.
            setHeaderTopMargin(0);
            if (mOnHeaderRefreshListener != null) {
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            }
        } else {
            mFooter.setState(RefreshBar.REFRESHING);
            // Holds the content up by one footer height so the loading footer stays in view.
            setHeaderTopMargin(-mHeader.height - mFooter.height);
            if (mOnFooterRefreshListener != null) {
                mOnFooterRefreshListener.onFooterRefresh(this);
            }
        }
        // Cleared after every release, so the next gesture starts undecided.
        mPulling = NONE;
    }
}
