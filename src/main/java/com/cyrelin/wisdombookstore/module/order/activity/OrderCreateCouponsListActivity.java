/*
 * Lists coupons usable on an order with one supplier, lets the user switch between two state tabs,
 * and checks a tapped coupon against the order. initData reads the supplier id and total fee from
 * the intent and the user name from preferences, then posts a coupon query (code 632) for the
 * current state; tab clicks change state, query again and restyle the tabs. Tapping a coupon while
 * state is "0" posts a check request (code 648). Every reply goes through refreshUI, which fills
 * the list or shows an empty panel, and a successful check returns the server's result string to
 * the caller and finishes.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.models.responsemodels.coupons.CouponsListResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.order.SaleYlOrder;
import com.cyrelin.wisdombookstore.module.order.adapter.OrderCreateCouponsListAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建订单使用优惠卷列表
 * */
public class OrderCreateCouponsListActivity extends BaseActivity implements View.OnClickListener,HttpListener {
	private ImageView kfc_back;
	private ImageView kfc_imnodata1;
	private ImageView kfc_imlogin;
	private TextView kfc_tvnodata1;
	private TextView kfc_tvnodata2;
	private TextView kfc_kelingqu;
	private TextView kfc_yesuse;
	private ListView lv_unpay;
	private LinearLayout mfc_notlogin;
	/**
	 * Set to this in onCreate before initData, since requests, toasts and tab styling all use it.
	 */
	private Context mContext;
	/**
	 * User name read from preferences; when it is null no coupon query is sent and the list stays
	 * empty.
	 */
	private String op_user;
	private String supplier_id;
	private String total_fee;
	/**
	 * Tabs in index order: 0 is kelingqu (state "0") and 1 is yesuse (state "1"); switchAccount
	 * depends on this order.
	 */
	private List<TextView> listTv = new ArrayList<TextView>();
	private int index;
	private Map<String, String> couponStates = new HashMap<String, String>();
	private List<Map<String, Object>> listmaps = new ArrayList<Map<String, Object>>();
	OrderCreateCouponsListAdapter myadapter;
	/**
	 * Never changes here, so each query asks for the first page of 20 coupons.
	 */
	private int page_no = 1;
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	/**
	 * Either "0" or "1"; sent as the query filter, and item taps act only while it is "0".
	 */
	private String state = "0";
	/**
	 * Rows shown by the adapter; replaced by the response data after a successful query that
	 * returns at least one coupon.
	 */
	private List<CouponsListResponseModel.CouponsListData> list =new ArrayList<CouponsListResponseModel.CouponsListData>();
	private CouponsListResponseModel baseModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_create_coupons_list_layout);
		mContext = this;
		initData();
		initView();
	}
	@Override
	protected void initData() {
		supplier_id = getIntent().getStringExtra("supplier_id");
		total_fee = getIntent().getStringExtra("total_fee");
		op_user = SharedPreferencesUtil.getStringData(
				getApplicationContext(), "UserName", "UserName", null);
		if (op_user != null) {
			// A local helper that hides the field; it still reports to this activity through
			// OnResponse.
			C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("op_user", op_user);
			params.put("supplier_id", supplier_id);
			params.put("state", state);
			params.put("total_fee",total_fee );
			params.put("page_no", new StringBuilder(String.valueOf(page_no)).toString());
			params.put("page_size", "20");
			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(
					UriFactory.getUri("/API/Ticket/CouponsOrderInfo"), params,
					632);
		} 
		
	}
	@Override
	protected void initView() {
		kfc_back = (ImageView) findViewById(R.id.kfc_back);
		kfc_imnodata1 = (ImageView) findViewById(R.id.kfc_imnodata1);
		kfc_imlogin = (ImageView) findViewById(R.id.kfc_imlogin);
		kfc_tvnodata2 = (TextView) findViewById(R.id.kfc_tvnodata2);
		kfc_tvnodata1 = (TextView) findViewById(R.id.kfc_tvnodata1);
		kfc_kelingqu = (TextView) findViewById(R.id.kfc_kelingqu);
		kfc_yesuse = (TextView) findViewById(R.id.kfc_yesuse);
		lv_unpay = (ListView) findViewById(R.id.lv_unpay);
		mfc_notlogin = (LinearLayout) findViewById(R.id.mfc_notlogin);
		listTv.add(kfc_kelingqu);
		listTv.add(kfc_yesuse);
		kfc_imlogin.setOnClickListener(this);
		kfc_kelingqu.setOnClickListener(this);
		kfc_yesuse.setOnClickListener(this);
		kfc_back.setOnClickListener(this);
		lv_unpay.setOnItemClickListener(new ItemClickListener());// 选中
		myadapter = new OrderCreateCouponsListAdapter(list, this,this);
		lv_unpay.setAdapter(myadapter);
	}
	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// In state "1" a tap sends nothing.
			if(state.equals("0")){
				C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, OrderCreateCouponsListActivity.this);
				Map<String, String> params = new HashMap<String, String>();
				params.put("op_user", op_user);
				params.put("supplier_id", new StringBuilder(String.valueOf(supplier_id)).toString());
				// position indexes list, which refreshUI hands to the adapter through setList, so
				// the tapped row and the coupon sent match.
				params.put("ticket_code", list.get(position).getTicket_code());
				params.put("ticket_id", new StringBuilder(String.valueOf(list.get(position).getId())).toString());
				params.put("total_fee",total_fee );
				c2BHttpRequest.setSize(false);
				c2BHttpRequest.postHttpResponse1(
						UriFactory.getUri("/API/Ticket/CheckATLCoupons"), params,
						648);
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kfc_back:// 返回
			finish();
				
			break;
		case R.id.kfc_kelingqu://可领取
			state = "0";
			// Queries again with the new state before restyling the tabs.
			initData();
			index = 0;
			switchAccount(index, mContext, listTv);
			break;
		case R.id.kfc_yesuse://已使用
			state = "1";
			initData();
			index = 1;
			switchAccount(index, mContext, listTv);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * setBackground needs API 16, which the annotation declares.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void switchAccount(int index, Context mContext, List<TextView> list) {
		for (int i = 0; i < list.size(); i++) {
			// The selected tab gets the with_1 drawable as background and blue text; the others
			// get the with_1 colour and q_black text.
			if (index == i) {
				TextView tx = list.get(i);
				tx.setBackground(mContext.getResources().getDrawable(
						R.color.with_1));
				tx.setTextColor(mContext.getResources().getColor(R.color.blue));
			} else {
				TextView tx = list.get(i);
				tx.setBackgroundColor(mContext.getResources().getColor(
						R.color.with_1));
				tx.setTextColor(mContext.getResources().getColor(R.color.q_black));
			}
		}
	}
	@Override
	public void OnResponse(String result, int connectType) {
		refreshUI(result,connectType);
	}
	private void refreshUI(String result,int connectType){
		if (result != null) {
			switch (connectType) {
			
			case 632://优惠卷查询
				  baseModel = DataPaser.json2Bean(result, CouponsListResponseModel.class);
					if (baseModel.getReturn_code().equals("SUCCESS")) {
						// An empty result and a non-SUCCESS code both show the no-coupon panel and
						// hide the list; list is left as it was, so earlier rows stay in the
						// adapter while hidden.
						if(baseModel.result.getData().size()==0){
							mfc_notlogin.setVisibility(View.VISIBLE);
							lv_unpay.setVisibility(View.GONE);
							kfc_imnodata1.setImageResource(R.drawable.unyouhuiquan_icon_03);
							kfc_imlogin.setVisibility(View.GONE);
							kfc_tvnodata1.setText("你还没有优惠券哦~");
							kfc_tvnodata2.setText("据说采购越多，获得优惠券的几率越大~");
						}else{
							mfc_notlogin.setVisibility(View.GONE);
							lv_unpay.setVisibility(View.VISIBLE);
							// The field is reassigned so item taps read the new rows.
							list = baseModel.result.getData();
							myadapter.setList(list);
							myadapter.notifyDataSetChanged();
						}
						
					} else {
						mfc_notlogin.setVisibility(View.VISIBLE);
						lv_unpay.setVisibility(View.GONE);
						kfc_imnodata1.setImageResource(R.drawable.unyouhuiquan_icon_03);
						kfc_imlogin.setVisibility(View.GONE);
						kfc_tvnodata1.setText("你还没有优惠券哦~");
						kfc_tvnodata2.setText("据说采购越多，获得优惠券的几率越大~");

					}
					break;
			case 648://订单优惠卷核销
				SaleYlOrder msg = DataPaser.json2Bean(result, SaleYlOrder.class);
				// A non-SUCCESS check is ignored without a message and the screen stays open.
				if (msg.getReturn_code().equals("SUCCESS")) {
					String result1=msg.result;
					Intent intent = new Intent();  
					intent.putExtra("result",result1); 
			        // The caller receives result code 4 with the server's string in the "result"
			        // extra.
			        setResult(4, intent);  
					finish();
				}
				break;
			default:
				break;
			}
		} else {
			// A null reply for either request is treated as a network failure.
			ToastUtil.showMessage(mContext, "请检查网络连接！");
		}
	}
}
