/*
 * Full-screen pager over a list of image paths passed in the intent. It starts at a requested
 * index and shows a one-based "current/total" counter. onCreate reads the extras, then initView
 * and initData wire the pager, its inner adapter and a page listener that keeps the counter in
 * step. Tapping any image closes the screen.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动，显示"当前/总数"，点击图片关闭
 */
public class ImageBigActivity extends BaseActivity {
	private ViewPager view_pager;
	private TextView page_text;
	private List<String> paths;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gooddetails_bigimg_activity);
		// A missing extra becomes an empty list, so the pager has zero pages and the counter is
		// left blank.
		paths = (List<String>) getIntent().getSerializableExtra("paths");
		if (paths == null) {
			paths = new ArrayList<String>();
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		page_text = (TextView) findViewById(R.id.page_text);
	}

	@Override
	protected void initData() {
		view_pager.setAdapter(new ImagePagerAdapter());
		view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position is zero-based, so the third of five pages shows 3/5.
				page_text.setText((position + 1) + "/" + paths.size());
			}
		});
		int position = getIntent().getIntExtra("imagePosition", 0);
		// An out-of-range index falls back to the first page; with an empty list, 0 >= 0 also
		// resets it to 0.
		if (position >= paths.size()) {
			position = 0;
		}
		view_pager.setCurrentItem(position);
		// Set directly because setCurrentItem(0) on a pager already at page 0 fires no
		// page-selected event, so the listener would not write the counter.
		page_text.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated when the pager asks for it, and the view itself is returned as
			// the page key that isViewFromObject compares by identity.
			View view = LayoutInflater.from(ImageBigActivity.this).inflate(R.layout.gooddetails_bigimg_item, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			ImageLoadUtils.loadImage(imageLoadObj, paths.get(position), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
