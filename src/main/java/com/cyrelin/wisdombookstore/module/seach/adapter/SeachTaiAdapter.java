/*
 * Fills the search page's category grid: each cell inflates seach_tai_grid_item only when no
 * recycled cell is offered and shows the Name field of the InformationDeskResult at that position.
 */
package com.cyrelin.wisdombookstore.module.seach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.seach.InformationDeskModel;

import java.util.List;

/**
 * 搜索页的分类格子
 */
public class SeachTaiAdapter extends JwyBaseAdapter<InformationDeskModel.InformationDeskResult> {

    public SeachTaiAdapter(Context context, List<InformationDeskModel.InformationDeskResult> results) {
        super(context, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView keeps one inflated cell per visible grid slot, and only its text is
        // replaced on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seach_tai_grid_item, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // The position indexes the list held by the base adapter, so it must lie within that
        // list's size.
        tv_name.setText(list.get(position).Name);
        return convertView;
    }
}
