/*
 * Lists the options of one filter query by their QueryTitle, using the same row layout as the
 * price list. The row at indexSelect gets a visible arrow and purple text. Callers set the marked
 * row with setIndexSelect and then refresh the list.
 */
package com.cyrelin.wisdombookstore.module.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.SettingQueryListResponseModel.SettingQueryList.SettingQuery;

import java.util.List;

/**
 * 商城列表页面
 *
 */
public class ScreenChildAdapter extends JwyBaseAdapter<SettingQuery> {

	public ScreenChildAdapter(Context mContext, List<SettingQuery> list) {
		super(mContext, list);
	}

	/**
	 * Starts at 0, so the first option is marked until a caller sets another.
	 */
	private int indexSelect = 0;

	public void setIndexSelect(int indexSelect) {
		this.indexSelect = indexSelect;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_list_adapter_price_layout, null);
			holder = new Holder();
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.iv_price = (TextView) convertView.findViewById(R.id.iv_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.iv_price.setText(list.get(position).QueryTitle);
		// Both looks are set every time, since a recycled row may keep the arrow and colour of an
		// earlier position.
		if (indexSelect == position) {
			holder.iv_arrow.setVisibility(View.VISIBLE);
			holder.iv_price.setTextColor(mContext.getResources().getColor(R.color.purple));
		} else {
			holder.iv_arrow.setVisibility(View.GONE);
			holder.iv_price.setTextColor(mContext.getResources().getColor(R.color.black_color));
		}
		return convertView;
	}

	static class Holder {
		ImageView iv_arrow;
		TextView iv_price;
	}
}
