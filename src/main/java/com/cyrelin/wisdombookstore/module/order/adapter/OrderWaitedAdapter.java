/*
 * Shows a list of strings as goods rows, handing each string to ImageLoadUtils as the image for
 * the row's iv_goods_image. The loader state returned by initImageLoad in the constructor is
 * shared by all rows, and getView reuses the ViewHolder stored in a recycled row's tag.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;

import java.util.List;

/**
 *  待到货Adapter
 */
public class OrderWaitedAdapter extends JwyBaseAdapter<String> {

	private CustomTextView ctvGoodsName;
	private CustomTextView ctvGoodsCount;
	private CustomTextView ctvGoodsPriceinconunt;
	private CustomTextView ctvGoodsSize;
	private CustomTextView ctvGoodsColor;
	private ViewHolder holder;
	private ImageView ivGoodsImage;
	private Object[] imageLoadObj;

	public OrderWaitedAdapter(Context mContext, List<String> list) {
		super(mContext, list);
		// Created once here so each getView call reuses it instead of setting up the loader per
		// row.
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and have their views looked up; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.order_wait_listitem_layout, null);
			holder = new ViewHolder();
			holder.ivGoodsImage = (ImageView) convertView
					.findViewById(R.id.iv_goods_image);
			holder.ctvGoodsName = (CustomTextView) convertView
					.findViewById(R.id.ctv_goods_name);
			holder.ctvGoodsCount = (CustomTextView) convertView
					.findViewById(R.id.ctv_goods_count);
			holder.ctvGoodsPriceinconunt = (CustomTextView) convertView
					.findViewById(R.id.ctv_goods_priceinconunt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The string at index getItemId(position), cast to int, is this row's image source.
		ImageLoadUtils.loadImage(imageLoadObj, list.get((int)getItemId(position)), holder.ivGoodsImage);
		return convertView;
	}

	class ViewHolder {
		ImageView ivGoodsImage;
		CustomTextView ctvGoodsName;
		CustomTextView ctvGoodsCount;
		CustomTextView ctvGoodsPriceinconunt;
		CustomTextView ctvGoodsSize;
		CustomTextView ctvGoodsColor;
	}

}
