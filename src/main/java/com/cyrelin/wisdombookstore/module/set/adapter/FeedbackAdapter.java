/*
 * Shows feedback types as grid cells and colours the cell at the stored index purple, the others
 * q_black. The index starts at 0, so the first type is highlighted until setIndex changes it and
 * the adapter is redrawn.
 */
package com.cyrelin.wisdombookstore.module.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;

import java.util.List;

/**
 * 意见反馈的类型格子，选中的一个高亮
 */
public class FeedbackAdapter extends JwyBaseAdapter<String> {

    /**
     * Position of the highlighted cell; a value outside the list highlights nothing.
     */
    private int index = 0;

    public FeedbackAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    /**
     * Only stores the index. Call notifyDataSetChanged afterwards to redraw the cells.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.set_feedback_adapter_layout, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position));
        // The colour is set on every bind, so a recycled cell that was highlighted loses the
        // colour when it is reused for another position.
        tv_name.setTextColor(mContext.getResources().getColor(index == position ? R.color.purple : R.color.q_black));
        return convertView;
    }
}
