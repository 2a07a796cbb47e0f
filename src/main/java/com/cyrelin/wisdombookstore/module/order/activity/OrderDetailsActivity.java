/*
 * Shows one order's details loaded from the server and sets the screen's action buttons from the
 * order's state. onCreate reads the "state" and "orderSN" extras and binds the views. onResume and
 * a pull-down refresh call initData, which posts GetOrderInfo with request code 122. OnResponse
 * sends that reply to refreshUI, which stores Data, fills the views and then runs both initState
 * methods; the tags those methods put on tv_pay and tv_cancel decide what onClick does. Dialogs
 * opened from onClick report back through getChoiceData, which posts confirm-finish (code 125) or
 * close-order (code 123) for the same order.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.scrollview.PullToRefreshView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.JsonpMsg;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderDetailResponseModel;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.cart.dialog.CommonHintDialog;
import com.cyrelin.wisdombookstore.module.member.address.entity.AreaModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.CityModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.DistrictModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.ProvinceModel;
import com.cyrelin.wisdombookstore.module.member.address.service.XmlUtils;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;
import com.cyrelin.wisdombookstore.module.order.adapter.OrderDetailsAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener, HttpListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, CommonHintDialog.onCheckedChanged {

	/**
	 * Order id from the "orderSN" extra; it is sent as order_id in every request here and passed
	 * on to the refund screens.
	 */
	private String orderSN;
	/**
	 * Starts as the "state" extra, default -1, which matches no case in initState() and so leaves
	 * the buttons as laid out; it is set to 5 after a successful confirm-receipt, and a value of 1
	 * hides the payment section in refreshUI.
	 */
	private int state;
	private TextView tv_date, tv_order, tv_saoma_pay, ctv_voucher_content,
			ctv_voucher_header, tv_liuyan, tv_pay_state, tv_goods_price,
			ctv_member_name, ctv_member_tel, tv_pay_shouxufei, tv_pay,
			tv_cancel, tv_youhuiquan_code, tv_jiajian, tv_jiajian1,
			tv_look_wuliu, tv_yunfei,tv_state;
	private PullToRefreshView mPullToRefreshView;
	private LinearLayout lin_pay_state, lin_pay;
	private RelativeLayout rel_jiajian, lin_pay_shouxufei;
	private TextView ctv_member_add, ctv_is_delivery, tv_count_payed;
	private ListView gv_order_confirm;
	private RelativeLayout rlTransInfo;
	/**
	 * Region tree reloaded on every initData and searched in refreshUI to turn the order's region
	 * id into place names.
	 */
	private List<AreaModel> areaModels;
	/**
	 * Set only by refreshUI on a SUCCESS reply and null before that, which the rl_trans_info
	 * branch of onClick checks for.
	 */
	public OrderDetailResponseModel.OrderDetailResult Data;
	/**
	 * Built with this activity as listener, so every reply comes back to OnResponse carrying the
	 * request code given to postHttpResponse1.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		state = getIntent().getIntExtra("state", -1);
		orderSN = getIntent().getStringExtra("orderSN");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume refreshes the order each time the screen comes back to the front,
		// for example after returning from a refund screen.
		initData();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.order_details_activity_layout);
		tv_pay_shouxufei = (TextView) findViewById(R.id.tv_pay_shouxufei);
		tv_youhuiquan_code = (TextView) findViewById(R.id.tv_youhuiquan_code);
		tv_jiajian = (TextView) findViewById(R.id.tv_jiajian);
		tv_look_wuliu = (TextView) findViewById(R.id.tv_look_wuliu);
		tv_look_wuliu.setOnClickListener(this);
		tv_jiajian1 = (TextView) findViewById(R.id.tv_jiajian1);
		lin_pay = (LinearLayout) findViewById(R.id.lin_pay);
		rel_jiajian = (RelativeLayout) findViewById(R.id.rel_jiajian);
		lin_pay_shouxufei = (RelativeLayout) findViewById(R.id.lin_pay_shouxufei);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_pay.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_pay_state = (TextView) findViewById(R.id.tv_pay_state);
		tv_saoma_pay = (TextView) findViewById(R.id.tv_saoma_pay);
		ctv_voucher_content = (TextView) findViewById(R.id.ctv_voucher_content);
		tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		lin_pay_state = (LinearLayout) findViewById(R.id.lin_pay_state);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setmLockFoot(false);
		ctv_is_delivery = (TextView) findViewById(R.id.ctv_is_delivery);
		ctv_member_name = (TextView) findViewById(R.id.ctv_member_name);
		tv_state=(TextView)findViewById(R.id.tv_state);
		ctv_member_tel = (TextView) findViewById(R.id.ctv_member_tel);
		ctv_member_add = (TextView) findViewById(R.id.ctv_member_add);
		tv_count_payed = (TextView) findViewById(R.id.tv_count_payed);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		ctv_voucher_header = (TextView) findViewById(R.id.ctv_voucher_header);
		rlTransInfo = (RelativeLayout) findViewById(R.id.rl_trans_info);
		gv_order_confirm = (ListView) findViewById(R.id.gv_order_confirm);
		rlTransInfo.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

	}

	/**
	 * Sets the text, visibility and tag of the two action buttons from state; onClick acts on
	 * tv_pay tag 1 (pay), 2 (refund request) and 3 (refund details), and on tv_cancel tag 1 (close
	 * dialog), 2 (confirm-receipt dialog), 3 (comment) and 4 (refund dialog). It reads Data, so it
	 * must run after refreshUI has stored it.
	 */
	@SuppressLint("NewApi")
	private void initState() {
		switch (state) {
		// 待付款情况
		case 1:
			tv_pay.setText("立即支付");
			tv_pay.setTextColor(mContext.getResources().getColor(R.color.white));
			tv_pay.setBackground(mContext.getResources().getDrawable(
					R.drawable.order_pay_bg2));
			tv_pay.setTag(1);
			tv_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.VISIBLE);
			tv_cancel.setText("取消订单");
			tv_cancel.setTag(1);
			break;
		case 2:
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
			tv_cancel.setText("取消订单");
			tv_cancel.setTag(1);
			break;
		case 3:
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.VISIBLE);
			tv_cancel.setText("确认收货");
			tv_cancel.setTag(2);
			break;
		case 4:
		case 5:
			// 待评价的情况
			tv_cancel.setVisibility(View.GONE);
			tv_cancel.setText("晒单评价");
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setTag(3);
			break;
		// 申请退款中的情况
		case 12:
			tv_cancel.setText("申请退款");
			tv_cancel.setTag(4);
			tv_pay.setVisibility(View.GONE);
			tv_cancel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		// The refund checks run after the switch and override it: with is_refund true and
		// refundStatus 0, even a state-1 order ends with tv_pay tagged 2 and tv_cancel hidden.
		if (Data.isIs_refund() && Data.getRefundStatus() == 0) {
			tv_pay.setTextColor(mContext.getResources().getColor(
					R.color.purple_text_color));
			tv_pay.setBackground(mContext.getResources().getDrawable(
					R.drawable.order_pay_bg3));
			tv_pay.setText("申请退款");
			tv_pay.setTag(2);
			tv_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.GONE);
		}
		if (Data.isIs_refund() && Data.getRefundStatus()==1) {
			tv_pay.setTextColor(mContext.getResources().getColor(
					R.color.purple_text_color));
			tv_pay.setBackground(mContext.getResources().getDrawable(
					R.drawable.order_pay_bg3));
			tv_pay.setText("退款详情");
			tv_pay.setTag(3);
			tv_pay.setVisibility(View.VISIBLE);
			tv_cancel.setVisibility(View.GONE);
		}
		tv_state.setText(Data.getState_value());
	}

	/**
	 * Maps the server's order status to the delivery progress line; a value with no case, such as
	 * 3, keeps the default "submitted" text, the same as 5.
	 */
	private void initState(int state) {
		String str = "订单已提交，等待系统确认";
		switch (state) {
		case 1:
			str = "订单已取消";
			break;
		case 5:
			str = "订单已提交，等待系统确认";
			break;
		case 7:
			str = "系统已确认，正在准备出库";
			break;
		case 9:
			str = "图书已出库，正在准备发货";
			break;
		case 11:
			str = "快递员已收件，请注意查收";
			break;
		case 99:
			str = "已收货，订单已完成";
			break;
		default:
			break;

		}
		ctv_is_delivery.setText(str);
	}

	@Override
	protected void initData() {
		XmlUtils xmlUtils = new XmlUtils(mContext);
		areaModels = xmlUtils.initAreaDatas();
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		// Appending "" turns a null orderSN into the string "null" rather than a null parameter.
		params.put("order_id", orderSN + "");
		// Code 122 is what routes the reply to refreshUI.
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/GetOrderInfo"),
				params, 122);
	}

	/**
	 * Gives the ListView the summed height of all its rows, each built through the adapter and
	 * measured with unspecified specs, so every row is laid out at once; three rows of 120px give
	 * 360px. Divider heights are not added, and a null adapter leaves the height unchanged.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 支付类型
		case R.id.tv_pay:
			// Tag values come from initState(): 1 opens payment, 2 the refund request, 3 the
			// refund details.
			int payTag = (Integer) v.getTag();
			switch (payTag) {
			case 1:
				Bundle bundle = new Bundle();
				bundle.putString("orderPrice", Data.getPaymentAmount() + "");
				bundle.putString("orderSN", Data.getOrderId());
				openActivity(PayActivity.class, bundle);
				// Finishing here closes this detail screen so going back from payment does not
				// return to it.
				finish();
				break;
			case 2:
				Intent intent_price = new Intent(mContext,
						OrderRefundActivity.class);
				intent_price.putExtra("orderSN", orderSN);
				startActivity(intent_price);
				break;
			case 3:
				Intent intent_price1 = new Intent(mContext,
						OrderRefundDetailsActivity.class);
				intent_price1.putExtra("orderSN", orderSN);
				startActivity(intent_price1);
				break;

			default:
				break;
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.rl_trans_info:
			if (Data == null) {
				break;
			}
			Bundle bundle_1 = new Bundle();
			bundle_1.putString("orderSN", Data.getOrderId());
			openActivity(OrdeTrackingActivity.class, bundle_1);
			break;
		case R.id.ctv_confirm_receive:

			CommonHintDialog dialog = new CommonHintDialog(mContext,
					R.style.dialog, 3);
			dialog.setPosition(1);
			dialog.setOnCheckedChanged(this);
			dialog.show();
			break;
		case R.id.tv_cancel:
			// Tag values come from initState(): 1 and 2 open confirmation dialogs, 3 opens the
			// comment screen, 4 opens a refund dialog.
			int tag = (Integer) v.getTag();
			Intent intent;
			switch (tag) {
			case 1:
				// Dialog position 2 makes getChoiceData post CloseOrder.
				CommonHintDialog dialog0 = new CommonHintDialog(mContext,
						R.style.dialog, 4);
				dialog0.setPosition(2);
				dialog0.setOnCheckedChanged(this);
				dialog0.show();
				break;
			case 2:
				// Dialog position 1 makes getChoiceData post ConfirmOrderFinish.
				CommonHintDialog dialog_ = new CommonHintDialog(mContext,
						R.style.dialog, 3);
				dialog_.setPosition(1);
				dialog_.setOnCheckedChanged(this);
				dialog_.show();
				break;
			case 3:
				intent = new Intent(mContext, OrderCommentActivity.class);

				// The cart items go to the comment screen as one Serializable extra under "list".
				intent.putExtra("list", (Serializable) Data.getCartItem());
				mContext.startActivity(intent);
				break;
			case 4:
				CommonHintDialog dialog1 = new CommonHintDialog(mContext,
						R.style.dialog, 6);
				dialog1.setPosition(3);
				dialog1.setOnCheckedChanged(this);
				dialog1.show();
				break;

			default:
				break;
			}

			break;
		case R.id.tv_look_wuliu:
			Bundle bundle_2 = new Bundle();
			bundle_2.putString("orderNu", Data.getOrderId());
			openActivity(OrdeTrackingActivity.class, bundle_2);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnResponse(String response, int connectType) {
		if (response != null) {
			switch (connectType) {
			case 122:
				refreshUI(response);
				break;
			case 123:
				BaseModel baseModel = DataPaser.json2Bean(response,
						BaseModel.class);
				if (baseModel.getReturn_code().equals("SUCCESS")) {
					ToastUtil.showMessage(mContext, "操作成功");
					// A closed order leaves this screen instead of reloading it.
					finish();
				} else {
					ToastUtil.showMessage(mContext, baseModel.getReturn_msg());
				}
				break;
			case 124:

				JsonpMsg jsonpMsg = DataPaser.json2Bean(response,
						JsonpMsg.class);
				if (jsonpMsg.Code.equals("OK")) {
					ToastUtil.showMessage(mContext, "操作成功！");
					finish();
					// On success this screen closes and MainActivity opens with gotoIndex 3.
					Intent intent1 = new Intent(this, MainActivity.class);
					intent1.putExtra("gotoIndex", 3);
					startActivity(intent1);
				} else {
					ToastUtil.showMessage(mContext, jsonpMsg.Message);
				}
				break;
			case 125:
				baseModel = DataPaser.json2Bean(response, BaseModel.class);
				if (baseModel.getReturn_code().equals("SUCCESS")) {
					// Setting state to 5 before reloading makes initState() hide both buttons, as
					// for a received order, once the fresh reply arrives.
					state = 5;
					initData();
					ToastUtil.showMessage(mContext, "操作成功");
				} else {
					ToastUtil.showMessage(mContext, baseModel.getReturn_msg());
				}

				break;

			}
		}
	}

	/**
	 * Parses the GetOrderInfo reply; on SUCCESS it stores Data, fills every view and ends with the
	 * state methods; on failure it only shows the server message, leaving Data and the refresh
	 * indicators as they were.
	 */
	private void refreshUI(String response) {
		OrderDetailResponseModel msg = DataPaser.json2Bean(response,
				OrderDetailResponseModel.class);
		if (msg.getReturn_code().equals("SUCCESS")) {
			Data = msg.result;
			if (Data.getPayCharge() > 0) {
				lin_pay_shouxufei.setVisibility(View.VISIBLE);
				tv_pay_shouxufei.setText(Utils.setdoublePlaces(Data
						.getPayCharge()));
			} else {
				lin_pay_shouxufei.setVisibility(View.GONE);
			}
			// This second check sets the final result: any non-zero charge is shown with a ¥
			// prefix, so a negative charge hidden by the first block is shown again here.
			if (Data.getPayCharge() == 0) {
				lin_pay_shouxufei.setVisibility(View.GONE);
			} else {
				lin_pay_shouxufei.setVisibility(View.VISIBLE);
				tv_pay_shouxufei.setText("￥"
						+ Utils.setdoublePlaces(Data.getPayCharge()));
			}
			tv_yunfei.setText("￥"
					+ Utils.setdoublePlaces(Data.getAdjustedFreight()));
			tv_youhuiquan_code
					.setText("￥" + Utils.setdoublePlaces(Data.getCouponValue()));
			tv_jiajian.setText("￥"
					+ Utils.setdoublePlaces(Data.getAdjustedDiscount()));
			// The sign of the adjustment picks the label: positive shows "+加价", negative "-减价",
			// zero hides the row.
			if (Data.getAdjustedDiscount() > 0) {
				tv_jiajian1.setText("+加价");
				rel_jiajian.setVisibility(View.VISIBLE);
			} else if (Data.getAdjustedDiscount() < 0) {
				tv_jiajian1.setText("-减价");
				rel_jiajian.setVisibility(View.VISIBLE);
			} else {
				rel_jiajian.setVisibility(View.GONE);
			}
			if (Data.isIs_waybillcode()) {
				tv_look_wuliu.setVisibility(View.VISIBLE);
			} else {
				tv_look_wuliu.setVisibility(View.GONE);
			}
			// The adapter must be set before the height helper runs, since that helper returns
			// early when there is no adapter.
			OrderDetailsAdapter OWAdapter = new OrderDetailsAdapter(mContext,
					msg.result.getCartItem());
			gv_order_confirm.setAdapter(OWAdapter);

			setListViewHeightBasedOnChildren(gv_order_confirm);

			tv_order.setText(Data.getOrderId());
			// Replacing "T" turns a date-time with a T separator into a space-separated one for
			// display.
			tv_date.setText(Data.getOrderDate().replace("T", " "));
			ctv_member_name.setText(Data.getShipTo());
			ctv_member_tel.setText(Data.getCellPhone());
			// Uses the intent state, not the server status: a pending-payment order (1) hides the
			// payment section.
			if (state == 1) {
				lin_pay_state.setVisibility(View.GONE);
			} else {
				tv_pay_state.setText(Data.getPaymentType());
				lin_pay_state.setVisibility(View.VISIBLE);
				// Payment type 88 shows the card amount, the others the third-party amount; an id
				// with no case leaves the line's previous text.
				switch (Data.getPaymentTypeId()) {
				case 2:
					tv_saoma_pay.setText("银联支付：￥"
							+ Utils.setdoublePlaces(Data.getThirdPartyPayment()));
					break;
				case 99:
					tv_saoma_pay.setText("微信支付：￥"
							+ Utils.setdoublePlaces(Data.getThirdPartyPayment()));
					break;
				case 88:
					tv_saoma_pay.setText("智慧卡支付：￥"
							+ Utils.setdoublePlaces(Data.getScarPay()));
					break;
				case 86:
					tv_saoma_pay.setText("智慧卡+银联支付：￥"
							+ Utils.setdoublePlaces(Data.getThirdPartyPayment()));
					break;
				case 87:
					tv_saoma_pay.setText("智慧卡+扫码支付：￥"
							+ Utils.setdoublePlaces(Data.getThirdPartyPayment()));
					break;

				default:
					break;
				}
			}

			// A null or all-space invoice title shows "无" (none); the content line is always
			// books.
			if (Data.getInvoiceTitle() != null) {
				if (!Data.getInvoiceTitle().replace(" ", "").equals("")) {
					ctv_voucher_header.setText("发票抬头："
							+ Data.getInvoiceTitle());
					ctv_voucher_content.setText("发票内容：图书");
				} else {
					ctv_voucher_header.setText("发票抬头：无");
					ctv_voucher_content.setText("发票内容：图书");
				}
			} else {
				ctv_voucher_header.setText("发票抬头：无");
				ctv_voucher_content.setText("发票内容：图书");
			}

			tv_liuyan.setText(Data.getRemark());
			String area = "";
			String province = "";
			String CityName = "";
			String TownName = "";
			// Matches the region id against each city id and, when a city does not match, against
			// that city's districts; a city match fills three names, a district match four. The
			// scan never stops early, so the last match wins, and the names are joined before the
			// street address.
			for (AreaModel a : areaModels) {
				for (ProvinceModel p : a.getProvinceList()) {
					for (CityModel c : p.getCityList()) {
						if (c.getId() == Data.getRegionId()) {
							area = a.getName();
							province = p.getName();
							CityName = c.getName();
						} else {
							for (DistrictModel d : c.getDistrictList()) {
								if (d.getId() == Data.getRegionId()) {
									area = a.getName();
									province = p.getName();
									CityName = c.getName();
									TownName = d.getName();
								}
							}
						}
					}
				}
			}
			String area1=area + province + CityName + TownName;
			ctv_member_add.setText(area1 + Data.getAddress());
			tv_count_payed.setText("￥"
					+ Utils.setdoublePlaces(Data.getPaymentAmount()));
			tv_goods_price.setText("￥"
					+ Utils.setdoublePlaces(Data.getGoods_amount()));
			// Both refresh indicators stop only here, after a successful load.
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
			// The progress text is set from the server status first, then the button layout from
			// state and the refund flags.
			initState(Data.getOrderStatus());
			initState();
		} else {
			ToastUtil.showMessage(getApplicationContext(),
					msg.getReturn_msg());
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads after 1000 ms; the indicator stops when refreshUI handles a successful reply.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		}, 1000);
	}

	@Override
	public void getChoiceData(int position) {
		Map<String, String> params = new HashMap<String, String>();
		switch (position) {
		case 1:
			params.put("user_id", ApplicationVar.getUserId(this));
			params.put("order_id", orderSN + "");
			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(
					UriFactory.getUri("/API/Order/ConfirmOrderFinish"), params, 125);
			break;
		case 2:
			params.put("user_id", ApplicationVar.getUserId(this));
			params.put("order_id", orderSN + "");
			c2BHttpRequest.setSize(false);
			c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/CloseOrder"),
					params, 123);
			break;
		default:
			break;

		}
	}

}
