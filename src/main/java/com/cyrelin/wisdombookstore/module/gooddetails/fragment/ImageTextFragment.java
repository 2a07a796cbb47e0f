/*
 * Hosts a product's image-and-text details as a tabbed pager. After the view is inflated,
 * initViewImageText fills the tab titles, builds the adapter and binds the ViewPager and
 * TabPageIndicator to it. The adapter asks TestFragment.newInstance for each page, which yields an
 * IntroduceFragment at position 0 and a StandardFragment at 1. It also records every live page so
 * destroy can clear each one. The tabs list is shared state: its size is the page count and its
 * entries are the titles.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.view.viewpagerindicator.TabPageIndicator;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2Model;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情
 */
@SuppressLint("NewApi")
public class ImageTextFragment extends Fragment{
	
	/**
	 * Root of the inflated layout. It is null until onCreateView runs, and destroy casts it to
	 * LinearLayout.
	 */
	private View viewImageText = null;
	
	private List<String> tabs = new ArrayList<>();
	
	private FragmentPagerAdapter adapter;
	
	private ProductDetail2Model model1;
	
	public GoodDetailsActivity context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host activity is not a GoodDetailsActivity.
		context = (GoodDetailsActivity) getActivity();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the analytics page span covers the time this
		// fragment is visible.
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	public void destroy(){
		if(adapter != null){
			int count = adapter.getCount();
			for(int i=0;i<count;i++){
				// The cast holds because adapter is only ever set to a GoogleMusicAdapter. Null
				// means that position has no live page, because it was not yet instantiated or was
				// already destroyed.
				Fragment page = ((GoogleMusicAdapter) adapter).getPage(i);
				if(page == null)
					continue;
				// Position decides the cast: page 0 is treated as IntroduceFragment and page 1 as
				// StandardFragment, matching what newInstance creates for those positions.
				switch (i) {
				case 0:
					IntroduceFragment introduceFragment = (IntroduceFragment) page;
					introduceFragment.destroy();
					break;
				case 1:
					StandardFragment standardFragment = (StandardFragment) page;
					standardFragment.destroy();
					break;
				default:
					TestFragment testFragment = (TestFragment) page;
					testFragment.destroy();
					break;
				}
			}
		}
		if(viewImageText != null)
			((LinearLayout) viewImageText).removeAllViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewImageText = inflater.inflate(R.layout.gooddetails_image_text_layout, null);
		return viewImageText;
	}

	/**
	 * Must run after onCreateView, since it looks views up in viewImageText. Example:
	 * isSelfSupport true gives two tabs, so the pager shows the introduction page and the
	 * publication-info page; false gives one tab.
	 */
	public void initViewImageText(ProductDetail2Model model,boolean isSelfSupport,int productSN){
		model1 = model;
		tabs.add("内容详情");
		if(isSelfSupport==true)
			tabs.add("出版信息");
		adapter = new GoogleMusicAdapter(getChildFragmentManager(),productSN);
		ViewPager pager = (ViewPager) viewImageText.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) viewImageText.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}
	
	class GoogleMusicAdapter extends FragmentPagerAdapter {
		private int productSN;
		/**
		 * Live pages by position, filled in instantiateItem and emptied in destroyItem, so destroy
		 * only sees fragments the pager still holds.
		 */
		private SparseArray<Fragment> pages = new SparseArray<>();
		public GoogleMusicAdapter(FragmentManager fm,int productSN) {
			super(fm);
			this.productSN = productSN;
		}

		@Override
		public Fragment getItem(int position) {
			// getCount equals tabs.size(), so the pager passes a position below it and the modulo
			// leaves it unchanged. For example, with 2 tabs, position 1 stays 1.
			return TestFragment.newInstance(tabs.get(position % tabs.size()),position,model1,productSN);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super either reuses the fragment the FragmentManager already holds for this position
			// or creates one through getItem; either way it is recorded.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			pages.put(position, fragment);
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			pages.remove(position);
			super.destroyItem(container, position, object);
		}

		private Fragment getPage(int position) {
			return pages.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabs.get(position % tabs.size()).toUpperCase();
		}

		@Override
		public int getCount() {
			return tabs.size();
		}
	}
}
