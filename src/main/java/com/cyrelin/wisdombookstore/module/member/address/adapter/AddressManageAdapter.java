/*
 * Lists shipping addresses with recipient, phone and address, and marks one row with a check
 * image: the index set through setIndexSelect. Rows are recycled through a ViewHolder kept as the
 * view tag.
 */
package com.cyrelin.wisdombookstore.module.member.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address1;

import java.util.List;

/**
 * 选择收货地址：选中的一行显示勾选标记
 */
public class AddressManageAdapter extends JwyBaseAdapter<Address1> {
	/**
	 * Index of the checked row; it starts at 0, so the first row is marked until set, and a value
	 * outside the list marks no row.
	 */
	private int indexSelect;

	public AddressManageAdapter(Context mContext, List<Address1> list) {
		super(mContext, list);
	}

	/**
	 * Only stores the index; rows already on screen change once the adapter is notified and
	 * getView runs again.
	 */
	public void setIndexSelect(int indexSelect) {
		this.indexSelect = indexSelect;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.address_manage_adapter_layout, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Address1 address = list.get(position);
		holder.tv_name.setText(address.getShipTo());
		holder.tv_phone.setText(address.getCellPhone());
		holder.tv_address.setText(address.getAddress());
		// INVISIBLE rather than GONE keeps the mark's space in the row whether or not it is shown.
		holder.iv_right.setVisibility(position == indexSelect ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
		TextView tv_address;
		ImageView iv_right;
	}
}
