/*
 * Lists shipping addresses with controls to set a default, edit or delete. Set-default and
 * confirmed delete both go to the single onCheckedChanged listener as (position, state), with 2
 * meaning set default and 1 meaning delete. The request and the refresh are left to that listener.
 * Edit opens AddressEditActivity for a result with request code 1.
 */
package com.cyrelin.wisdombookstore.module.member.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address1;
import com.cyrelin.wisdombookstore.module.cart.dialog.CommonHintDialog;
import com.cyrelin.wisdombookstore.module.member.address.activity.AddressEditActivity;

import java.util.List;

/**
 * 管理收货地址：每行可设为默认（state 2）、编辑、删除（确认后 state 1）
 */
public class AddressManageAdapter1 extends JwyBaseAdapter<Address1> {
	/**
	 * Optional; with none set, set-default taps and confirmed deletes do nothing.
	 */
	private onCheckedChanged listener;

	public AddressManageAdapter1(Context mContext, List<Address1> list) {
		super(mContext, list);
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	public interface onCheckedChanged {
		/**
		 * State 2 asks for the row to become the default and state 1 asks for it to be deleted.
		 */
		public void getChoiceData(int position, int state);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.address_manage1_adapter_layout, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.cb_setdefault = (CheckBox) convertView.findViewById(R.id.cb_setdefault);
			holder.tv_set_default = (TextView) convertView.findViewById(R.id.tv_set_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Address1 address = list.get(position);
		holder.tv_name.setText(address.getShipTo());
		holder.tv_phone.setText(address.getCellPhone());
		holder.tv_address.setText(address.getAddress());
		// An IsDefault of "1" marks the default; any other value, null included, counts as not
		// default.
		boolean isDefault = "1".equals(address.getIsDefault());
		holder.cb_setdefault.setChecked(isDefault);
		holder.tv_set_default.setText(isDefault ? "默认地址" : "设为默认");
		// Listeners are reattached on every bind so a recycled row acts on the address it now
		// shows.
		convertView.findViewById(R.id.rel_setdefault).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the address that is already the default sends nothing.
				if (listener != null && !"1".equals(address.getIsDefault())) {
					listener.getChoiceData(position, 2);
				}
			}
		});
		convertView.findViewById(R.id.lin_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddressEditActivity.class);
				// Passed as an intent extra, so Address1 must be Serializable or Parcelable.
				intent.putExtra("address", address);
				// 编辑保存后由列表页的 onActivityResult(1) 重新加载
				((Activity) mContext).startActivityForResult(intent, 1);
			}
		});
		convertView.findViewById(R.id.lin_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is given the row position and hands it back on confirm, so the
				// listener gets the index of the row whose delete was tapped.
				CommonHintDialog dialog = new CommonHintDialog(mContext, R.style.dialog, 2);
				dialog.setPosition(position);
				dialog.setOnCheckedChanged(new CommonHintDialog.onCheckedChanged() {
					@Override
					public void getChoiceData(int position) {
						if (listener != null) {
							listener.getChoiceData(position, 1);
						}
					}
				});
				dialog.show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
		TextView tv_address;
		CheckBox cb_setdefault;
		TextView tv_set_default;
	}
}
