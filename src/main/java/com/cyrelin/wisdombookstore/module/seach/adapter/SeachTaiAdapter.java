package com.cyrelin.wisdombookstore.module.seach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.seach.InformationDeskModel;

import java.util.List;

/**
 * 搜索页的分类格子
 */
public class SeachTaiAdapter extends BaseAdapter {

    private Context context;
    private List<InformationDeskModel.InformationDeskResult> results;

    public SeachTaiAdapter(Context context, List<InformationDeskModel.InformationDeskResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.seach_tai_grid_item, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(results.get(position).Name);
        return convertView;
    }
}
