/*
 * Lists size options by the title of each SpecPartModel, giving the row at indexSelect the lin_bg4
 * background and the rest lin_bg5; position 0 is marked until another index is set.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.SpecPartModel;

import java.util.List;

/**
 * @ClassName: GoodsSizeAdapter
 * @Description:尺寸Adapter
 */
public class GoodsSizeAdapter extends JwyBaseAdapter<SpecPartModel> {

	private int indexSelect = 0;
	public GoodsSizeAdapter(Context mContext, List<SpecPartModel> list) {
		super(mContext, list);
	}

	/**
	 * Only stores the index; rows show the new selection after they are bound again, and an index
	 * outside the list marks no row.
	 */
	public void setIndexSelect(int indexSelect) {
		this.indexSelect = indexSelect;
	}

	private ViewHolder viewHolder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gooddetails_list_item_paramsize, null);
			viewHolder = new ViewHolder();
			viewHolder.tvSize = (TextView) convertView.findViewById(R.id.tv_goods_size);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every bind sets the background explicitly, so a recycled row never keeps the selected
		// look of the position it showed before.
		SpecPartModel info = list.get(position);
		viewHolder.tvSize.setText(info.getTitle());
		if(indexSelect == position){
			viewHolder.tvSize.setBackgroundResource(R.drawable.lin_bg4);
		}else{
			viewHolder.tvSize.setBackgroundResource(R.drawable.lin_bg5);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tvSize;
	}

}
