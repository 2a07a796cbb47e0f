/*
 * List view with a footer row that starts a load-more request, either when scrolling stops with
 * the footer in view or when the footer is tapped. mLoading blocks further requests until the
 * caller reports the end with stopLoadMore or disables loading. mPullLoadEnable switches the
 * feature on and off. The footer is added in init, so it counts in getCount.
 */
package com.cyrelin.wisdombookstore.common.view.gridview.anomaly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可加载更多的ListView：滑到底部停下（或点击底部加载栏）时回调onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private XListViewFooter mFooter;
    private IXListViewListener mListener;
    private boolean mPullLoadEnable = true;
    private boolean mLoading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFooter = new XListViewFooter(context);
        mFooter.setState(XListViewFooter.STATE_NORMAL);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter);
        setOnScrollListener(this);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 开启/关闭加载更多，关闭时隐藏底部加载栏
     */
    public void setPullLoadEnable(boolean enable) {
        // Disabling also clears a pending load, so enabling it later starts from a clean state.
        mPullLoadEnable = enable;
        mFooter.setContentVisible(enable);
        if (!enable) {
            mLoading = false;
            mFooter.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 本次加载结束
     */
    public void stopLoadMore() {
        mLoading = false;
        mFooter.setState(XListViewFooter.STATE_NORMAL);
    }

    private void startLoadMore() {
        // Guards against duplicate onLoadMore calls while one load is still running; the caller
        // must call stopLoadMore to allow the next one.
        if (!mPullLoadEnable || mLoading) {
            return;
        }
        mLoading = true;
        mFooter.setState(XListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动时底部加载栏可见，即到了底部
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
