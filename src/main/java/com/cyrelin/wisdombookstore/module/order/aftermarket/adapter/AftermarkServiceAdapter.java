/*
 * Outer list adapter for the after-sales screen, where each row holds a nested ListView. getView
 * inflates or reuses the row and gives the nested list a new AftermarkServiceItemAdapter over the
 * same list this adapter holds. It then calls Utils.setListViewHeightBasedOnChildren1 on the
 * nested list after setting its adapter, so the rows just set are there when the call runs.
 */
package com.cyrelin.wisdombookstore.module.order.aftermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.Utils;

import java.util.List;

/**
 * 申请售后
 */
public class AftermarkServiceAdapter extends JwyBaseAdapter<Object> {

	private LayoutInflater inflater;

	public AftermarkServiceAdapter(Context mContext, List<Object> list) {
		super(mContext, list);
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// Standard holder pattern: a new row is inflated only when none is recycled, and the
		// holder is kept in the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aftermark_service_adapter,
					null);
			viewHolder = new ViewHolder();
			
			viewHolder.lv_aftermark_service_item = (ListView) convertView.findViewById(R.id.lv_aftermark_service_item);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A new inner adapter is built on every getView call with the whole list. With two
		// entries, each of the two outer rows shows two inner rows.
		AftermarkServiceItemAdapter aftermarkServiceItemAdapter = new AftermarkServiceItemAdapter(mContext, list) ;
		
		viewHolder.lv_aftermark_service_item.setAdapter(aftermarkServiceItemAdapter);
		
		Utils.setListViewHeightBasedOnChildren1(mContext, viewHolder.lv_aftermark_service_item) ;

		return convertView;
	}

	class ViewHolder {
		ListView lv_aftermark_service_item ;
	}
}
