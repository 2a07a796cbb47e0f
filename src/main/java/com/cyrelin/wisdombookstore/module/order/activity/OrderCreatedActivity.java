/*
 * Drives the order-confirmation screen for the sku ids passed in the launching intent. On start it
 * posts those ids to the confirmation endpoint and loads a region tree; the reply (connectType
 * 126) fills the totals, the item rows and the default address. The address, invoice and coupon
 * pickers return through request codes 2, 3 and 4, where the screen recomputes freight, stores the
 * invoice choice or applies a coupon to one row. Submitting posts the order (119) and, on SUCCESS,
 * opens the payment screen. model2, LineItems and couponTotal are shared across these callbacks,
 * and submission does nothing until model2 holds a result.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.cart.VwSaleCartBasicGetBizModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.address.Address1;
import com.cyrelin.wisdombookstore.models.responsemodels.order.FreightModel;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderCreatedQueryModel;
import com.cyrelin.wisdombookstore.models.responsemodels.order.SaleOrderCommitResponseModel;
import com.cyrelin.wisdombookstore.module.member.address.activity.AddressManageActivity;
import com.cyrelin.wisdombookstore.module.member.address.entity.AreaModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.CityModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.DistrictModel;
import com.cyrelin.wisdombookstore.module.member.address.entity.ProvinceModel;
import com.cyrelin.wisdombookstore.module.member.address.service.XmlUtils;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;
import com.cyrelin.wisdombookstore.module.order.adapter.OrderCreatedAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the screen's views and as the HTTP listener, so each reply
 * arrives in OnResponse tagged with the integer given when its request was posted.
 */
public class OrderCreatedActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private RelativeLayout rel_is_address;
	private ListView lvOrderCon;
	private TextView tv_address_name, tv_address_phone, tv_address, tv_good_price, tv_youhuiquan, tv_yunfei2,
			tv_distribution_type, tv_invoice_type, tv_invoice_title; // 收货人信息
	private ImageView ivVoucherSec, back;// 勾选优惠券
	private TextView tvGoodsPric;// 合计
	private EditText etLeftword;
	private OrderCreatedAdapter ocAdapter;
	private LinearLayout lin_not_address;
	/**
	 * Read from the intent's "sku_ids" extra and sent unchanged in the confirmation, freight and
	 * place-order requests.
	 */
	private String sku_ids;
	// 商品class类
	private List<OrderCreatedQueryModel.Product> LineItems = new ArrayList<OrderCreatedQueryModel.Product>();
	private VwSaleCartBasicGetBizModel dataCar;

	/**
	 * A value of 0 blocks submission with a toast; a missing extra from the invoice screen yields
	 * -1, which counts as wanting an invoice.
	 */
	private int invoiceType = 1;// 发票类型1不需要 否则为需要
	/**
	 * Starts as a single space, and a further space is appended when it is sent.
	 */
	private String invoiceTitle = " ";// 发票抬头

	/**
	 * One request object serves every call; its last argument picks the OnResponse branch.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	/**
	 * Starts at 0 and is shown as the discount line after each coupon change.
	 */
	double couponTotal;
	/**
	 * Row index of the item whose coupon picker is open; set from the clicked view's tag and read
	 * when request code 4 returns.
	 */
	private int index;
	// 收货地址
	private List<AreaModel> areaModels;
	/**
	 * Stays null until the 126 reply is parsed; its payment amount then serves as the running
	 * payable total.
	 */
	private OrderCreatedQueryModel model2;
	/**
	 * Null until an address is picked; submission then falls back to the confirmation's default
	 * address.
	 */
	private Address1 address = null;
	/**
	 * Sent to the address screen and replaced by what it returns, defaulting to 0.
	 */
	private int indexSelect;
	/**
	 * Last coupon amount returned by the coupon screen.
	 */
	private double result;
	private int operateType;

	public OrderCreatedActivity() {// 构造函数
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_create_activity_layout);
		// initData sends the confirmation request; initView then builds the adapter that the
		// reply's handler fills.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ocAdapter != null)
			for (int i = 0; i < ocAdapter.getCount(); i++) {
				View view = ocAdapter.getView(i, null, null);
			}
		// Empties Universal Image Loader's in-memory cache and requests a garbage collection as
		// the screen closes.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	protected void initView() {
		tv_good_price = (TextView) findViewById(R.id.tv_good_price);
		tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
		tv_yunfei2 = (TextView) findViewById(R.id.tv_yunfei2);
		back = (ImageView) findViewById(R.id.back);
		// This view, lin_not_address and rel_is_address all open the same address screen.
		findViewById(R.id.lin_address).setOnClickListener(this);
		tv_invoice_title = (TextView) findViewById(R.id.tv_invoice_title);
		tv_distribution_type = (TextView) findViewById(R.id.tv_distribution_type);
		tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
		// 取得view
		tv_address_name = (TextView) findViewById(R.id.tv_address_name);
		tv_address_phone = (TextView) findViewById(R.id.tv_address_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ivVoucherSec = (ImageView) findViewById(R.id.iv_voucher_select);
		tvGoodsPric = (TextView) findViewById(R.id.tv_goods_price);
		etLeftword = (EditText) findViewById(R.id.et_left_word);
		lvOrderCon = (ListView) findViewById(R.id.gv_order_confirm);
		findViewById(R.id.tv_sumbut_order).setOnClickListener(this);
		findViewById(R.id.rel_invoice).setOnClickListener(this);
		this.ivVoucherSec.setOnClickListener(this);
		this.back.setOnClickListener(this);
		// 赋值
		this.ocAdapter = new OrderCreatedAdapter(this.mContext, this.LineItems, this);
		this.lvOrderCon.setAdapter(this.ocAdapter);
		lin_not_address = (LinearLayout) findViewById(R.id.lin_not_address);
		lin_not_address.setOnClickListener(this);
		rel_is_address = (RelativeLayout) findViewById(R.id.rel_is_address);
		rel_is_address.setOnClickListener(this);
	}

	/**
	 * 将GridView设置为单行横向排列
	 * 
	 * @param grid
	 * @param dipValue
	 * @param list
	 */
	private <T> void setGrid(GridView grid, int dipValue, List<T> list) {
		// 计算列数
		int columns = list.size();
		// dip转换为px
		int itemWidth = Utils.dip2px(this.mContext, dipValue);
		// dip转换为px
		int horizontalSpacing = Utils.dip2px(this.mContext, 8);

		grid.setColumnWidth(itemWidth);
		grid.setNumColumns(columns);
		grid.setHorizontalSpacing(horizontalSpacing);
		// NO_STRETCH keeps every column at itemWidth, so the width computed below matches what is
		// drawn.
		grid.setStretchMode(GridView.NO_STRETCH);
		// 计算总宽度
		int gridWidth = (columns * itemWidth) + ((columns - 1) * horizontalSpacing);
		// 设置GridView的宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		grid.setLayoutParams(params);
	}

	@Override
	// 填充订单信息界面内容空间
	protected void initData() {
		sku_ids = getIntent().getStringExtra("sku_ids");
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("sku_ids", sku_ids);
		// The reply returns with connectType 126.
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/ConfirmaTionOrder"), params, 126);
		XmlUtils x = new XmlUtils(this.mContext);
		// The region tree is loaded once and later used to turn an address's region id into place
		// names.
		areaModels = x.initAreaDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.lin_not_address:
		case R.id.lin_address:
		case R.id.rel_is_address:
			Intent intent = new Intent(this, AddressManageActivity.class);
			intent.putExtra("indexSelect", indexSelect);
			// The chosen address comes back as request code 2.
			startActivityForResult(intent, 2);
			break;
		case R.id.rel_invoice:
			Intent intent_invoice = new Intent(this, OrderInvoiceActivity.class);
			intent_invoice.putExtra("invoiceType", invoiceType);
			intent_invoice.putExtra("invoiceTitle", invoiceTitle);
			// The invoice choice comes back as request code 3.
			startActivityForResult(intent_invoice, 3);
			break;
		case R.id.tv_sumbut_order:
			// Ignored until the confirmation reply has been parsed.
			if (model2 == null || model2.result == null) {
				break;
			}
			if (invoiceType == 0) {
				ToastUtil.showMessage(mContext, "请选择发票信息");
				break;
			}
			String shippingid;
			// A picked address wins over the confirmation's default address.
			if (null != address) {
				shippingid = address.getShippingId() + "";
			} else {
				shippingid = model2.result.getDefaultaddress().getShippingId() + "";
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", ApplicationVar.getUserId(this));
			params.put("sku_ids", sku_ids);
			params.put("shippingid", shippingid);
			// The shipping mode is the one given by the confirmation reply.
			params.put("modeId", model2.result.getShippingmodes().getModeId() + "");
			// An invoice is asked for unless invoiceType is 1; its kind is always the ordinary one.
			params.put("is_invoice", invoiceType == 1 ? "0" : "1");
			params.put("invoice_kind", "1");
			params.put("invoice_name", invoiceTitle + " ");
			// The appended space means an empty memo is sent as a single space.
			params.put("buyer_memo", etLeftword.getText().toString() + " ");
			// 结算并生成订单
			c2BHttpRequest.setSize(false);
			// The reply returns with connectType 119.
			c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/PlaceOrder"), params, 119);
			break;
		case R.id.rel_youhuiquan:// 给订单加优惠券
			// The clicked view's tag must hold an Integer row index.
			index = (Integer) v.getTag();
			Intent intent_youhuiquan = new Intent(this, OrderCreateCouponsListActivity.class);
			intent_youhuiquan.putExtra("supplier_id", LineItems.get(index).getSupplierId() + "");
			intent_youhuiquan.putExtra("total_fee",
					Utils.setdoublePlaces1(LineItems.get(index).getSubTotal() * 100) + "");
			startActivityForResult(intent_youhuiquan, 4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results without data are dropped, and resultCode is not checked.
		if (null != data) {
			switch (requestCode) {
			case 2: // 选择收货地址
				rel_is_address.setVisibility(View.VISIBLE);
				lin_not_address.setVisibility(View.GONE);
				address = (Address1) data.getSerializableExtra("address");
				indexSelect = data.getIntExtra("indexSelect", 0);
				// 设置新的地址
				tv_address_name.setText(address.getShipTo());
				tv_address_phone.setText(address.getTelPhone());
				String p1 = "";
				String p2 = "";
				String p3 = "";
				String p4 = "";
				// The region id is checked against each city id and, where the city does not
				// match, against that city's district ids. A city match fills three names and a
				// district match fills four. The search does not stop early, so the last match
				// wins, and the names are joined with no separator.
				for (AreaModel a : areaModels) {
					for (ProvinceModel p : a.getProvinceList()) {
						for (CityModel c : p.getCityList()) {
							if (c.getId() == address.getRegionId()) {
								p1 = a.getName();
								p2 = p.getName();
								p3 = c.getName();
							} else {
								for (DistrictModel d : c.getDistrictList()) {
									if (d.getId() == address.getRegionId()) {
										p1 = a.getName();
										p2 = p.getName();
										p3 = c.getName();
										p4 = d.getName();
									}
								}
							}
						}
					}
				}
				String wxadd = p1 + p2 + p3 + p4;
				tv_address.setText(wxadd + address.getAddress());
				// 按新地址重新计算运费
				sku_ids = getIntent().getStringExtra("sku_ids");
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", ApplicationVar.getUserId(this));
				params.put("regionid", address.getRegionId() + "");
				// The freight request reuses the shipping mode from the confirmation reply.
				params.put("modeId", model2.result.getShippingmodes().getModeId() + "");
				params.put("sku_ids", sku_ids);
				c2BHttpRequest.setSize(false);
				// The reply returns with connectType 127.
				c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/GetFreight"), params, 127);
				break;
			case 3:// 选择发票信息
				invoiceType = data.getIntExtra("invoiceType", -1);
				invoiceTitle = data.getStringExtra("invoiceTitle");
				// Only 1 hides the title and shows the "no invoice" text; any other value shows
				// the ordinary invoice with its title.
				if (1 == invoiceType) {
					tv_invoice_title.setVisibility(View.GONE);
					tv_invoice_type.setVisibility(View.VISIBLE);
					tv_invoice_type.setText("不需要发票");
				} else {
					tv_invoice_title.setVisibility(View.VISIBLE);
					tv_invoice_type.setVisibility(View.VISIBLE);
					tv_invoice_type.setText("普通发票");
					tv_invoice_title.setText(invoiceTitle);
				}
				break;
			case 4:// 优惠券
				// The result extra must parse as a double, or parseDouble throws.
				result = Double.parseDouble(data.getStringExtra("result"));
				String oldCoupon = LineItems.get(index).getYouhuiquan();
				double prev = oldCoupon == null ? 0 : Double.parseDouble(oldCoupon);
				// couponTotal sums the current coupon of every item, for the discount line. The item's
				// previous coupon is replaced in its subtotal and in the payable total.
				couponTotal += result - prev;
				LineItems.get(index).setYouhuiquan(result + "");
				// For example, with a subtotal of 90 after an old coupon of 10, a new coupon of 15
				// gives 90 + 10 - 15 = 85. couponTotal then rises by 5, and the payable total
				// below drops by 5.
				LineItems.get(index).setSubTotal((LineItems.get(index).getSubTotal() + prev - result));
				ocAdapter.setList(LineItems);
				ocAdapter.notifyDataSetChanged();
				// 合计
				model2.result.setPaymentamount(model2.result.getPaymentamount() + prev - result);
				tvGoodsPric.setText("￥" + Utils.setdoublePlaces(model2.result.getPaymentamount()));
				tv_youhuiquan.setText("-￥" + Utils.setdoublePlaces(couponTotal));
				break;
			}
		}

	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null reply is ignored for every request.
		if (result != null) {
			switch (connectType) {
			case 119:
				SaleOrderCommitResponseModel model = DataPaser.json2Bean(result, SaleOrderCommitResponseModel.class);
				// Only the return code "SUCCESS" counts as success; any other code shows the
				// server's message.
				if (model.getReturn_code().equals("SUCCESS")) {
					Bundle bundle = new Bundle();
					// The payment screen gets the paid amount under "orderPrice" and the order id
					// under "orderSN".
					bundle.putString("orderPrice", model.result.PaymentAmount + "");
					bundle.putString("orderSN", model.result.OrderId);
					openActivity(PayActivity.class, bundle);
					// Closing this screen means going back from payment does not return to the
					// submitted order.
					finish();// 完成当前Activity
				} else {
					ToastUtil.showMessage(mContext, model.getReturn_msg());
				}
				break;
			case 126:
				model2 = DataPaser.json2Bean(result, OrderCreatedQueryModel.class);
				if (model2.getReturn_code().equals("SUCCESS")) {
					tvGoodsPric.setText("￥" + Utils.setdoublePlaces(model2.result.getPaymentamount()));// 合计
					tv_good_price.setText("￥" + Utils.setdoublePlaces(model2.result.getGoods_amount()));// 订单金额
					tv_yunfei2.setText("￥" + Utils.setdoublePlaces(model2.result.getPostagepaidinbulk()));// 邮费
					// The server's list replaces the local rows, so the adapter and later coupon
					// and freight edits work on it.
					LineItems = model2.result.getProduct();
					ocAdapter.setList(LineItems);
					ocAdapter.notifyDataSetChanged();
					Utils.setListViewHeightBasedOnChildren(this.mContext, lvOrderCon);
					{
						Address1 address = model2.result.getDefaultaddress();
						// A region id of 0 is taken as no default address, so the "no address"
						// block is shown instead.
						if (address.getRegionId() == 0) {
							rel_is_address.setVisibility(View.GONE);
							lin_not_address.setVisibility(View.VISIBLE);
						} else {
							rel_is_address.setVisibility(View.VISIBLE);
							lin_not_address.setVisibility(View.GONE);
							tv_address_phone.setText(address.getTelPhone());
							tv_address_name.setText(address.getShipTo());
							// 获取区域
							String p1 = "";
							String p2 = "";
							String p3 = "";
							String p4 = "";
							// This uses the same region lookup as the address picker, where the
							// last match wins.
							for (AreaModel a : areaModels) {
								for (ProvinceModel p : a.getProvinceList()) {
									for (CityModel c : p.getCityList()) {
										if (c.getId() == address.getRegionId()) {
											p1 = a.getName();
											p2 = p.getName();
											p3 = c.getName();
										} else {
											for (DistrictModel d : c.getDistrictList()) {
												if (d.getId() == address.getRegionId()) {
													p1 = a.getName();
													p2 = p.getName();
													p3 = c.getName();
													p4 = d.getName();
												}
											}
										}
									}
								}
							}
							String wxadd = p1 + p2 + p3 + p4;
							tv_address.setText(wxadd + address.getAddress());
						}

					}
				} else {
					ToastUtil.showMessage(mContext, model2.getReturn_msg());
				}
				break;
			case 127:
				FreightModel msg = DataPaser.json2Bean(result, FreightModel.class);
				if (msg.getReturn_code().equals("SUCCESS")) {
					// Unlike the other price fields, freight here is shown with a trailing "元".
					tv_yunfei2.setText("￥" + Utils.setdoublePlaces(msg.getResult().getPostagepaidinbulk()) + "元");
					// The total and each row's subtotal are goods + freight less the coupons already
					// applied (couponTotal, the row's youhuiquan); model2 keeps the total for the next coupon.
					model2.result.setPaymentamount(msg.getResult().getPaymentamount() - couponTotal);
					tvGoodsPric.setText("￥" + Utils.setdoublePlaces(model2.result.getPaymentamount()));// 合计
					tv_good_price.setText("￥" + Utils.setdoublePlaces(msg.getResult().getGoods_amount()));// 订单金额
					// Freight entries are paired with LineItems by position, so the reply's rows
					// must be in the same order and no more numerous.
					List<FreightModel.Supper_fee> supper_fee = msg.getResult().getSupper_fee();
					for (int i = 0; i < supper_fee.size(); i++) {
						LineItems.get(i).setFeeFreightPrice(supper_fee.get(i).getFeeFreightPrice());
						String coupon = LineItems.get(i).getYouhuiquan();
						// For example, a freight subtotal of 50 with a coupon of "5" gives a row
						// subtotal of 45; a row without a coupon keeps 50.
						LineItems.get(i).setSubTotal(supper_fee.get(i).getSubTotal() - (coupon == null ? 0 : Double.parseDouble(coupon)));
					}
					ocAdapter.setList(LineItems);
					ocAdapter.notifyDataSetChanged();
				} else {
					// The toast uses the application context rather than the activity's.
					ToastUtil.showMessage(getApplicationContext(), msg.getReturn_msg());
				}
				break;
			}
		}

	}

	/**
	 * 设置listview的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
											// listAdapter.getView(i, null,
											// listView)得到子项View
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Divider heights are not added; for example, three rows of 120px give exactly 360px.
			params.height = totalHeight;
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

}
