package com.cyrelin.wisdombookstore.common.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Being a ViewPager.OnPageChangeListener itself, the indicator receives the pager's page events
 * directly. Other listeners are registered through setOnPageChangeListener, which forwards those
 * events to them.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     * 绑定ViewPager到indicator
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     * 绑定ViewPager到indicator
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     * <p/>
     * <p>This <strong>must</strong> be used if you need to set the page before
     * the views are drawn on screen (e.g., default start page).</p>
     * <p/>
     * <p>设置当前页ViewPager和indicator</p>
     *
     * @param item The new current page
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
