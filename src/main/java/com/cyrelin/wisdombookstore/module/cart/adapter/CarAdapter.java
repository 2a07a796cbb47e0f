/*
 * Outer list of the cart, one row per shop, each row hosting a nested ListView backed by its own
 * CarItemAdapter. Shop selection lives in select, and item selection in each child adapter's own
 * list. Clicks at either level update the other level, call updateAmount on CartActivity and set
 * its select-all state, then refresh through this adapter.
 */
package com.cyrelin.wisdombookstore.module.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.cart.VwSaleCartItemLoadBizModel;
import com.cyrelin.wisdombookstore.module.cart.activity.CartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：每行一个店铺（勾选框+店名），内嵌该店铺的商品列表
 */
public class CarAdapter extends JwyBaseAdapter<VwSaleCartItemLoadBizModel.CarListData> {

	private CartActivity activity;
	/** 每个店铺是否选中 */
	private List<Boolean> select;
	/** 每个店铺的商品适配器 */
	private List<CarItemAdapter> pAdapterList;

	public CarAdapter(CartActivity activity, List<VwSaleCartItemLoadBizModel.CarListData> list) {
		super(activity, list);
		this.activity = activity;
		// Builds select and pAdapterList to match list; both are indexed by shop position.
		initSelect();
	}

	@Override
	public void setList(List<VwSaleCartItemLoadBizModel.CarListData> list) {
		super.setList(list);
		// A new list discards all selection, so every shop and item starts unchecked again.
		initSelect();
	}

	/** 店铺和商品都初始为未选中，每个店铺先建好商品适配器 */
	private void initSelect() {
		select = new ArrayList<Boolean>();
		pAdapterList = new ArrayList<CarItemAdapter>();
		for (int i = 0; i < list.size(); i++) {
			select.add(false);
			// Each child adapter gets its shop index i, so it can update this adapter's select
			// entry for its own shop.
			pAdapterList.add(new CarItemAdapter(activity, this, list.get(i).getCartItem(), i));
		}
	}

	public List<Boolean> getSelect() {
		return select;
	}

	public List<CarItemAdapter> getPAdapterList() {
		return pAdapterList;
	}

	public CarItemAdapter getPAdapter(int position) {
		return pAdapterList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_adapter_layout_test, parent, false);
			holder = new ViewHolder();
			holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
			holder.lv_car = (ListView) convertView.findViewById(R.id.lv_car);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cb_select.setText(list.get(position).getSupplier());
		holder.cb_select.setChecked(select.get(position));
		// Setting the child adapter on each bind is what redraws the nested items after
		// notifyDataSetChanged, including their changed checkboxes.
		holder.lv_car.setAdapter(pAdapterList.get(position));
		holder.cb_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 店铺勾选时其下商品全部跟着勾选或取消
				boolean checked = ((CheckBox) v).isChecked();
				select.set(position, checked);
				List<Boolean> childSelect = pAdapterList.get(position).getSelect();
				for (int j = 0; j < childSelect.size(); j++) {
					childSelect.set(j, checked);
				}
				activity.updateAmount(CartActivity.other, null);
				// All shops checked means select-all. With no shops, contains(false) is false, so
				// checkAll receives true.
				activity.checkAll(!select.contains(false));
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		CheckBox cb_select;
		ListView lv_car;
	}
}
