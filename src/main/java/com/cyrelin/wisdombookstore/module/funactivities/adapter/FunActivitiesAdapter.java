/*
 * Binds fun-activity articles to list rows, each showing a picture, a title and a description.
 * getView reuses recycled rows through a Holder kept as the row's tag, so the child lookups happen
 * only when a row is first inflated. Every picture is loaded with the loader setup built once in
 * the constructor.
 */
package com.cyrelin.wisdombookstore.module.funactivities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.fun.FunActivitiesResponseResultEntity;

import java.util.List;

/**
 * 趣活动列表：图片、标题、描述（点击由FunActivitiesActivity处理）
 */
public class FunActivitiesAdapter extends JwyBaseAdapter<FunActivitiesResponseResultEntity.Articles> {

	/**
	 * Image loader setup created once from the context and passed to every loadImage call in
	 * getView.
	 */
	private Object[] imageLoadObj;

	public FunActivitiesAdapter(Context mContext, List<FunActivitiesResponseResultEntity.Articles> list) {
		super(mContext, list);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fun_activities_item, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.sale_item_imageView01);
			holder.title = (TextView) convertView.findViewById(R.id.sale_item_textView01);
			holder.describe = (TextView) convertView.findViewById(R.id.sale_item_textView02);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the Holder set when it was inflated, so only the data
			// below is rebound.
			holder = (Holder) convertView.getTag();
		}
		FunActivitiesResponseResultEntity.Articles model = list.get(position);
		holder.title.setText(model.getTitle());
		holder.describe.setText(model.getDescription());
		ImageLoadUtils.loadImage(imageLoadObj, model.getPic_path(), holder.image);
		return convertView;
	}

	static class Holder {
		ImageView image;
		TextView title;
		TextView describe;
	}
}
