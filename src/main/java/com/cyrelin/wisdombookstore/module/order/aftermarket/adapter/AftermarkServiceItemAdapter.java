/*
 * Adapter for the item rows of an after-sales request. getView inflates the row layout for a new
 * row and returns recycled rows as they are, reading no list item.
 */
package com.cyrelin.wisdombookstore.module.order.aftermarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;

import java.util.List;

/**
 * 申请售后：一个订单里的商品行
 */
public class AftermarkServiceItemAdapter extends JwyBaseAdapter<Object> {
	private LayoutInflater inflater;

	public AftermarkServiceItemAdapter(Context mContext, List<Object> list) {
		super(mContext, list);
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aftermark_service_adapter_item, null);
		}
		return convertView;
	}
}
