/*
 * Adapter for the first-level category list, where each row shows a category name. The row at
 * selectedPosition gets the highlight background and purple text, while other rows get a white
 * background and black text. Each row's TextView is kept directly as the view tag.
 */
package com.cyrelin.wisdombookstore.module.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.product.ResultEntity;

import java.util.List;

/**
 * 左边一级分类列表，选中的一行高亮
 */
public class FirstClassifyAdapter extends JwyBaseAdapter<ResultEntity> {
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	private int selectedPosition = 0;

	public FirstClassifyAdapter(Context context, List<ResultEntity> list) {
		super(context, list);
	}

	/**
	 * Only stores the index; a row shows the new highlight the next time getView runs for it.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_adapter_list_item, null);
			name = (TextView) convertView.findViewById(R.id.left_textview_id);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position).getName());
		// Both branches set colours because a recycled row may still carry the highlight of
		// another position.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.first_select_bg));
			name.setTextColor(mContext.getResources().getColor(R.color.purple));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			name.setTextColor(mContext.getResources().getColor(R.color.black_color));
		}
		return convertView;
	}
}
