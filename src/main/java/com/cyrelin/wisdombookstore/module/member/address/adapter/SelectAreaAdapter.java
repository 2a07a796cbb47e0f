/*
 * Shows one area name per row. A recycled row is reused, but its name view is looked up again on
 * every bind because no holder is kept.
 */
package com.cyrelin.wisdombookstore.module.member.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.module.member.address.entity.Area;

import java.util.List;

/**
 * 选择地区的一级列表，每行一个地区名
 */
public class SelectAreaAdapter extends JwyBaseAdapter<Area> {

    public SelectAreaAdapter(Context mContext, List<Area> list) {
        super(mContext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.address_select_area_adapter_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}
