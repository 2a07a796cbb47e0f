/*
 * Adapter for an order's item rows on the review screen, each with an image, name, price and
 * review button. Rows keep a ViewHolder in the view tag. A tap on the review button opens
 * OrderCommentDetailsActivity with that row's item as the data extra.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderListResponseModel;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCommentDetailsActivity;

import java.util.List;

/**
 * 晒单评价：订单的商品行，每行可去评价
 */
public class OrderCommentAdapter extends JwyBaseAdapter<OrderListResponseModel.OrderItems> {
	private Object[] imageLoadObj;

	public OrderCommentAdapter(Context mContext, List<OrderListResponseModel.OrderItems> list) {
		super(mContext, list);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row builds its holder once and stores it as the tag; a recycled row reads it back
		// and skips the lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.order_comment_adapter_layout, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below can capture it.
		final OrderListResponseModel.OrderItems item = list.get(position);
		ImageLoadUtils.loadImage(imageLoadObj, item.getPic_path(), holder.iv_img);
		holder.tv_name.setText(item.getProductName());
		holder.tv_price.setText("￥" + Utils.setdoublePlaces(item.getItemAdjustedPrice()));
		// The listener is set again on every call, so a recycled row opens the item now shown in
		// it, not the one it first held.
		holder.tv_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderCommentDetailsActivity.class);
				// putExtra takes the item as Serializable or Parcelable, so OrderItems has to stay
				// one of those types.
				intent.putExtra("data", item);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
		TextView tv_price;
		TextView tv_comment;
	}
}
