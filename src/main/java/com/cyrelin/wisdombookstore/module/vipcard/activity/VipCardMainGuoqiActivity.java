/*
 * Member card screen reached from the main card screen with a serializable VipInfoResult and an
 * "index" extra. Index 1 or 3 shows the member info panel. Index 2 shows the card-number entry
 * panel with a prompt built from the mobile saved in shared preferences. Points, validity and name
 * are always filled from the passed record. Tapping activate posts the typed card number to
 * ActivateClubCard with connect type 639. On SUCCESS the reply opens VipCardMainActivity with
 * index 2, so it reloads from the server, and this screen closes.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.vipcard.VipInfoResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员卡主页 过期,2张
 */
public class VipCardMainGuoqiActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private VipInfoResponseModel.VipInfoResult result;
	private int index;
	private TextView tv_jifen, tv_youxiqi, tv_name, vip_card_ip, tv_phone;
	private EditText cet_no;
	private LinearLayout lin_huiyuaninfo, lin_guoqi1;
	private TextView tv_guoqi2;

	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_main_guoqi);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_immediately_active).setOnClickListener(this);
		findViewById(R.id.tv_binding_new_card).setOnClickListener(this);

		// initData must run first, because initView reads index and result.
		initData();
		initView();
	}

	@Override
	protected void initView() {
		tv_guoqi2 = (TextView) findViewById(R.id.tv_guoqi2);
		cet_no = (EditText) findViewById(R.id.cet_no);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_youxiqi = (TextView) findViewById(R.id.tv_youxiqi);
		tv_name = (TextView) findViewById(R.id.tv_name);
		lin_huiyuaninfo = (LinearLayout) findViewById(R.id.lin_huiyuaninfo);
		lin_guoqi1 = (LinearLayout) findViewById(R.id.lin_guoqi1);

		// For any other index, such as the default -1, both panels keep the visibility set in the
		// layout.
		switch (index) {
		case 1:
		case 3:
			lin_huiyuaninfo.setVisibility(View.VISIBLE);
			lin_guoqi1.setVisibility(View.GONE);
			break;
		case 2:
			// If no mobile is saved, the prompt keeps its layout text. Otherwise the middle digits
			// are masked as on the main screen.
			String mobile = SharedPreferencesUtil.getStringData(mContext, "Mobile", "Mobile", null);
			if (mobile != null) {
				mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
				tv_guoqi2.setText("系统检测您的手机号码【" + mobile + "】已开多张卡，请输入要激活的卡号");
			}

			lin_guoqi1.setVisibility(View.VISIBLE);
			lin_huiyuaninfo.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// This requires the "result" extra, because the record is read here without a null check.
		tv_jifen.setText(result.getCpts() + "");
		String str1 = result.getValidity().replace("T", " ");
		// Only the date part before the T is shown.
		str1 = str1.substring(0, str1.indexOf(" "));
		tv_youxiqi.setText(str1);
		tv_name.setText(result.getUsername());
	}

	@Override
	protected void initData() {
		// The cast works because the main screen puts a VipInfoResult under "result".
		result = (VipInfoResponseModel.VipInfoResult) getIntent().getSerializableExtra("result");
		index = getIntent().getIntExtra("index", -1);
	}

	private void requestServer() {
		C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
		String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(mContext));
		params.put("op_user", op_user);

		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/MemberInfo"), params, 631);
	}

	@Override
	public void OnResponse(String result, int connectType) {
		if (result == null) {
			return;
		}
		switch (connectType) {
		// Only the activation reply is handled. A non-SUCCESS code leaves the user on this screen
		// with no message.
		case 639:
			BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
			if (baseModel.getReturn_code().equals("SUCCESS")) {
				Bundle bundle = new Bundle();
				// Index 2 makes the main screen fetch fresh member info instead of parsing a
				// "result" extra.
				bundle.putInt("index", 2);
				openActivity(VipCardMainActivity.class, bundle);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_binding_new_card:
			openActivity(VipCardNewBindingActivity.class);
			break;
		// 立即激活
		case R.id.tv_immediately_active:
			// The card number is sent exactly as typed, and an empty field is posted as an empty
			// string.
			String card_no = cet_no.getText().toString();
			C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
			String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", ApplicationVar.getUserId(mContext));
			params.put("op_user", op_user);
			params.put("card_no", card_no);

			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/ActivateClubCard"), params, 639);
			break;

		default:
			break;
		}
	}
}
