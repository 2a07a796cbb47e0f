/*
 * Binds each order in a list to a row showing its supplier, amount and state text, a nested list
 * of its goods, and up to two action buttons. getView builds or reuses a row and creates a fresh
 * OrderUnPayGoodAdapter for the goods list. It tracks that inner adapter in adapters so destroy()
 * can later reach every row's goods. The order's status, and then its refund flags, decide the
 * labels and visibility of the buttons. MyOnClickListener reads the same fields again at click
 * time to choose an activity to open or a message to post to the handler given through setHandler.
 */
package com.cyrelin.wisdombookstore.module.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderListResponseModel;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCommentActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderDetailsActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderRefundActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderRefundDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderUnpayAdapter extends JwyBaseAdapter<OrderListResponseModel.Data> {

	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater inflater;
	/**
	 * Receives the messages posted when tv_cancel is clicked for statuses 1, 2, 12 and 3;
	 * setHandler must be called before such a click, since onClick uses it without a null check.
	 */
	private Handler handler;
	/**
	 * One inner adapter is kept per bound row view; each bind replaces the one that row held
	 * before.
	 */
	private List<OrderUnPayGoodAdapter> adapters;

	public OrderUnpayAdapter(Context mContext,
			List<OrderListResponseModel.Data> list) {
		super(mContext, list);
		inflater = LayoutInflater.from(mContext);
		adapters = new ArrayList<OrderUnPayGoodAdapter>();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * For every inner adapter currently held by a row, clears the image on the view it returns for each of
	 * its items. This does nothing when no row has been bound yet.
	 */
	public void destroy() {
		if (adapters != null) {
			for (int i = 0; i < adapters.size(); i++) {
				OrderUnPayGoodAdapter adapter = adapters.get(i);

				for (int j = 0; j < adapter.getCount(); j++) {
					View itemView = adapter.getView(j, null, null);
					ImageView imgView = (ImageView) itemView
							.findViewById(R.id.iv_img);
					// Item layouts without an iv_img view are skipped, so their drawing caches are
					// left untouched.
					if (imgView != null) {
						imgView.setImageDrawable(null);
						imgView.destroyDrawingCache();
						itemView.destroyDrawingCache();
					}
				}
			}
		}
	}

	/**
	 * When Android passes a recycled convertView, the holder cached in its tag is reused, so
	 * findViewById runs only once per inflated row.
	 */
	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_unpay_adapter_layout,
					null);
			holder = new ViewHolder();
			holder.lv_order_item = (ListView) convertView
					.findViewById(R.id.lv_order_item);
			holder.tv_should_pay = (TextView) convertView
					.findViewById(R.id.tv_should_pay);
			holder.tv_order_state = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.ill_order = (LinearLayout) convertView
					.findViewById(R.id.ill_order);
			holder.shop_name = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the item click listener below can capture this order.
		final OrderListResponseModel.Data model = list.get(position);
		holder.shop_name.setText(model.getSupplier());
		holder.tv_should_pay.setText("￥"
				+ Utils.setdoublePlaces(model.getPaymentAmount()));
		OrderUnPayGoodAdapter adapter = new OrderUnPayGoodAdapter(mContext,
				model.getOrderItems());
		// On a freshly inflated row the ListView has no adapter yet, so this remove finds nothing.
		adapters.remove(holder.lv_order_item.getAdapter());
		adapters.add(adapter);
		holder.lv_order_item.setAdapter(adapter);
		// Runs after setAdapter so the helper works on the new order's goods rather than the
		// previous row's.
		Utils.setListViewHeightBasedOnChildren(mContext, holder.lv_order_item);
		// Status picks the default buttons: 1 shows pay and cancel, 3 and 5 show only tv_cancel
		// (confirm-receipt and review labels), and 2, 4 and 12 hide both.
		switch (model.getStatus()) {
		case 1:
			holder.tv_pay.setText("立即支付");
			holder.tv_pay.setTextColor(mContext.getResources().getColor(
					R.color.white));
			holder.tv_pay.setBackground(mContext.getResources().getDrawable(
					R.drawable.order_pay_bg2));
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_cancel.setText("取消订单");
			break;
		case 2:
			holder.tv_pay.setVisibility(View.GONE);
			holder.tv_cancel.setVisibility(View.GONE);
            holder.tv_cancel.setText("取消订单");
			break;
		case 3:
			holder.tv_pay.setVisibility(View.GONE);
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_cancel.setText("确认收货");
			break;
		case 4:
			holder.tv_cancel.setVisibility(View.GONE);
			holder.tv_pay.setVisibility(View.GONE);
			holder.tv_cancel.setText("晒单评价");
			break;
		case 5:
			holder.tv_cancel.setVisibility(View.VISIBLE);
			holder.tv_pay.setVisibility(View.GONE);
			holder.tv_cancel.setText("晒单评价");
			break;
		case 12:
			holder.tv_pay.setVisibility(View.GONE);
			holder.tv_cancel.setVisibility(View.GONE);
			break;
		}

		// 申请退款
		if (model.isIs_refund() && model.getRefundStatus() == 0) {
			holder.tv_pay.setTextColor(mContext.getResources().getColor(
					R.color.purple_text_color));
			holder.tv_pay.setBackground(mContext.getResources().getDrawable(
					R.drawable.order_pay_bg3));
			holder.tv_pay.setText("申请退款");
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.tv_cancel.setVisibility(View.GONE);
		}
		// 退款详情
		if (model.isIs_refund() && model.getRefundStatus() == 1) {
			holder.tv_pay.setTextColor(mContext.getResources().getColor(
					R.color.purple_text_color));
			holder.tv_pay.setBackground(mContext.getResources().getDrawable(
					R.drawable.order_pay_bg3));
			holder.tv_pay.setText("退款详情");
			holder.tv_pay.setVisibility(View.VISIBLE);
			holder.tv_cancel.setVisibility(View.GONE);
		}

		
		holder.tv_order_state.setText(model.getState_value());
		// A new listener carrying this position is attached on every bind, so a recycled row's
		// buttons act on the order it now shows.
		holder.tv_pay.setOnClickListener(new MyOnClickListener(position));
		holder.tv_cancel.setOnClickListener(new MyOnClickListener(position));
		holder.ill_order.setOnClickListener(new MyOnClickListener(position));
		// Any goods item opens the details of the enclosing order; the clicked index is ignored,
		// and status and orderId come from the captured order.
		holder.lv_order_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				// 点击商品打开所在订单的详情
				Intent intent = new Intent(mContext,
						OrderDetailsActivity.class);
				intent.putExtra("state", model.getStatus());
				intent.putExtra("orderSN", list.get(position).getOrderId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ListView lv_order_item;
		TextView tv_should_pay;
		TextView tv_order_state;
		TextView tv_pay;
		TextView tv_cancel;
		LinearLayout ill_order;
		TextView shop_name;
	}

	/**
	 * Dispatches on the clicked view's id and rereads list.get(position) at click time, so it acts
	 * on whatever the list holds at that index when clicked.
	 */
	class MyOnClickListener implements View.OnClickListener {

		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_pay:
				//申请退款
				if (list.get(position).isIs_refund() && list.get(position).getRefundStatus() == 0 ) {
					Intent intent = new Intent(mContext,OrderRefundActivity.class);
					intent.putExtra("orderSN", list.get(position).getOrderId());
					mContext.startActivity(intent);
					break;
				}
				//退款详情
				if (list.get(position).isIs_refund() && list.get(position).getRefundStatus() == 1 ) {
					Intent intent = new Intent(mContext,OrderRefundDetailsActivity.class);
					intent.putExtra("orderSN", list.get(position).getOrderId());
					mContext.startActivity(intent);
					break;
				}
				
				// Only status 1 has a pay action; for any other status a tv_pay click does
				// nothing.
				switch (list.get(position).getStatus()) {
				case 1:
					Intent intent = new Intent(mContext, PayActivity.class);
					intent.putExtra("orderSN", list.get(position).getOrderId());
					intent.putExtra("orderPrice", list.get(position)
							.getPaymentAmount() + "");
					// After starting payment, the context is cast to Activity and finished, so
					// this adapter needs an Activity context or this click throws
					// ClassCastException.
					mContext.startActivity(intent);
					((Activity) mContext).finish();
					break;
				}
				break;
			case R.id.tv_cancel:
				// Statuses 1, 2 and 12 post what=2, and status 3 posts what=1, each with arg1 and
				// arg2 set to 0 and the order as obj; the handler decides the action.
				switch (list.get(position).getStatus()) {
				case 1:
				case 2:
				case 12:
					handler.obtainMessage(2, 0, 0, list.get(position))
							.sendToTarget();
					break;
				case 3:
					handler.obtainMessage(1, 0, 0, list.get(position))
							.sendToTarget();
					break;
				case 4:
				case 5:
					 // Statuses 4 and 5 pass the order's goods list under the key "list", so the
					 // list object must be Serializable or the cast fails.
					 Intent intent1=new Intent(mContext,OrderCommentActivity.class);
					 intent1.putExtra("list", (Serializable) list.get(position).getOrderItems());	 
					mContext.startActivity(intent1);
					break;
				}
				break;
			}
		}

	}
}
