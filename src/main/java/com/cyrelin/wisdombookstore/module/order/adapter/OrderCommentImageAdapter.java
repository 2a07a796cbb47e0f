/*
 * Adapter that shows each Bitmap in its list as one thumbnail cell. Recycled cells are reused and
 * only the image is swapped; the bitmaps are set directly, with no scaling here.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;

import java.util.List;

/**
 * 评价时所选图片的缩略图
 */
public class OrderCommentImageAdapter extends JwyBaseAdapter<Bitmap> {

	public OrderCommentImageAdapter(Context mContext, List<Bitmap> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.order_comment_image_adapter_layout, null);
		}
		((ImageView) convertView.findViewById(R.id.iv_img)).setImageBitmap(list.get(position));
		return convertView;
	}
}
