/*
 * Adds only the two standard constructors on top of NoScrollListView, so every behaviour,
 * including how tall it measures, comes from that parent class.
 */
package com.cyrelin.wisdombookstore.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrelin.wisdombookstore.common.view.gridview.NoScrollListView;

/**
 * 订单条目里的商品列表，高度为全部商品的高度
 */
public class CustomListView extends NoScrollListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
