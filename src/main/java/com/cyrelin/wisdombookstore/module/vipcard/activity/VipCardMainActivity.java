/*
 * Member card home screen. It shows card number, points, validity date, name and masked mobile
 * from a VipInfoResponseModel JSON string. The JSON comes either from the "result" extra or, when
 * the "index" extra is 2, from the MemberInfo request, whose reply arrives in OnResponse with
 * connect type 631. When the first record reports isvalidity true, the screen forwards to
 * VipCardMainGuoqiActivity and closes. Actions that need member data do nothing until baseModel
 * has been parsed, and a result from any screen started with request code 1 triggers a fresh
 * fetch.
 */
package com.cyrelin.wisdombookstore.module.vipcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.vipcard.VipInfoResponseModel;
import com.cyrelin.wisdombookstore.module.vipcard.dialog.CardDialog;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员卡主页
 */
public class VipCardMainActivity extends BaseActivity implements View.OnClickListener ,HttpListener{
	private int index;
	private String result;
	private TextView tv_jifen,tv_youxiqi,tv_name,tv_phone,vip_card_ip;
	private RelativeLayout rel_true;
	private VipInfoResponseModel baseModel;
	
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_main);
		rel_true = (RelativeLayout)findViewById(R.id.rel_true);
		vip_card_ip = (TextView)findViewById(R.id.vip_card_ip);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_youxiqi = (TextView) findViewById(R.id.tv_youxiqi);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone= (TextView) findViewById(R.id.tv_phone);
		
		findViewById(R.id.tv_binding_new_card).setOnClickListener(this);
		findViewById(R.id.rel_card).setOnClickListener(this);
		findViewById(R.id.rel_wanshan).setOnClickListener(this);
		findViewById(R.id.rel_vip_manual).setOnClickListener(this);
		findViewById(R.id.rel_phone).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		
		initData();
	}

	@Override
	protected void initView() {}

	@Override
	protected void initData() {
		// index 为 2 时从服务器获取，否则解析传入的数据
		index = this.getIntent().getIntExtra("index", -1);
		result = this.getIntent().getStringExtra("result");
		
		if(index==2){
			requestServer();
		}else{
			refreshUI();
		}
	}
	
	private void requestServer() {
		// Connect type 631 is the value OnResponse matches to route the reply into refreshUI.
		// op_user comes from shared preferences and can be null.
		C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
		String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
		Map<String, String> params = new HashMap<String,String>();
		params.put("user_id", ApplicationVar.getUserId(mContext));
		params.put("op_user", op_user);
		
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/MemberInfo"), params, 631);
	}

	private void refreshUI(){
		// This reads the field result, which holds the intent extra or the latest server reply
		// stored by OnResponse.
		baseModel = DataPaser.json2Bean(result, VipInfoResponseModel.class);
		if(baseModel.getReturn_code().equals("SUCCESS")){ 
			// Only the first record of the result list is shown.
			VipInfoResponseModel.VipInfoResult result = baseModel.result.get(0);
			vip_card_ip.setText("ID:"+result.getCard_no());
			tv_jifen.setText(result.getCpts()+"");
			// Replacing T with a space and cutting at the first space keeps only the date part of
			// a date-time value.
			String str1 = result.getValidity().replace("T", " ");
			str1=str1.substring(0, str1.indexOf(" "));
			tv_youxiqi.setText(str1);
			tv_name.setText(result.getUsername());
			String mobile = result.getMobile();
			// Characters 4 to 7 are masked, so "12345678901" becomes "123****8901". The mobile
			// needs at least seven characters.
			mobile = mobile.substring(0, 3) +"****"+ mobile.substring(7,mobile.length());
			tv_phone.setText(mobile);
			
			// Members with more than one card get index 2, which selects the card-number entry
			// panel. Everyone else gets index 1, the info panel. The record travels as a
			// serializable extra.
			if(result.getIsvalidity()==true){
				//1.根据卡个数跳入跳出
				//2.信息传递到不同界面
				int Cardcount = result.getCardcount();
				Intent intent = new Intent(VipCardMainActivity.this, VipCardMainGuoqiActivity.class);
				intent.putExtra("result", result);
				if(Cardcount>1){
					intent.putExtra("index", 2);
					startActivityForResult(intent, 1);
				}else{
					intent.putExtra("index", 1);
					startActivityForResult(intent, 1);
				}
				
				// This screen closes right after forwarding, so back from the next screen skips
				// it.
				finish();
			}
		}else{
			ToastUtil.showMessage(mContext, baseModel.getReturn_msg());
		}
	}
	
	@Override
	public void OnResponse(String result, int connectType) {
		if (result != null) {
			switch (connectType) {
			case 631:
				// The reply is stored before refreshUI because refreshUI parses the field, not the
				// parameter.
				this.result = result;
				refreshUI();
				break;

			default:
				break;
			}

		}
	}
	
	//回调刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Request code 1 is used by the forward to the other card screen and by the edit screen,
		// and any result code triggers a reload from the server.
		case 1:
			requestServer();
			break;
		default:
			break;
		}
	}


	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rel_phone:  //修改手机号
			if(baseModel==null) break;
			Bundle bundle = new Bundle();
			// The phone screen receives the member id and the unmasked mobile from the first
			// record.
			bundle.putInt("member_id", baseModel.result.get(0).getId());
			bundle.putString("phone", baseModel.result.get(0).getMobile());
			openActivity(VipCardUpdatePhoneActivity.class, bundle);
			break;
		case R.id.tv_binding_new_card:
			openActivity(VipCardNewBindingActivity.class);
			break;

		case R.id.rel_card:
			if(baseModel==null) break;
			// The dialog shows the card number of the first record with its own window animation.
			final CardDialog dialog = new CardDialog(mContext,R.style.dialog);
			Window window = dialog.getWindow();
			dialog.setNo(baseModel.result.get(0).getCard_no());
			window.setWindowAnimations(R.style.dialogstyle1);
			dialog.show();
			break;
		case R.id.rel_wanshan:
			if(baseModel!=null){
				Intent intent = new Intent(this, VipCardUpdateActivity.class);
				// The whole parsed model is handed over, so the edit screen starts from the
				// current values. Returning from it reloads the data through onActivityResult.
				intent.putExtra("baseModel", baseModel);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.rel_vip_manual:
			openActivity(VipCardUserManualActivity.class);
			break;
		default:
			break;
		}
	}
}
