package com.cyrelin.wisdombookstore.module.product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.product.ResultEntity;

import java.util.List;

/**
 * 三级分类格子（点击由SecondClassifyAdapter处理）
 */
public class ThreeClassifyAdapter extends BaseAdapter {
	private List<ResultEntity.SecondEntity.LastSecondEntity> list;
	private Context context;
	private Object[] imageLoadObj;

	public ThreeClassifyAdapter(Context context, List<ResultEntity.SecondEntity.LastSecondEntity> list) {
		this.context = context;
		this.list = list;
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_recommend_grid_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.right_textview_id);
			holder.img = (ImageView) convertView.findViewById(R.id.right_imageview_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultEntity.SecondEntity.LastSecondEntity category = list.get(position);
		String name = category.getName();
		if (name.length() > 6) {
			name = name.substring(0, 6) + "...";
		}
		holder.name.setText(name);
		ImageLoadUtils.loadImage(imageLoadObj, category.getPic_path(), holder.img);
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView name;
		ImageView img;
	}
}
