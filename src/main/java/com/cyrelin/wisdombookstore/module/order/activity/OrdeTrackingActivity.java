/*
 * Order tracking screen that reads an order number from the launching intent and requests its
 * logistics data with a GET. It shows the carrier, the tracking number and a list of tracking
 * entries. initView must run before initData so the views exist. The reply arrives in OnResponse,
 * which fills the header text and builds a SimpleAdapter for the list.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.requestmodels.order.Express100RequestModel;
import com.cyrelin.wisdombookstore.models.responsemodels.order.Express100ResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流跟踪：订单号来自 extra "orderSN" 或 "orderNu"
 */
public class OrdeTrackingActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	/**
	 * Created as the activity is constructed, with the activity as both context and listener.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	private TextView tv_express;
	private ListView wv_wuliu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_tracking_activity_layout);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		tv_express = (TextView) findViewById(R.id.tv_express);
		wv_wuliu = (ListView) findViewById(R.id.wv_wuliu);
	}

	@Override
	protected void initData() {
		String orderSN = getIntent().getStringExtra("orderSN");
		// Falls back to the second extra name; if neither is present, OrderId stays null and is
		// still sent.
		if (orderSN == null) {
			orderSN = getIntent().getStringExtra("orderNu");
		}
		Express100RequestModel model = new Express100RequestModel();
		model.OrderId = orderSN;
		c2BHttpRequest.getHttpResponse(UriFactory.getUrl(ApplicationVar.ORDERTRACK, model),
				ApplicationVar.requestType.ORDERTRACK);
	}

	@Override
	public void OnResponse(String result, int connectType) {
		if (result == null) {
			return;
		}
		Express100ResponseModel model = DataPaser.json2Bean(result, Express100ResponseModel.class);
		// A Code other than OK, or a missing Data block, shows the server message and leaves the
		// list empty.
		if (!"OK".equals(model.Code) || model.Data == null) {
			ToastUtil.showMessage(mContext, model.Message);
			return;
		}
		tv_express.setText(model.Data.Com + "  运单号：" + model.Data.CodeNumber);
		// 物流记录，按服务端给出的顺序
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		// A null entry list gives an empty adapter rather than an error.
		if (model.Data.Data != null) {
			for (Express100ResponseModel.DataItem item : model.Data.Data) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Context", item.Context);
				map.put("Time", item.Time);
				items.add(map);
			}
		}
		// The key array and the id array pair up by position: Context fills tv_context and Time
		// fills tv_time. Reordering one without the other swaps the columns.
		wv_wuliu.setAdapter(new SimpleAdapter(this, items, R.layout.order_tracking_adapter_layout,
				new String[] { "Context", "Time" }, new int[] { R.id.tv_context, R.id.tv_time }));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
