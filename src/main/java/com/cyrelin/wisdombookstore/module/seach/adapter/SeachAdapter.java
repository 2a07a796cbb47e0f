/*
 * Shows search history entries as a list: each row inflates seach_adapter_layout once and reuses
 * it, then fills its single TextView with the name of the Search entry at that position. The shown
 * entries change only through setStrings, which hands the new list to the base adapter's setList.
 */
package com.cyrelin.wisdombookstore.module.seach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.db.entity.Search;

import java.util.List;

/**
 * 搜索历史
 */
public class SeachAdapter extends JwyBaseAdapter<Search> {

    public SeachAdapter(Context context, List<Search> strings) {
        super(context, strings);
    }

    /**
     * Replaces the backing list; callers pass the whole history each time rather than single
     * entries.
     */
    public void setStrings(List<Search> strings) {
        setList(strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so inflation happens only for new
        // rows; the TextView is still looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.seach_adapter_layout, parent, false);
        }
        TextView seach_nane = (TextView) convertView.findViewById(R.id.seach_nane);
        seach_nane.setText(list.get(position).getName());
        return convertView;
    }
}
