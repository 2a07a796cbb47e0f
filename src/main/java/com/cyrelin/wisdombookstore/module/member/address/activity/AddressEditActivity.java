/*
 * Lets the user add a new shipping address, or edit one passed in as the "address" extra, and
 * posts it to the member address API. For an existing address, initData fills the form and
 * rebuilds the region text by searching the area tree from XmlUtils for the address's region id.
 * The contact picker (request 1) and the area picker (request 2) return through onActivityResult
 * to fill fields. save validates the form and sends AddAddress (110) or ModifyAddress (111).
 * OnResponse closes the screen with result 1 when the reply is SUCCESS.
 */
package com.cyrelin.wisdombookstore.module.member.address.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.SwitchButton;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address1;
import com.cyrelin.wisdombookstore.module.member.address.entity.Area;
import com.cyrelin.wisdombookstore.module.member.address.entity.AreaModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.CityModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.DistrictModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.ProvinceModel;
import com.cyrelin.wisdombookstore.module.member.address.service.XmlUtils;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InlinedApi")
public class AddressEditActivity extends BaseActivity implements View.OnClickListener,HttpListener{
	private EditText et_consignee;
	private EditText et_contact;
	private TextView et_region;
	private EditText et_details_address;
	private EditText et_zip_code;
	private SwitchButton sb_set_default;
	/**
	 * Starts as the switch is first shown (on); then changed by the switch listener. Save sends it
	 * as the text "true" or "false" in get_def.
	 */
	private boolean IsDefault = true;
	/**
	 * The path chosen in the area picker; the id of its last element is the region sent when
	 * adding. It stays null until request 2 returns.
	 */
	private List<Area> areas = null;
	/**
	 * The address being edited; null means the screen adds a new one. Its region id is overwritten
	 * when a new area is picked.
	 */
	private Address1 address;
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit_activity_layout);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		sb_set_default = (SwitchButton) findViewById(R.id.sb_set_default);
		findViewById(R.id.lin_select_contact).setOnClickListener(this);
		findViewById(R.id.rel_region).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);
		et_consignee = (EditText)findViewById(R.id.et_consignee);
		et_contact = (EditText)findViewById(R.id.et_contact);
		et_region = (TextView)findViewById(R.id.et_region);
		et_details_address = (EditText)findViewById(R.id.et_details_address);
		et_zip_code = (EditText)findViewById(R.id.et_zip_code);
		sb_set_default.setSwitch(true);
		sb_set_default.setOnChangeListener(new SwitchButton.OnChangeListener() {
			@Override
			public void onChange(SwitchButton sb, boolean state) {
				IsDefault = state;
			}
		});
	}

	@Override
	protected void initData() {
		// Null when opened from the manage screens' add button, which starts this screen with no
		// extras.
		address = (Address1)getIntent().getSerializableExtra("address");
		if (address!=null) {
			et_consignee.setText(address.getShipTo());
			et_contact.setText(address.getCellPhone());
			et_zip_code.setText(address.getZipcode());
			XmlUtils xmlUtils = new XmlUtils(mContext);
			List<AreaModel> areaModels = xmlUtils.initAreaDatas();
			String area = "";
			String province = "";
			String CityName = "";
			String TownName = "";
			// Checks every city, and each district of any city whose id does not match, against
			// the address's region id; a later match overwrites names from an earlier one.
			// Example: a region id equal to a district's id gives area, province, city and
			// district names; one equal to a city's id leaves TownName empty; no match at all
			// leaves the region text empty.
			for(AreaModel areaModel:areaModels){
				for(ProvinceModel provinceModel:areaModel.getProvinceList()){
					for(CityModel cityModel:provinceModel.getCityList()){
						if (cityModel.getId()==address.getRegionId()) {
							area= areaModel.getName();
							province = provinceModel.getName();
							CityName = cityModel.getName();
						}else {
							for(DistrictModel districtModel : cityModel.getDistrictList()){
								if (districtModel.getId()==address.getRegionId()) {
									area= areaModel.getName();
									province = provinceModel.getName();
									CityName = cityModel.getName();
									TownName = districtModel.getName();
								}
							}
						}
					}
				}
			}
			// The names are joined with no separator.
			String fullRegion = area + province + CityName + TownName;
			et_region.setText(fullRegion);
			et_details_address.setText(address.getAddress());
			// getIsDefault is a String, and parseInt throws NumberFormatException on non-numeric
			// text. The switch (and through its listener IsDefault) shows whether the value is 1.
			sb_set_default.setSwitch(Integer.parseInt(address.getIsDefault()) == 1);
		}
	}

	private void save() {
		// This local shadows the address field, so the field is reached below as this.address.
		String address = et_details_address.getText().toString();
		String contact = et_contact.getText().toString();
		String consignee = et_consignee.getText().toString();
		String zip_code = et_zip_code.getText().toString();
		// replace removes every space, inner ones too, so "138 0000" becomes "1380000" and a field
		// holding only spaces counts as empty.
		address = address.replace(" ","");
		contact = contact.replace(" ","");
		consignee = consignee.replace(" ","");
		zip_code = zip_code.replace(" ","");
		// Checks run in this order and only the first failure is shown; nothing is sent unless all
		// of them pass.
		if (zip_code.equals("")) {
			ToastUtil.showMessage(mContext, "邮政编码不能为空");
		}else if (address.equals("")){
			ToastUtil.showMessage(mContext, "详细地址不能为空");
		}
		else if (Utils.hasCrossScriptRisk(address)){
			ToastUtil.showMessage(mContext, "详细地址有非法字符");
		}else if (consignee.equals("")){
			ToastUtil.showMessage(mContext, "收货人姓名不能为空");
		}else if (Utils.hasCrossScriptRisk(consignee)){
			ToastUtil.showMessage(mContext, "收货人姓名有非法字符");
		}
		else if (contact.equals("")){
			ToastUtil.showMessage(mContext, "联系电话不能为空");
		}else if (!Utils.isNumber(contact)) {
			ToastUtil.showMessage(mContext, "联系电话格式有误");
		}
		else if (et_region.getText().toString().equals("")){
			ToastUtil.showMessage(mContext, "所在地区不能为空");
		}
		else {
			if (this.address!=null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("shipping_Id",this.address.getShippingId()+"");
				params.put("user_id", ApplicationVar.getUserId(this));
				params.put("shipto", consignee);
				// This is the id from the loaded address, or the last picked area's id once
				// request 2 has replaced it.
				params.put("regionid",this.address.getRegionId()+"");
				params.put("addr", address);
				params.put("phone", contact);
				params.put("mobile_phone", " ");
				params.put("zip_code", zip_code);
				params.put("get_def",IsDefault+"");
				c2BHttpRequest.setSize(false);
				// Code 111 routes the reply to the modify branch of OnResponse.
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/ModifyAddress"),params,111);
			}else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", ApplicationVar.getUserId(this));
				params.put("shipto", consignee);
				params.put("regionid",areas.get(areas.size()-1).getId()+"");
				params.put("addr", address);
				params.put("phone", contact);
				params.put("mobile_phone", " ");
				params.put("zip_code", zip_code);
				params.put("get_def",IsDefault+"");
				c2BHttpRequest.setSize(false);
				// Code 110 routes the reply to the add branch of OnResponse.
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/AddAddress"),params,110);
			}

		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request codes match those sent from onClick: 1 for the contact picker, 2 for the area
		// picker.
		switch (requestCode) {
		case 1:
			if (intent != null) {
				// 获得联系人的Uri
				Uri uri = intent.getData();
				// 获得内容解析器对象
				ContentResolver cr = getContentResolver();
				// 查询数据，返回cursor
				Cursor cursor = cr.query(uri, null, null, null, null);
				String consignee = "";
				String contactPhone = "";
				// If several rows or numbers come back, the last name and the last phone number
				// read are the ones kept.
				while (cursor.moveToNext()) {
					// 取得联系人名字
					int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
					 consignee = cursor.getString(nameFieldColumnIndex);
					// 取得联系人ID
					String ContactId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
					// Fetches the phone rows that belong to the picked contact's id.
					Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + ContactId, null, null);
					// 取得电话号码
					while (phone.moveToNext()) {
						 String PhoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
						contactPhone = PhoneNumber;
					}
					phone.close();
				}
				cursor.close();
				// Either branch leaves the field holding what was found, blanking it when nothing
				// was found.
				if (!"".equals(consignee)) {
					et_consignee.setText(consignee);
				} else {
					et_consignee.setText("");
				}
				if (!"".equals(contactPhone)) {
					// Spaces are stripped from the number, as save also does before its checks.
					et_contact.setText(contactPhone.replace(" ", ""));
				} else {
					et_contact.setText("");
				}
			}
			break;
		case 2:
			if (intent!=null) {
				areas = (List<Area>) intent.getSerializableExtra("areas");
				 String region = "";
				// Concatenates the picked names in list order with no separator.
				for(Area area : areas){
					region += area.getName();
				}
				et_region.setText(region);
				if (address!=null) {
					// Keeps the edited address's region in step with the new pick, so
					// ModifyAddress sends it.
					address.setRegionId(areas.get(areas.size()-1).getId());
				}
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.lin_select_contact:
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1);
			break;
		case R.id.rel_region:
			Intent intent1 = new Intent(this,SelectAreaActivity.class);
			startActivityForResult(intent1, 2);
			break;
		case R.id.tv_save:
			save();
			break;
		default:
			break;
		}

	}

	@Override
	public void OnResponse(String result, int connectType) {
		// The empty intent makes the result data non-null, which the manage screens'
		// onActivityResult requires before it reloads the list.
		Intent intent = new Intent();
		switch (connectType) {
		case 110:
			BaseModel addResult = DataPaser.json2Bean(result, BaseModel.class);
			// Only "SUCCESS" closes the screen; any other code shows the server's message and
			// keeps the form open for another try.
			if (addResult.getReturn_code().equals("SUCCESS")) {
				ToastUtil.showMessage(mContext, "添加成功");
				setResult(1, intent);
				finish();
			} else {
				ToastUtil.showMessage(mContext, addResult.getReturn_msg());
			}
			break;
		case 111:
			BaseModel modifyResult = DataPaser.json2Bean(result, BaseModel.class);
			if (modifyResult.getReturn_code().equals("SUCCESS")) {
				ToastUtil.showMessage(mContext, "修改成功");
				setResult(1, intent);
				finish();
			} else {
				ToastUtil.showMessage(mContext, modifyResult.getReturn_msg());
			}
			break;
		default:
			break;
		}
	}
		
		
}
