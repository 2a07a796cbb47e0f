/*
 * Renders one row per supplier group in an order's details. Each row shows the supplier, item
 * count, coupon value, freight and subtotal, plus a nested CustomListView whose
 * OrderDetailsItemAdapter lists that group's cart items. Rows are recycled through a ViewHolder
 * kept in the view tag, and no row area takes clicks.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.listview.CustomListView;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderDetailResponseModel;

import java.util.List;

public class OrderDetailsAdapter extends JwyBaseAdapter<OrderDetailResponseModel.CartItem1> {
	/**
	 * Reassigned on every getView call, so it refers only to the row currently being bound.
	 */
	private ViewHolder holder;
	private Object[] imageLoadObj;


	public OrderDetailsAdapter(Context mContext, List<OrderDetailResponseModel.CartItem1> list) {
		super(mContext, list);
		 imageLoadObj = ImageLoadUtils.initImageLoad(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView gets a freshly inflated row with its children looked up once;
		// otherwise the holder from its tag is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.order_details_list_goodsinfo, null);
			holder = new ViewHolder();
			holder.tv_supplier = (CustomTextView) convertView.findViewById(R.id.tv_supplier);
			holder.tv_num = (CustomTextView) convertView.findViewById(R.id.tv_num);
			holder.tv_coupon_price = (CustomTextView) convertView.findViewById(R.id.tv_coupon_price);
			holder.tv_freight_price = (CustomTextView) convertView.findViewById(R.id.tv_freight_price);
			holder.tv_price = (CustomTextView) convertView.findViewById(R.id.tv_price);
			holder.lv_order = (CustomListView) convertView.findViewById(R.id.lv_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailResponseModel.CartItem1 bizModel = list.get(position);
		holder.tv_supplier.setText(bizModel.getSupplier());
		holder.tv_num.setText("共" + bizModel.getProductNum() + "件");
		// Unlike freight and subtotal, the coupon value gets no currency prefix; the trailing ""
		// turns whatever setdoublePlaces returns into a String for setText.
		holder.tv_coupon_price.setText(Utils.setdoublePlaces(bizModel.getCouponValue())+"");
		holder.tv_freight_price.setText("￥" + Utils.setdoublePlaces(bizModel.getFeeFreightPrice()));
		holder.tv_price.setText("￥" + Utils.setdoublePlaces(bizModel.getSubTotal()));
		// A fresh nested adapter is built per bind, so a recycled row drops the cart items it
		// showed before.
		holder.lv_order.setAdapter(new OrderDetailsItemAdapter(mContext, bizModel.getCartItem()));

		return convertView;
	}

	class ViewHolder {
		CustomTextView tv_supplier;
		CustomTextView tv_num;
		CustomTextView tv_coupon_price;
		CustomTextView tv_freight_price;
		CustomTextView tv_price;
		CustomListView lv_order;

	}
	
}
