/*
 * Adapter for a grid of recommended categories, where each cell shows a title and an image from a
 * CategoryListAppCategoryHotModel. When the inflated layout has a lin_right container, odd
 * positions get a small left margin. Even positions are restored to the margin the layout was
 * inflated with.
 */
package com.cyrelin.wisdombookstore.module.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.product.CategoryListAppCategoryHotModel;

import java.util.List;

public class SecondClassifyRecommendAdapter extends BaseAdapter {
	private Context context;
	private List<CategoryListAppCategoryHotModel> secondRecommendList;
	private Object[] imageLoadObj;
	
	public SecondClassifyRecommendAdapter(Context context,
			List<CategoryListAppCategoryHotModel> secondRecommend) {
		this.context = context;
		this.secondRecommendList = secondRecommend;
		// The image loader setup is created once per adapter and reused for every cell's image.
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
	}

	public void setSecondRecommend(List<CategoryListAppCategoryHotModel> secondRecommend) {
		
	}
	
	public void setSecondRecommendList(
			List<CategoryListAppCategoryHotModel> secondRecommendList) {
		// Swaps the backing list without notifying, so the caller must refresh the view.
		this.secondRecommendList = secondRecommendList;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_adapter_grid_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.right_textview_id);// 第二个左边的列表ID
			holder.img = (ImageView) convertView.findViewById(R.id.right_imageview_id);
			holder.lin_right = (LinearLayout) convertView.findViewById(R.id.lin_right);
			if (holder.lin_right != null) {
				// Recorded once at inflation, before any change, so the original margin can be
				// restored when the cell is reused; the cast requires lin_right's layout params to
				// be LinearLayout ones.
				holder.defaultLeftMargin = ((LinearLayout.LayoutParams) holder.lin_right.getLayoutParams()).leftMargin;
			}
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CategoryListAppCategoryHotModel category = secondRecommendList.get(position);
		holder.name.setText(category.CategoryTitle);
        ImageLoadUtils.loadImage(imageLoadObj,category.ImageUrl, holder.img);//拿到图片路径
        // The margin is rewritten on every bind because a recycled cell may still carry the margin
        // set for its previous position.
        if (holder.lin_right != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.lin_right.getLayoutParams();
			// Only odd positions, the second of each pair, get a 2dp left margin. Even positions
			// get back the layout's own left margin.
			if (position % 2 == 0) {
				layoutParams.leftMargin = holder.defaultLeftMargin;
				holder.lin_right.setLayoutParams(layoutParams);
			}else{
				layoutParams.leftMargin = Utils.dip2px(context, 2.0F);
				holder.lin_right.setLayoutParams(layoutParams);	
			}
		}
        
		return convertView;
	}

	@Override
	public int getCount() {
		return secondRecommendList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, and getItemId is always 0, so neither identifies a recommended
		// category.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	static class ViewHolder {
		TextView name;
		ImageView img;
		LinearLayout lin_right;
		int defaultLeftMargin;
	}

}
