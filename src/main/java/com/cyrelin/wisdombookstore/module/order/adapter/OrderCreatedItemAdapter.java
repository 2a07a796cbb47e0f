/*
 * Adapter that draws one cart item per row on the order confirmation screen: image, name, spec
 * text, price and quantity. Each row keeps its views in a ViewHolder stored as the tag. The image
 * loader setup made in the constructor is shared across rows.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderCreatedQueryModel;

import java.util.List;

/**
 * 确认订单页中一个商家的商品行
 */
public class OrderCreatedItemAdapter extends JwyBaseAdapter<OrderCreatedQueryModel.CartItem> {
	private Object[] imageLoadObj;

	public OrderCreatedItemAdapter(Context mContext, List<OrderCreatedQueryModel.CartItem> list) {
		super(mContext, list);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its five views; recycled rows reuse the
		// holder.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.order_create_listitem_goodsinfo, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_goods_size = (TextView) convertView.findViewById(R.id.tv_goods_size);
			holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderCreatedQueryModel.CartItem item = list.get(position);
		ImageLoadUtils.loadImage(imageLoadObj, item.getPic_path(), holder.iv_img);
		holder.tv_goods_name.setText(item.getProductName());
		// Spec text comes from getSkuContent and is set even when empty.
		holder.tv_goods_size.setText(item.getSkuContent());
		// The price is formatted by Utils.setdoublePlaces and prefixed with a yuan sign.
		holder.tv_goods_price.setText("￥" + Utils.setdoublePlaces(item.getSalePrice()));
		// Quantity is shown with an x prefix, so a quantity of 3 reads x3.
		holder.tv_goods_count.setText("x" + item.getQuantity());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_goods_name;
		TextView tv_goods_size;
		TextView tv_goods_price;
		TextView tv_goods_count;
	}
}
