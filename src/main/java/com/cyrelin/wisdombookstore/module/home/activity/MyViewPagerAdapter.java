/*
 * Pages a fixed list of views: each page is the view at that index, added to the container when
 * the pager needs it and removed when the pager discards it, with the view itself as the page key.
 */
package com.cyrelin.wisdombookstore.module.home.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页快捷入口的分页，每页一个GridView
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<View> mList;

	public MyViewPagerAdapter(List<View> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove it before the same view is
		// added again here.
		container.addView(mList.get(position));
		return mList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
