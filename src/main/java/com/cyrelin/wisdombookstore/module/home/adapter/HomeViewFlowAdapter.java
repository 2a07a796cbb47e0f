/*
 * Supplies full-size banner images for a rotating flow, built from a list of ad models. With
 * infinite looping on, getCount reports Integer.MAX_VALUE and getPosition folds each position back
 * onto the list by modulo size. Each image's click maps its position the same way and then routes
 * by LinkType. Type 5 opens GoodsListActivity with two category numbers. Type 3 starts a
 * product-details request whose callback, getChoiceData, opens GoodDetailsActivity.
 */
package com.cyrelin.wisdombookstore.module.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberIndexResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;

import java.util.List;

/**
 * * 轮换动画Adapter类
 */
@SuppressWarnings("rawtypes")
public class HomeViewFlowAdapter extends JwyBaseAdapter<MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel> implements GoodDetailsNextWorkRequest.onGoodDetailsNextWork{
	/**
	 * Set only in the constructor, so later changes to the list do not change the count or the
	 * modulo.
	 */
	private int size;// 视图个数
	/**
	 * Starts false, and only setInfiniteLoop turns it on.
	 */
	private boolean isInfiniteLoop;// 是否开启轮播图
	private Object[] imageLoadObj;
	public HomeViewFlowAdapter(Context mContext, List<MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel> list) {
		super(mContext,list);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
        this.isInfiniteLoop = false;
        if (list != null) {
			this.size = list.size();
		}
	}
	
	/**
	 * A count of Integer.MAX_VALUE lets the flow keep scrolling forward without reaching an end.
	 */
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : size;
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// With looping on, size 4 and position 10 give 10 % 4 = 2. Looping needs a non-empty list,
		// because a size of 0 would divide by zero.
		return isInfiniteLoop ? position % size : position;
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("ViewHolder")
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			// The ImageView is built in code with no layout file, so the holder keeps only that
			// view.
			view = holder.imageView = new ImageView(mContext);
			holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// An empty or null list leaves the image unloaded instead of indexing into it.
		if(list != null && list.size() > 0){
			ImageLoadUtils.loadImage(imageLoadObj, list.get(getPosition(position)).ImageUrl, holder.imageView);
		}
		// The listener stores the raw position and maps it through getPosition only when clicked.
		holder.imageView.setOnClickListener(new MyOnClickListener(position));
		return view;
	}
	class MyOnClickListener implements View.OnClickListener {
		private int position;
		public MyOnClickListener (int position){
			this.position=position;
		}
		public void onClick(View v) {
			if (list.size()>0) {			
				int s=getPosition(position);
				gotoGoods(list.get(s));
			}
		}
	}
	private void gotoGoods(MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel homeAdvModel) {
		// LinkType values other than 5 and 3 make a click do nothing.
		switch (homeAdvModel.LinkType) {
			case 5:
				Intent intent2 = new Intent(mContext, GoodsListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("CategorySN1",homeAdvModel.CategorySN1);
				bundle.putInt("CategorySN2",homeAdvModel.CategorySN2);
				intent2.putExtras(bundle);
				mContext.startActivity(intent2);
				break;
			case 3:
				// The request runs asynchronously, and its answer arrives in getChoiceData.
				new GoodDetailsNextWorkRequest(mContext, homeAdvModel.ProductSN).setListener(this);
				break;
			default:
				break;
		}
	}

	private class ViewHolder {
		ImageView imageView;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public HomeViewFlowAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		// Returns this so it can be chained right after the constructor. The next getCount call
		// sees the new mode.
		return this;
	}
	@Override
	public void getChoiceData(String result,int ProductSN) {
		Intent intent = new Intent(mContext, GoodDetailsActivity.class);
		intent.putExtra("ProductSN", ProductSN);
		intent.putExtra("result", result);
		mContext.startActivity(intent);
	}
}
