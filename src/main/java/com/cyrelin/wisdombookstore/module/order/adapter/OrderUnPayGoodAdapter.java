/*
 * Adapter for the item rows of one order in the order list: image, name, an optional spec line,
 * quantity and price. Rows are inflated through a LayoutInflater kept from the constructor and
 * keep their views in a ViewHolder tag, so a recycled row only rebinds data.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderListResponseModel;

import java.util.List;

/**
 * 订单列表中一个订单的商品行
 */
public class OrderUnPayGoodAdapter extends JwyBaseAdapter<OrderListResponseModel.OrderItems> {

	/**
	 * Obtained once from the context and reused for every new row.
	 */
	private LayoutInflater inflater;
	private Object[] imageLoadObj;

	public OrderUnPayGoodAdapter(Context mContext, List<OrderListResponseModel.OrderItems> list) {
		super(mContext, list);
		inflater = LayoutInflater.from(mContext);
		imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the root's layout attributes are not resolved against the list
			// at inflate time.
			convertView = inflater.inflate(R.layout.order_unpay_good_adapter, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.lin_guige = (LinearLayout) convertView.findViewById(R.id.lin_guige);
			holder.ctv_goods_size = (TextView) convertView.findViewById(R.id.ctv_goods_size);
			holder.ctv_goods_count = (TextView) convertView.findViewById(R.id.ctv_goods_count);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderListResponseModel.OrderItems item = list.get(position);
		ImageLoadUtils.loadImage(imageLoadObj, item.getPic_path(), holder.iv_img);
		holder.tv_name.setText(item.getProductName());
		// 没有规格的商品不显示规格
		if (TextUtils.isEmpty(item.getSKU())) {
			holder.lin_guige.setVisibility(View.GONE);
		} else {
			holder.lin_guige.setVisibility(View.VISIBLE);
			holder.ctv_goods_size.setText(item.getSKU());
		}
		holder.ctv_goods_count.setText("x" + item.getQuantity());
		// The price comes from the adjusted item price, formatted by Utils.setdoublePlaces.
		holder.tv_price.setText("￥" + Utils.setdoublePlaces(item.getItemAdjustedPrice()));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
		LinearLayout lin_guige;
		TextView ctv_goods_size;
		TextView ctv_goods_count;
		TextView tv_price;
	}
}
