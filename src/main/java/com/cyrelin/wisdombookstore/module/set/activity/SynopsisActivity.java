/*
 * Shows the bookstore's introduction text, fetched from the server. onCreate sets the layout,
 * wires the back button and posts the stock number to the ABOUTUS address. C2BHttpRequest runs the
 * request on a background thread and calls OnResponse on the main thread, which parses the JSON
 * and puts NotifyContent into tv_content or toasts the server's message.
 */
package com.cyrelin.wisdombookstore.module.set.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.set.AboutCommonResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 简介：当前书城的简介，来自服务端
 */
public class SynopsisActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	/**
	 * Built with this activity as both context and listener; the constructor only stores them, so
	 * creating it during field initialisation works.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_synopsis_activity_layout);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		// The stock number is sent as text by appending an empty string.
		params.put("stock", ApplicationVar.getStock(this) + "");
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.ABOUTUS), params,
				ApplicationVar.requestType.ABOUTUS);
	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result means the request failed or the server answered with a status other than
		// 200, so a network toast is shown and the content stays empty.
		if (result == null) {
			ToastUtil.showMessage(mContext, "请检查网络连接！");
			return;
		}
		switch (connectType) {
		// Only connectType 506 is handled; replies with any other type are ignored.
		case 506:
			AboutCommonResponseModel model = DataPaser.json2Bean(result, AboutCommonResponseModel.class);
			// The constant comes first, so a null Code goes to the message toast instead of
			// throwing.
			if ("OK".equals(model.Code)) {
				tv_content.setText(model.Data.NotifyContent);
			} else {
				ToastUtil.showMessage(mContext, model.Message);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click here closes the
		// screen.
		finish();
	}
}
