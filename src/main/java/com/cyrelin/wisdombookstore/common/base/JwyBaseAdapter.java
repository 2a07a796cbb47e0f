/*
 * Keeps a context and a list for BaseAdapter subclasses and answers count, item and id from that
 * list. A null list counts as empty.
 */
package com.cyrelin.wisdombookstore.common.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只需实现getView
 */
public abstract class JwyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> list;

	public JwyBaseAdapter(Context mContext, List<T> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 只替换数据，调用者自己notifyDataSetChanged()
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}
}
