/*
 * Lists one shop's cart items. Per-item checked state is kept in select, parallel to list. A
 * checkbox click sets the shop's flag in the parent CarAdapter to whether every item is checked,
 * recomputes amounts through CartActivity and refreshes from the parent. The quantity buttons
 * change the item in place and report it to the activity; deletion goes through a dialog that
 * calls back getChoiceData.
 */
package com.cyrelin.wisdombookstore.module.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.cart.VwSaleCartItemLoadBizModel;
import com.cyrelin.wisdombookstore.module.cart.activity.CartActivity;
import com.cyrelin.wisdombookstore.module.cart.dialog.CommonHintDialog;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车里一个店铺的商品：勾选、数量加减、删除，点击打开商品详情
 */
public class CarItemAdapter extends JwyBaseAdapter<VwSaleCartItemLoadBizModel.CartItem> implements CommonHintDialog.onCheckedChanged {

	private CartActivity activity;
	private CarAdapter parentAdapter;
	/** 所属店铺在购物车中的位置 */
	private int storePosition;
	/** 每个商品是否选中 */
	private List<Boolean> select = new ArrayList<Boolean>();
	private Object[] imageLoadObj;

	public CarItemAdapter(CartActivity activity, CarAdapter parentAdapter, List<VwSaleCartItemLoadBizModel.CartItem> list, int storePosition) {
		super(activity, list);
		this.activity = activity;
		this.parentAdapter = parentAdapter;
		this.storePosition = storePosition;
		for (int i = 0; i < list.size(); i++) {
			select.add(false);
		}
		// A single image loader setup is shared by all rows of this adapter.
		imageLoadObj = ImageLoadUtils.initImageLoad(activity);
	}

	public List<Boolean> getSelect() {
		return select;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_adapter_item_layout_test, parent, false);
			holder = new ViewHolder();
			holder.shop_check = (CheckBox) convertView.findViewById(R.id.shop_check);
			holder.shop_photo = (ImageView) convertView.findViewById(R.id.shop_photo);
			holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
			holder.shop_description = (TextView) convertView.findViewById(R.id.shop_description);
			holder.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
			holder.edt = (TextView) convertView.findViewById(R.id.edt);
			holder.numSub = convertView.findViewById(R.id.numSub);
			holder.numAdd = convertView.findViewById(R.id.numAdd);
			holder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VwSaleCartItemLoadBizModel.CartItem item = list.get(position);
		holder.shop_check.setChecked(select.get(position));
		holder.shop_name.setText(item.getProductName());
		holder.shop_description.setText(item.getSkuContent());
		holder.shop_price.setText("￥" + Utils.setdoublePlaces(item.getSalePrice()));
		holder.edt.setText(String.valueOf(item.getShippQuantity()));
		ImageLoadUtils.loadImage(imageLoadObj, item.getPic_path(), holder.shop_photo);

		holder.shop_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select.set(position, ((CheckBox) v).isChecked());
				// 店铺的商品全选时店铺也选中
				parentAdapter.getSelect().set(storePosition, !select.contains(false));
				activity.updateAmount(CartActivity.other, null);
				activity.checkAll(!parentAdapter.getSelect().contains(false));
				// The parent refresh re-sets this adapter on the nested ListView, which redraws
				// these rows.
				parentAdapter.notifyDataSetChanged();
			}
		});
		holder.numAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The quantity changes on the shared item object; the edt text shows it only once
				// the row is next bound.
				item.setShippQuantity(item.getShippQuantity() + 1);
				// setStorePosition runs first, so the activity already has the shop index, unit
				// price and row when updateAmount is called.
				activity.setStorePosition(storePosition, item.getSalePrice(), position);
				activity.updateAmount(CartActivity.numberAdd, item);
			}
		});
		holder.numSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 最少一件
				if (item.getShippQuantity() > 1) {
					item.setShippQuantity(item.getShippQuantity() - 1);
					activity.setStorePosition(storePosition, item.getSalePrice(), position);
					activity.updateAmount(CartActivity.numberMinus, item);
				}
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonHintDialog dialog = new CommonHintDialog(mContext, R.style.dialog, 1);
				// The row position travels with the dialog, and this adapter is its callback, so
				// getChoiceData receives the position back.
				dialog.setPosition(position);
				dialog.setOnCheckedChanged(CarItemAdapter.this);
				dialog.show();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is given the activity as its listener, so the product details result
				// is handled there.
				new GoodDetailsNextWorkRequest(mContext, item.getProductId()).setListener(activity);
			}
		});
		return convertView;
	}

	@Override
	public void getChoiceData(int position) {
		// position indexes this shop's list only, so the activity also receives the item itself.
		activity.delete(position, list.get(position));
	}

	static class ViewHolder {
		CheckBox shop_check;
		ImageView shop_photo;
		TextView shop_name;
		TextView shop_description;
		TextView shop_price;
		TextView edt;
		View numSub;
		View numAdd;
		View delete;
	}
}
