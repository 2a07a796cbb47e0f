/*
 * Shows the member's addresses as a list and lets the user pick one to return to the caller,
 * delete one by long press, or add one through AddressEditActivity. initData posts GetAddress
 * (109), and OnResponse replaces the list on success. ClearAddress replies (112) remove the
 * matching entry. Each delete queues its address in pendingDeletes, and each reply is paired with
 * the earliest request still waiting.
 */
package com.cyrelin.wisdombookstore.module.member.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address1;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.MemberAddressModel;
import com.cyrelin.wisdombookstore.module.cart.dialog.CommonHintDialog;
import com.cyrelin.wisdombookstore.module.member.address.adapter.AddressManageAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManageActivity extends BaseActivity implements View.OnClickListener, HttpListener,
		CommonHintDialog.onCheckedChanged {
	private ListView lv_address_manage;
	/**
	 * The row of the address chosen last time, passed in by the order screen.
	 */
	private int indexSelect;
	private List<Address1> Addresses = new ArrayList<Address1>();
	private AddressManageAdapter addressManageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manage_activity_layout);
		initData();
		initView();
	}
	@Override
	protected void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		lv_address_manage = (ListView)findViewById(R.id.lv_address_manage);
		findViewById(R.id.tv_add_address).setOnClickListener(this);
		// The adapter starts on the same list object; OnResponse gives it each new list through
		// setList.
		addressManageAdapter = new AddressManageAdapter(this, Addresses);
		indexSelect = getIntent().getIntExtra("indexSelect", 0);
		addressManageAdapter.setIndexSelect(indexSelect);
		lv_address_manage.setAdapter(addressManageAdapter);
		lv_address_manage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row, then returns it with result code 2 as the "address" and
				// "indexSelect" extras.
				addressManageAdapter.setIndexSelect(position);
				addressManageAdapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("address", (Serializable)Addresses.get(position));
				intent.putExtra("indexSelect", position);
				setResult(2, intent);
				finish();
			}
		});
		lv_address_manage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Confirming in the dialog calls getChoiceData with the stored position. Returning
				// true consumes the long press, so the item click does not also fire.
				CommonHintDialog dialog = new CommonHintDialog(mContext, R.style.dialog, 2);
				dialog.setPosition(position);
				dialog.setOnCheckedChanged(AddressManageActivity.this);
				dialog.show();
				return true;
			}
		});
	}

	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	
	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("shipping_Id","0");
		c2BHttpRequest.setSize(false);
		// Code 109 routes the reply to the list branch of OnResponse.
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/GetAddress"),params,109);
	}
		
		
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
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
		// Any non-null data from AddressEditActivity, which sets an empty intent on success,
		// triggers a full reload.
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
	public void OnResponse(String result, int connectType) {
// Each 112 reply takes the oldest pending delete first, so a failed or null reply still uses up
// its entry and later replies stay paired. Example: deleting A then B queues [A, B], and the first
// reply takes A.
Address1 deleted = connectType == 112 && !pendingDeletes.isEmpty() ? pendingDeletes.remove(0) : null;
if (result!=null) {
	switch (connectType) {
	case 109:
		MemberAddressModel model =DataPaser.json2Bean(result, MemberAddressModel.class);
		if (model.getReturn_code().equals("SUCCESS")) {
			// The whole list object is replaced, so index lookups in delete follow the server's
			// order.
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
			// Removes the address of the earliest delete request still awaiting a reply.
			Addresses.remove(deleted);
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
	int position;
	private List<Address1> pendingDeletes = new ArrayList<Address1>();
	@Override
	public void getChoiceData(int position) {
		this.position = position;
		delete(position);
	}
	private void delete(int position){
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("shipping_Id",Addresses.get(position).getShippingId()+"");
		// Queued before sending, so OnResponse can tell which address this reply belongs to.
		pendingDeletes.add(Addresses.get(position));
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/ClearAddress"),params,112);
	}
}
