/*
 * Shows a form for editing a member's card details, prefilled from the VipInfoResponseModel passed
 * in the "baseModel" extra, with the ID number and email partly masked. The birthday comes from a
 * date picker, the sex from a single-choice dialog, and the region from SelectAreaVipCityActivity
 * under request code 2. The fields areas, sexwhich and year1/monthOfYear1/dayOfMonth1 hold these
 * choices between dialogs and the submit tap. Submit checks the fields, then posts a JSON model to
 * ModifyMemberInfo with connect type 638. OnResponse finishes with result code 1 when the server
 * reports SUCCESS. Submit reads baseModel and areas, which are only set when the extra was
 * present.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.requestmodels.vipcard.VipCardRegisterRequest;
import com.cyrelin.wisdombookstore.models.responsemodels.vipcard.VipInfoResponseModel;
import com.cyrelin.wisdombookstore.module.member.address.activity.SelectAreaVipCityActivity;
import com.cyrelin.wisdombookstore.module.member.address.entity.Area;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCardUpdateActivity extends BaseActivity implements
		View.OnClickListener, HttpListener {
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	private TextView tv_sex, tv_date, tv_address;
	private EditText et_name, et_no, et_email, et_address;
	/**
	 * Seeds for the date picker, which takes a zero-based month, so monthOfYear1 = 1 opens on
	 * February; the picker and onCreate both overwrite them.
	 */
	private int year1 = 2000, monthOfYear1 = 1, dayOfMonth1 = 1;
	private VipInfoResponseModel baseModel;
	private List<Area> areas;
	/**
	 * 1 means 男 and 2 means 女; this value is sent as model.sex.
	 */
	private int sexwhich;

	private VipInfoResponseModel.VipInfoResult infoResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_update_info);

		baseModel = (VipInfoResponseModel) getIntent().getSerializableExtra(
				"baseModel");
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		et_name = (EditText) findViewById(R.id.et_name);
		et_no = (EditText) findViewById(R.id.et_no);
		et_email = (EditText) findViewById(R.id.et_email);
		et_address = (EditText) findViewById(R.id.et_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		findViewById(R.id.rel_date).setOnClickListener(this);
		findViewById(R.id.rel_address).setOnClickListener(this);
		findViewById(R.id.rel_sex).setOnClickListener(this);
		findViewById(R.id.zhuce).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		if (baseModel != null) {
			// Only the first entry of the result list is used, here and again at submit.
			infoResult = baseModel.result.get(0);
			areas = new ArrayList<Area>();

			// Seeding areas at indexes 0, 1 and 2 from location_p/c/a lets submit read
			// areas.get(0..2) even when the user never reopens the region picker.
			Area area = new Area(0, infoResult.getLocation_p());
			areas.add(area);
			Area area1 = new Area(1, infoResult.getLocation_c());
			areas.add(area1);
			Area area2 = new Area(2, infoResult.getLocation_a());
			areas.add(area2);
			if (infoResult.getBirthday() != null) {
				// Keeps the date before the "T", e.g. "1990-05-07T00:00:00" gives "1990-05-07".
				String b = infoResult.getBirthday().substring(0,
						infoResult.getBirthday().indexOf("T"));
				tv_date.setText(b);
				if (b.length() > 0) {
					year1 = Integer.parseInt(b.substring(0, b.indexOf("-")));
					// The middle part is converted to the picker's zero-based month, so "05"
					// becomes 4.
					monthOfYear1 = Integer.parseInt(b.substring(b.indexOf("-") + 1, b.lastIndexOf("-"))) - 1;
					dayOfMonth1 = Integer.parseInt(b.substring(b.lastIndexOf("-") + 1,b.length()));
				}
			}
			// Any sex code other than 1 is shown as 女 and stored as 2.
			if (infoResult.getSex() == 1) {
				tv_sex.setText("男");
				sexwhich = 1;
			} else {
				tv_sex.setText("女");
				sexwhich = 2;
			}
			if (infoResult.getSsn() != null && infoResult.getSsn().length() > 0) {
				String ss = infoResult.getSsn();
				// Values of 8 characters or fewer are shown whole; longer ones keep the first 4
				// and last 4, so an 18-character number shows 4 + "****" + 4.
				if (infoResult.getSsn().length() > 8) {
					ss = infoResult.getSsn().substring(0, 4)
							+ "****"
							+ infoResult.getSsn().substring(
									infoResult.getSsn().length() - 4,
									infoResult.getSsn().length());
				}
				et_no.setText(ss);
			}
			if (infoResult.getUsername() != null) {
				et_name.setText(infoResult.getUsername());
			}
			if (infoResult.getEmail() != null && infoResult.getEmail().length() > 0) {
				String ee = infoResult.getEmail();
				// From 9 characters on, the first 3 and the last 9 are kept around "****", so a
				// 9-character email shows all of its characters plus the mask.
				if (ee.length() >= 9) {
					ee = infoResult.getEmail().substring(0, 3)
							+ "****"
							+ infoResult.getEmail().substring(
									infoResult.getEmail().length() - 9,
									infoResult.getEmail().length());
				}
				et_email.setText(ee);
			}
			if (infoResult.getAddress() != null) {
				et_address.setText(infoResult.getAddress());
			}
			// Parts are joined with no separator; the city is added only when the province is set,
			// and the area only when the city is set.
			if (infoResult.getLocation_p() != null) {

				String aa = infoResult.getLocation_p();
				if (infoResult.getLocation_c() != null) {

					aa = aa + infoResult.getLocation_c();
					if (infoResult.getLocation_a() != null) {

						aa = aa + infoResult.getLocation_a();
					}

				}
				tv_address.setText(aa);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rel_date:
			birthdayChoice();
			break;
		case R.id.rel_address:
			Intent intent = new Intent(this, SelectAreaVipCityActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.rel_sex:
			sexChoice();
			break;
		case R.id.zhuce:
			String username = et_name.getText().toString();
			String no = et_no.getText().toString();
			String email = et_email.getText().toString();
			String address = et_address.getText().toString();
			// still masked, so unchanged: send the stored value
			if(no.contains("**")){
				no=infoResult.getSsn();
			}
			if(email.contains("**")){
				email=infoResult.getEmail();
			}
			// Checks run in order, and only the first empty field is reported; no request is sent
			// until all pass.
			if (username.equals("")) {
				ToastUtil.showMessage(mContext, "姓名不能为空");
			} else if (tv_date.getText().toString().equals("")) {
				ToastUtil.showMessage(mContext, "生日不能为空");
			} else if(tv_address.getText().toString().equals("")){
				ToastUtil.showMessage(mContext, "地区不能为空");
			} else if(no.equals("")){
				ToastUtil.showMessage(mContext, "身份证不能为空");
			} else if(address.equals("")){
				ToastUtil.showMessage(mContext, "详细地址不能为空");
			}else if(email.equals("")){
				ToastUtil.showMessage(mContext, "邮箱不能为空");
			}else {
				// Operator name from shared preferences, null when it was never stored.
				String op_user = SharedPreferencesUtil.getStringData(mContext,
						"UserName", "UserName", null);
				VipCardRegisterRequest model = new VipCardRegisterRequest();
				model.id = baseModel.result.get(0).getId();
				model.user_id = Integer.parseInt(ApplicationVar
						.getUserId(VipCardUpdateActivity.this));
				model.b2c_name = op_user;
				model.username = username;
				model.email = email;
				model.ssn = no;
				// The birthday goes as displayed: "1990-05-07" if untouched, or the picker's
				// unpadded form such as "1990-5-7".
				model.birthday = tv_date.getText().toString();
				model.sex = sexwhich;
				model.location_p = areas.get(0).getName();
				model.location_c = areas.get(1).getName();
				model.location_a = areas.get(2).getName();
				model.address = address;
				Map<String, String> params = new HashMap<String, String>();
				// The whole request travels as one JSON string under the "model" key.
				params.put("model", new Gson().toJson(model));
				c2BHttpRequest.setSize(false);
				c2BHttpRequest.postHttpResponse1(UriFactory
						.getUri("/API/Member/ModifyMemberInfo"), params, 638);

			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void sexChoice() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
		builder.setTitle("选择性别");
		builder.setIcon(R.drawable.antivrus_icon);
		final String[] cities = { "男", "女" };
		// Maps sexwhich to the list index: 1 selects 男 (index 0), anything else selects 女 (index
		// 1).
		int which = 0;
		if (sexwhich == 1) {
			which = 0;
		} else {
			which = 1;
		}
		builder.setSingleChoiceItems(cities, which,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String channel = "";
						if(which==0){
							channel="男";
							sexwhich=1;
						}
						if(which==1){
							sexwhich=2;
							channel="女";
						}
						tv_sex.setText(channel);
						dialog.dismiss();
					}
				});
		// The button has no listener, so it only closes the dialog without changing the sex.
		builder.setPositiveButton("取消！", null);
		builder.show(); // 使用show()方法

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			// A null result, as when the picker is left without a choice, keeps the previous areas
			// and text.
			if (data != null) {
				// Replaces the list wholesale; submit reads indexes 0 to 2, so the returned list
				// must hold at least three entries.
				areas = (List<Area>) data.getSerializableExtra("areas");
				String region = "";
				for (Area a : areas) {
					region = region + a.getName();
				}
				tv_address.setText(region);
			}
			break;
		}
	}

	/**
	 * Rejects any date after today: a later year, a later month in this year, or a later day in
	 * this month; a rejected pick leaves the fields unchanged.
	 */
	private void birthdayChoice() {
		Calendar calendar = Calendar.getInstance();
		final int yearNow = calendar.get(Calendar.YEAR);
		final int monthNow = calendar.get(Calendar.MONTH);
		final int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
				AlertDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						if (year > yearNow) {
							ToastUtil.show(mContext, "请选择正确的日期！", 1000);
							return;
						} else if (year == yearNow) {
							if (monthNow < monthOfYear) {
								ToastUtil.show(mContext, "请选择正确的日期！", 1000);
								return;
							} else if (monthNow == monthOfYear && dayNow < dayOfMonth) {
								ToastUtil.show(mContext, "请选择正确的日期！", 1000);
								return;
							}
						}
						// An accepted date becomes the starting date the next time the picker
						// opens.
						year1 = year;
						monthOfYear1 = monthOfYear;
						dayOfMonth1 = dayOfMonth;
						// The month is shown one-based, so picker month 4 is displayed as 5.
						tv_date.setText(year1 + "-" + (monthOfYear + 1) + "-" + dayOfMonth1);
					}
				}, year1, monthOfYear1, dayOfMonth1);
		datePickerDialog.setTitle("选择出生日期");
		datePickerDialog.show();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null response is ignored, with no message to the user.
		if (result != null) {
			switch (connectType) {
			case 638:
				BaseModel msg = DataPaser.json2Bean(result, BaseModel.class);
				if (msg.getReturn_code().equals("SUCCESS")) {
					ToastUtil.showMessage(VipCardUpdateActivity.this, "更新数据成功");
					Intent intent = new Intent();
					// Result code 1 tells the calling screen that the update was saved.
					setResult(1, intent);
					finish();
				} else {
					ToastUtil
							.showMessage(mContext, msg.getReturn_msg());
				}
				break;
			}
		}
	}
}
