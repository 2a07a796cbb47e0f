package com.cyrelin.wisdombookstore.module.seach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.db.entity.Search;

import java.util.List;

/**
 * 搜索历史
 */
public class SeachAdapter extends BaseAdapter {

    private Context context;
    private List<Search> strings;

    public SeachAdapter(Context context, List<Search> strings) {
        this.context = context;
        this.strings = strings;
    }

    public void setStrings(List<Search> strings) {
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.seach_adapter_layout, parent, false);
        }
        TextView seach_nane = (TextView) convertView.findViewById(R.id.seach_nane);
        seach_nane.setText(strings.get(position).getName());
        return convertView;
    }
}
