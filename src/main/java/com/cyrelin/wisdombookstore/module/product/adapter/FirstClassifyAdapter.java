package com.cyrelin.wisdombookstore.module.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.product.ResultEntity;

import java.util.List;

/**
 * 左边一级分类列表，选中的一行高亮
 */
public class FirstClassifyAdapter extends BaseAdapter {
	private List<ResultEntity> list;
	private Context context;
	private int selectedPosition = 0;

	public FirstClassifyAdapter(Context context, List<ResultEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<ResultEntity> list) {
		this.list = list;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_adapter_list_item, null);
			name = (TextView) convertView.findViewById(R.id.left_textview_id);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position).getName());
		if (position == selectedPosition) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.first_select_bg));
			name.setTextColor(context.getResources().getColor(R.color.purple));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			name.setTextColor(context.getResources().getColor(R.color.black_color));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
