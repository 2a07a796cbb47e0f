/*
 * Dialog that shows an order total, collects a six-character payment password and posts it with
 * the order number to the unified order endpoint. The order price and number come in through the
 * constructor and go to the server unchanged; the price is also shown with a yuan sign. When the
 * reply's return code is SUCCESS, the dialog closes and then calls the listener's destroy. Any
 * other code shows the server's message and leaves the dialog open.
 */
package com.cyrelin.wisdombookstore.module.member.pay.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 智慧卡支付：输入支付密码后用智慧卡余额支付订单，成功后通知支付页
 */
public class PayDialog extends BaseDialog implements View.OnClickListener, HttpListener {

	private String orderPrice;
	private String orderSN;
	private EditText cet_pwd;
	private onPayDialogListener listener;
	/**
	 * Created once in the constructor with this dialog as its listener, so every reply lands in
	 * OnResponse.
	 */
	private C2BHttpRequest c2BHttpRequest;

	public PayDialog(Context context, int resId, String orderPrice, String orderSN) {
		super(context, resId);
		this.orderPrice = orderPrice;
		this.orderSN = orderSN;
		c2BHttpRequest = new C2BHttpRequest(context, this);
	}

	@Override
	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_dialog_layout);
		((TextView) findViewById(R.id.tv_price)).setText("￥" + orderPrice);
		cet_pwd = (EditText) findViewById(R.id.cet_pwd);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	public void setonAddCarPayListener(onPayDialogListener listener) {
		this.listener = listener;
	}

	public interface onPayDialogListener {
		public void destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.sure:
			String pwd = cet_pwd.getText().toString();
			// Only the length is checked here: a 5- or 7-character entry shows the prompt and
			// nothing is sent.
			if (pwd.length() != 6) {
				ToastUtil.showMessage(mContext, "请输入6位支付密码");
				break;
			}
			// A second tap inside the fast-double-click window sends nothing and shows no message.
			if (!Utils.isFastDoubleClick()) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("op_user", SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null));
				params.put("out_trade_no", orderSN);
				params.put("total_fee", orderPrice);
				params.put("pay_pwd", pwd);
				c2BHttpRequest.setSize(false);
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.UNIFIEDODER), params,
						ApplicationVar.requestType.UNIFIEDODER);
			}
			break;
		}
	}

	@Override
	public void OnResponse(String response, int connectType) {
		// A null response is ignored and the dialog stays as it is.
		if (response != null) {
			BaseModel msg = DataPaser.json2Bean(response, BaseModel.class);
			if (msg.getReturn_code().equals("SUCCESS")) {
				dismiss();
				if (listener != null) {
					listener.destroy();
				}
			} else {
				ToastUtil.showMessage(mContext, msg.getReturn_msg());
			}
		}
	}
}
