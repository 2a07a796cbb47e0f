/*
 * Adapter for one page of home-screen shortcut icons. The full shortcut list is split into pages
 * of twice the HomePageHeaderColumn value, and each instance shows only page mIndex, with each
 * cell showing an icon and a name.
 */
package com.cyrelin.wisdombookstore.module.home.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel.Shortcut;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private List<Shortcut> shortcut;
	private Context mContext;

	private int mPageSize;
	private int mIndex;
	private Object[] imageLoadObj;
	private LayoutInflater mLayoutInflater;

	public GridViewAdapter(Context context, List<Shortcut> shortcut, int index) {
		this.shortcut = shortcut;
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		//初始化图片加载工具
		this.imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
		this.mIndex = index;
		this.mPageSize = context.getResources().getInteger(
				R.integer.HomePageHeaderColumn) * 2;
	}

	@Override
	public int getCount() {
		// Full pages return mPageSize and the last page returns the remainder. For example, 10
		// shortcuts with a page size of 8 give 8 for page 0 and 10 - 8 = 2 for page 1.
		return shortcut.size() > (mIndex + 1) * mPageSize ? mPageSize
				: (shortcut.size() - mIndex * mPageSize);
	}

	@Override
	public Object getItem(int position) {
		// Positions are page-relative, so the page offset is added to reach the shared list.
		return shortcut.get(mIndex * mPageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return mIndex * mPageSize + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every cell, and convertView is not reused.
		View convertView1 = View.inflate(mContext, R.layout.home_grid_item, null);
		ImageView icon = (ImageView) convertView1.findViewById(R.id.iv_icon);
		TextView ctv_allorder = (TextView) convertView1.findViewById(R.id.tv_name);
		int pos = position + mIndex * mPageSize;
		ctv_allorder.setText(shortcut.get(pos).getName());//设置按钮文字
		
		ImageLoadUtils.loadImage(imageLoadObj, shortcut.get(pos).getPic_path(), icon);
		
		return convertView1;
	}

	class ViewHolder {
		public TextView tv;
		public ImageView iv;
	}
}
