/*
 * Renders one row per supplier group of an order being created. Each row shows the supplier name,
 * item count, freight, subtotal and either the coupon amount or a prompt, plus a nested
 * CustomListView whose OrderCreatedItemAdapter lists the group's cart items. Rows are recycled
 * through a ViewHolder kept in the view tag. Tapping the coupon area calls the listener passed in
 * by the caller, which can read the row position from that area's tag.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.listview.CustomListView;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderCreatedQueryModel;

import java.util.List;

public class OrderCreatedAdapter extends JwyBaseAdapter<OrderCreatedQueryModel.Product> {
	/**
	 * Reassigned on every getView call, so it refers only to the row currently being bound.
	 */
	private ViewHolder holder;
	private Object[] imageLoadObj;
	private View.OnClickListener clicker;
	
	public OrderCreatedAdapter(Context mContext, List<OrderCreatedQueryModel.Product> list,View.OnClickListener clicker) {
		super(mContext, list);
		this.clicker = clicker;
		 imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView gets a freshly inflated row with its children looked up once;
		// otherwise the holder stored in its tag is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.order_create_list_goodsinfo, null);
			holder = new ViewHolder();
			holder.tv_supplier = (CustomTextView) convertView.findViewById(R.id.tv_supplier);
			holder.tv_num = (CustomTextView) convertView.findViewById(R.id.tv_num);
			holder.tv_coupon_price = (CustomTextView) convertView.findViewById(R.id.tv_coupon_price);
			holder.tv_freight_price = (CustomTextView) convertView.findViewById(R.id.tv_freight_price);
			holder.tv_price = (CustomTextView) convertView.findViewById(R.id.tv_price);
			holder.lv_order = (CustomListView) convertView.findViewById(R.id.lv_order);
			holder.rel_youhuiquan = (RelativeLayout) convertView.findViewById(R.id.rel_youhuiquan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The group is taken from the list given to the base adapter, at the position the widget
		// is asking for.
		OrderCreatedQueryModel.Product bizModel = list.get(position);
		holder.tv_supplier.setText(bizModel.getSupplier());
		holder.tv_num.setText("共" + bizModel.getProductNum() + "件");
		holder.tv_freight_price.setText("￥" + Utils.setdoublePlaces(bizModel.getFeeFreightPrice()));
		holder.tv_price.setText("￥" + Utils.setdoublePlaces(bizModel.getSubTotal()));
		
		// the row position lets the click listener find the clicked supplier
		holder.rel_youhuiquan.setTag(position);
		// The same listener instance serves every row, so the position tag set just above is what
		// tells rows apart; setting it on each bind keeps recycled rows pointing at their current
		// position.
		holder.rel_youhuiquan.setOnClickListener(clicker);
		// When there is no coupon value the layout's prompt is shown again, so a recycled row
		// does not keep the previous row's coupon amount.
		if(bizModel.getYouhuiquan() != null){
			holder.tv_coupon_price.setText("￥" + Utils.setDoubleDecimalPlaces(bizModel.getYouhuiquan()));
		} else {
			holder.tv_coupon_price.setText("选择优惠券 >");
		}
		// A new item adapter is built on every bind, including for recycled rows, so the nested
		// list always shows this group's cart items rather than those of the row the view last
		// held.
		holder.lv_order.setAdapter(new OrderCreatedItemAdapter(mContext, bizModel.getCartItem()));
		
		return convertView;
	}

	class ViewHolder {
		CustomTextView tv_supplier;
		CustomTextView tv_num;
		CustomTextView tv_coupon_price;
		CustomTextView tv_freight_price;
		CustomTextView tv_price;
		CustomListView lv_order;
		RelativeLayout rel_youhuiquan;
	}
	
}
