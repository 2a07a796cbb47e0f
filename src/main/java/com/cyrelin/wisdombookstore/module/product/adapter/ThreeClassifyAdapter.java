/*
 * Grid adapter for third-level categories, where each cell shows a shortened name and the category
 * picture. Cells keep their two views in a static ViewHolder tag, and the image loader setup from
 * the constructor is shared by all cells.
 */
package com.cyrelin.wisdombookstore.module.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.product.ResultEntity;

import java.util.List;

/**
 * 三级分类格子（点击由SecondClassifyAdapter处理）
 */
public class ThreeClassifyAdapter extends JwyBaseAdapter<ResultEntity.SecondEntity.LastSecondEntity> {
	private Object[] imageLoadObj;

	public ThreeClassifyAdapter(Context context, List<ResultEntity.SecondEntity.LastSecondEntity> list) {
		super(context, list);
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_recommend_grid_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.right_textview_id);
			holder.img = (ImageView) convertView.findViewById(R.id.right_imageview_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultEntity.SecondEntity.LastSecondEntity category = list.get(position);
		String name = category.getName();
		// Names longer than six characters keep the first six plus an ellipsis: an eight-character
		// name such as ABCDEFGH shows as ABCDEF..., while a six-character name stays whole.
		if (name.length() > 6) {
			name = name.substring(0, 6) + "...";
		}
		holder.name.setText(name);
		ImageLoadUtils.loadImage(imageLoadObj, category.getPic_path(), holder.img);
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		TextView name;
		ImageView img;
	}
}
