/*
 * Address manager in which each row's adapter callbacks delete that address or make it the
 * default. initData loads the list with GetAddress (109). getChoiceData sends ClearAddress (112)
 * or SetDefault (113) for one row. The requestPending flag blocks further actions until that reply
 * arrives, so the shared position field still names the right row. Leaving by the back button or
 * the back key returns result code 4 with the current address count.
 */
package com.cyrelin.wisdombookstore.module.member.address.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address1;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.MemberAddressModel;
import com.cyrelin.wisdombookstore.module.member.address.adapter.AddressManageAdapter1;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManageActivity1 extends BaseActivity implements View.OnClickListener, HttpListener,
		AddressManageAdapter1.onCheckedChanged {
	private ListView lv_address_manage;
	private List<Address1> Addresses = new ArrayList<Address1>();
	private AddressManageAdapter1 addressManageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manage1_activity_layout);
		initData();
		initView();
	}
	
	@Override
	protected void initView() {
		lv_address_manage = (ListView)findViewById(R.id.lv_address);
		addressManageAdapter = new AddressManageAdapter1(this, Addresses);
		// Row actions reach getChoiceData through this listener.
		addressManageAdapter.setOnCheckedChanged(this);
		lv_address_manage.setAdapter(addressManageAdapter);
		findViewById(R.id.tv_add_address).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	
	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("shipping_Id","0");
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/GetAddress"),params,109);
	}
		
		
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent resultIntent = new Intent();
			// The size comes from the list installed by the latest reply, so it counts only
			// deletes already confirmed.
			resultIntent.putExtra("addressSize", Addresses.size());
			setResult(4, resultIntent);
			finish();
			break;
		case R.id.tv_add_address:
			Intent intent = new Intent(this,AddressEditActivity.class);
			startActivityForResult(intent,1);
			break;
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-null result from AddressEditActivity reloads the list from the server.
		if (data!=null) {
			switch (requestCode) {
			case 1:
				Addresses.clear();
				initData();
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Addresses.clear();
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is handled here. Returning true skips the default
		// back handling, so the screen finishes here with result 4.
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.putExtra("addressSize", Addresses.size());
			setResult(4, intent);
			finish();
            return true;
        }
		return super.onKeyDown(keyCode,event);
	}
	@Override
	public void OnResponse(String result, int connectType) {
// The flag is cleared before the result is checked, so a null reply still unblocks the next
// action.
if (connectType == 112 || connectType == 113) {
	requestPending = false;
}
if (result!=null) {
	switch (connectType) {
	case 109:
		MemberAddressModel model =DataPaser.json2Bean(result, MemberAddressModel.class);
		if (model.getReturn_code().equals("SUCCESS")) {
			Addresses = model.result;
			addressManageAdapter.setList(Addresses);
			addressManageAdapter.notifyDataSetChanged();
		}else {
			displayToast(model.getReturn_msg());
		}
		break;
	case 112:
		BaseModel msg =DataPaser.json2Bean(result, BaseModel.class);
		if (msg.getReturn_code().equals("SUCCESS")) {
			// Removes by index, using the position saved in getChoiceData; the pending flag keeps
			// that position from changing before this reply arrives. Example: deleting row 2 of 4
			// leaves 3 rows, and the old rows 3 and 4 move up.
			Addresses.remove(position);
			displayToast("操作成功");
			addressManageAdapter.setList(Addresses);
			addressManageAdapter.notifyDataSetChanged();
		}else {
			ToastUtil.showMessage(mContext, msg.getReturn_msg());
		}
		break;
	case 113:
		BaseModel msg1 =DataPaser.json2Bean(result, BaseModel.class);
		if (msg1.getReturn_code().equals("SUCCESS")) {
			if (isDefault == 1) {}
			// Mirrors the server change locally without reloading: the chosen row gets "1" and
			// every other row gets "3".
			for (int i = 0; i < Addresses.size(); i++) {
				if (i==position) {
					Addresses.get(i).setIsDefault("1");
				}else {
					Addresses.get(i).setIsDefault("3");
				}
			}
			displayToast("操作成功");
			addressManageAdapter.setList(Addresses);
			addressManageAdapter.notifyDataSetChanged();
		}else {
			displayToast("操作失败");
		}
		break;

	default:
		break;
	}
}
		
	}
	private int position;
	/**
	 * True from sending a delete or set-default request until its reply arrives; while it is set,
	 * getChoiceData ignores row actions.
	 */
	private boolean requestPending;
	private void delete(int position){
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("shipping_Id",Addresses.get(position).getShippingId()+"");
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/ClearAddress"),params,112);
	}
	private int isDefault;
	private void setDefault(int position){
		isDefault = 1;
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("shipping_Id",Addresses.get(position).getShippingId()+"");
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/SetDefault"),params,113);
	}
	/**
	 * Does nothing while a request is pending. State 1 deletes and state 2 sets the default. Any
	 * other state sends nothing and leaves the flag clear, though position is still updated.
	 */
	@Override
	public void getChoiceData(int position, int state) {
		if (requestPending) {
			return;
		}
		this.position = position;
		switch (state) {
		case 1:
			requestPending = true;
			delete(position);
			break;
		case 2:
			requestPending = true;
			setDefault(position);
			break;

		default:
			break;
		}
	}
	
	
}
