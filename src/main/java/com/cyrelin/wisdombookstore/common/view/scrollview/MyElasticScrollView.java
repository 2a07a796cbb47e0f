/*
 * ScrollView with a pull-down refresh header, scroll reporting and a reached-bottom callback. Its
 * single direct child is a vertical LinearLayout whose index 0 is a RefreshBar header, hidden by a
 * negative top margin equal to the header's height. Touch handling turns a downward drag at scroll
 * position 0 into revealing the header. On release it either starts a refresh, which holds the
 * header open until onRefreshComplete, or hides the header again. mPulling is shared between
 * intercept and touch handling and is reset on each down event.
 */
package com.cyrelin.wisdombookstore.common.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cyrelin.wisdombookstore.R;

/**
 * 可下拉刷新的ScrollView。内部是一个竖直LinearLayout，第0个子View是刷新头，
 * 页面内容用addChild(view, 1)加在它下面。到顶后下拉、拉够一个头高松开即回调onRefresh，
 * 直到调用onRefreshComplete()；滚动时回调onScroll，滚到底部回调loadMore。
 */
public class MyElasticScrollView extends ScrollView {

    private LinearLayout mInner;
    private RefreshBar mHeader;
    private OnRefreshListener mOnRefreshListener;
    private OnScrollListener mOnScrollListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set once a drag qualifies as a pull, and stays set until release or the next down event.
     */
    private boolean mPulling;
    private float mDownY;
    private final int mTouchSlop;

    public MyElasticScrollView(Context context) {
        this(context, null);
    }

    public MyElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mInner = new LinearLayout(context);
        mInner.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one direct child, so the header and the content both live inside
        // mInner.
        addView(mInner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeader = new RefreshBar(mInner, new int[] { R.string.pull_to_refresh_pull_label,
                R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label });
        mInner.addView(mHeader.view);
        // A negative margin of the header's full height pushes it just above the visible area.
        setHeaderTopMargin(-mHeader.height);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 在内部布局的index处加入子View（0是刷新头）
     */
    public void addChild(View child, int index) {
        // Index 0 would place the view above the header, so callers pass 1 or more to keep the
        // header first.
        mInner.addView(child, index);
    }

    /**
     * Also used when a release falls short of RELEASE: it resets the label and hides the header
     * even if no refresh was running.
     */
    public void onRefreshComplete() {
        mHeader.setState(RefreshBar.PULL);
        setHeaderTopMargin(-mHeader.height);
    }

    private void setHeaderTopMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeader.view.getLayoutParams();
        params.topMargin = margin;
        mHeader.view.setLayoutParams(params);
    }

    /** 在顶部向下拖动超过触摸阈值时开始下拉 */
    private boolean startPull(float dy) {
        // Refuses to start while a refresh is in progress, so the header stays open at margin 0.
        if (!mPulling && getScrollY() == 0 && dy > mTouchSlop && mHeader.state != RefreshBar.REFRESHING) {
            mPulling = true;
        }
        return mPulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - mDownY)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            if (startPull(dy)) {
                // 拉动距离减半，带一点阻力
                int offset = Math.max((int) (dy / 2), 0);
                setHeaderTopMargin(-mHeader.height + offset);
                mHeader.pulledBy(offset);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mPulling) {
                mPulling = false;
                // Only a pull that reached RELEASE refreshes. Margin 0 keeps the header fully
                // shown until onRefreshComplete is called.
                if (mHeader.state == RefreshBar.RELEASE) {
                    mHeader.setState(RefreshBar.REFRESHING);
                    setHeaderTopMargin(0);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    onRefreshComplete();
                }
                // Returning here keeps the up or cancel event of a pull away from ScrollView's own
                // handling.
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
        // 刚滚到底部
        int bottom = mInner.getHeight() - getHeight();
        if (t >= bottom && oldt < bottom && mOnLoadMoreListener != null) {
            mOnLoadMoreListener.loadMore();
        }
    }
}
