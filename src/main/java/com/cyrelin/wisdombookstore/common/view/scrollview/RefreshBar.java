/*
 * Holds one inflated pull bar and its state. Both pull containers read its view, height and state
 * fields directly. setState shows the spinner only when refreshing and picks the label by using
 * the state as an index into labels. labels therefore needs at least three entries, in PULL,
 * RELEASE, REFRESHING order.
 */
package com.cyrelin.wisdombookstore.common.view.scrollview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;

/**
 * 下拉刷新/上拉加载的提示栏：拉动、松开、刷新中三种状态
 */
class RefreshBar {

    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;

    final View view;
    final int height;
    int state = PULL;
    private final View progress;
    private final TextView text;
    private final int[] labels;

    /**
     * @param labels 三种状态的文字：拉动、松开、刷新中
     */
    RefreshBar(ViewGroup parent, int[] labels) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_pull_refresh, parent, false);
        // The height comes from the layout's own params, so the layout has to declare a fixed
        // size; MATCH_PARENT or WRAP_CONTENT would give a negative value.
        height = view.getLayoutParams().height;
        progress = view.findViewById(R.id.pull_to_refresh_progress);
        text = (TextView) view.findViewById(R.id.pull_to_refresh_text);
        this.labels = labels;
        setState(PULL);
    }

    void setState(int state) {
        this.state = state;
        progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        text.setText(labels[state]);
    }

    /** 拉动距离变化时，按是否拉够一个栏高切换拉动/松开 */
    void pulledBy(int offset) {
        // Example: with height 60, offset 59 stays PULL and 60 switches to RELEASE. setState runs
        // only when the state actually changes.
        int newState = offset >= height ? RELEASE : PULL;
        if (newState != state) {
            setState(newState);
        }
    }
}
