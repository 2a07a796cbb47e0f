/*
 * Lists colour names and marks the one at indexSelect with the goodsparams_tv_bg3 background and
 * all others with bg4; the first entry is marked until setIndexSelect is called.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;

import java.util.List;

/**
 * @ClassName: GoodsColorAdpter
 * @Description:颜色Adpter
 */
public class GoodsColorAdpter extends JwyBaseAdapter<String> {

	private int indexSelect = 0;
	public GoodsColorAdpter(Context mContext, List<String> list) {
		super(mContext, list);
	}

	/**
	 * Only stores the index; the highlight moves once the views are bound again, for example after
	 * notifyDataSetChanged. An index outside the list, such as -1, marks no entry.
	 */
	public void setIndexSelect(int indexSelect) {
		this.indexSelect = indexSelect;
	}

	/**
	 * Holds the holder of the row bound last; getView reassigns it on every call.
	 */
	private ViewHolder viewHolder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gooddetails_grid_item_paramcolor, null);
			viewHolder = new ViewHolder();
			viewHolder.tvColor = (TextView) convertView.findViewById(R.id.tv_goods_color);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvColor.setText(list.get(position));
		if(indexSelect == position){
			viewHolder.tvColor.setBackgroundResource(R.drawable.goodsparams_tv_bg3);
		}else{
			viewHolder.tvColor.setBackgroundResource(R.drawable.goodsparams_tv_bg4);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tvColor;
	}

}
