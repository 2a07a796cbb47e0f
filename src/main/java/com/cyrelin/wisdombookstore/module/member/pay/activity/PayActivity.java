/*
 * Shows an order's number and total and lets the user pay it through the Alipay or WxPay helpers,
 * the UnionPay plugin, or a card-balance check that leads to PayDialog. After a payment succeeds,
 * it closes itself and opens OrderSureActivity for the same order. onCreate reads orderSN and
 * orderPrice from the intent and registers a broadcast receiver before the views are built, and
 * initView copies the formatted price into residuePrice. The card and UnionPay paths post to the
 * server through one C2BHttpRequest, and OnResponse tells their answers apart by request codes 507
 * and 646. The UnionPay answer then goes through mHandler to handleMessage, which starts the
 * plugin, and the plugin's result comes back in onActivityResult.
 */
package com.cyrelin.wisdombookstore.module.member.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.util.WisdomCardUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.order.SaleYlOrder;
import com.cyrelin.wisdombookstore.models.responsemodels.order.SaleZHKOrder;
import com.cyrelin.wisdombookstore.module.cart.dialog.CommonHintDialog;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MyWisdomCardActivity;
import com.cyrelin.wisdombookstore.module.member.pay.dialog.PayDialog;
import com.cyrelin.wisdombookstore.module.member.pay.dialog.PayHint_Dialog;
import com.cyrelin.wisdombookstore.module.member.pay.help.alipay.Alipay;
import com.cyrelin.wisdombookstore.module.member.pay.help.wxpay.WxPay;
import com.cyrelin.wisdombookstore.module.order.activity.OrderSureActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class PayActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback, Runnable, PayDialog.onPayDialogListener, HttpListener,
		CommonHintDialog.onCheckedChanged {

	private TextView tv_total_price, tv_order_no;
	private ImageView cb_mc;
	private RelativeLayout rel_alipay_pay, rel_wx_pay, mc_layout;

	private RelativeLayout rel_unionpay_pay;
	/**
	 * residuePrice starts out equal to the formatted orderPrice and is the amount handed to Alipay
	 * and WxPay; it stays null when no orderPrice extra was passed.
	 */
	private String orderSN, orderPrice, residuePrice;// 订单号、订单总价
	private float WalletPrice;

	/**
	 * 处理微信支付结果广播
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		// Only the BROADCASTVAR_PAYWINXIN action is handled. A missing errCode defaults to 2,
		// which matches no case. Code 0 closes the page through destroy, -2 only shows a toast,
		// and any other code is ignored.
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("BROADCASTVAR_PAYWINXIN")) {
				int err = intent.getIntExtra("errCode", 2);
				switch (err) {
				case 0:
					displayToast("支付成功");
					destroy();
					break;

				case -2:
					displayToast("取消支付");
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_layout);
		// initData must run before initView, because initView reads orderSN and orderPrice, and
		// its click handlers use the c2BHttpRequest created in initData.
		initData();
		initView();
	}

	@Override
	protected void initView() {
		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_order_no.setText(orderSN);

		cb_mc = (ImageView) findViewById(R.id.cb_mc);
		cb_mc.setTag(0);
		// 订单金额总数
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);

		mc_layout = (RelativeLayout) findViewById(R.id.mc_layout);
		rel_unionpay_pay = (RelativeLayout) findViewById(R.id.rel_unionpay_pay);

		rel_wx_pay = (RelativeLayout) findViewById(R.id.rel_wx_pay);
		rel_alipay_pay = (RelativeLayout) findViewById(R.id.rel_alipay_pay);

		findViewById(R.id.back).setOnClickListener(this);
		rel_alipay_pay.setOnClickListener(this);
		rel_wx_pay.setOnClickListener(this);
		rel_unionpay_pay.setOnClickListener(this);

		if (orderPrice != null) {
			// orderPrice itself is overwritten with the formatted string, so the 507 request and
			// PayDialog also receive the formatted value.
			orderPrice = Utils.setDoubleDecimalPlaces(orderPrice);

			tv_total_price.setText("￥" + orderPrice);

			residuePrice = orderPrice;

		}

		mc_layout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// op_user is the stored user name, or the null default when none is stored; it
				// goes into the request map as it is.
				String op_user = SharedPreferencesUtil.getStringData(
						mContext, "UserName", "UserName", null);
				Map<String, String> map = new HashMap<String, String>();
				map.put("total_fee", orderPrice + "");
				map.put("op_user", op_user);
				map.put("out_trade_no", orderSN + "");
				// 调用查询总余额接口
				c2BHttpRequest.setSize(false);
				// Request code 507 routes the server's answer to the card branch of OnResponse.
				c2BHttpRequest.postHttpResponse1(
						UriFactory.getUri("/API/Pay/OrderQueryCar"), map,
						507);
			}
		});
	}

	@Override
	protected void initData() {
		c2BHttpRequest = new C2BHttpRequest(mContext, this);
		orderSN = getIntent().getStringExtra("orderSN");
		orderPrice = getIntent().getStringExtra("orderPrice");

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BROADCASTVAR_PAYWINXIN");
		// The receiver is registered here and unregistered in onDestroy, so it listens for the
		// whole life of the activity.
		registerReceiver(receiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key is intercepted. It opens PayHint_Dialog instead of
		// leaving, and returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			PayHint_Dialog purchase = new PayHint_Dialog(mContext,
					R.style.dialog, null);
			purchase.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			PayHint_Dialog purchase = new PayHint_Dialog(mContext,
					R.style.dialog, null);
			purchase.show();
			break;
		case R.id.rel_alipay_pay:
			// Alipay and WxPay are given residuePrice, while PayDialog below is given orderPrice.
			new Alipay(PayActivity.this, residuePrice, orderSN);// 支付宝支付
			break;
		case R.id.rel_wx_pay:
			new WxPay(PayActivity.this, residuePrice, orderSN);// 微信支付
			break;
		case R.id.rel_unionpay_pay:
			unionPay();// 银联支付
			break;
		}
	}

	@SuppressLint("NewApi")
	private void showPayDialog() {
		// The dialog's listener is set to this activity, so the dialog's callbacks reach this
		// activity's methods.
		PayDialog purchase = new PayDialog(PayActivity.this, R.style.dialog,
				orderPrice, orderSN);
		purchase.setonAddCarPayListener(this);
		purchase.getWindow().setWindowAnimations(R.style.dialogstyle1);
		purchase.show();

	}

	public static final String LOG_TAG = "PayDemo";
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	 private Handler mHandler = null;

	 C2BHttpRequest c2BHttpRequest = null;

	// 银联控件环境模式
	private final String mMode = "00";
	
	@SuppressLint("NewApi")
	private void unionPay(){
		// The handler is created here, on the main thread from a click, with this activity as its
		// callback. The 646 response is then delivered to handleMessage on that thread.
		mHandler = new Handler(this);
		String op_user = SharedPreferencesUtil.getStringData(mContext,
				"UserName", "UserName", null);
		Map<String, String> map = new HashMap<String, String>();
		map.put("op_user", op_user);
		map.put("out_trade_no", orderSN + "");
		c2BHttpRequest.setSize(false);
		// Request code 646 routes the answer to the UnionPay branch of OnResponse.
		c2BHttpRequest.postHttpResponse1(
				UriFactory.getUri("/API/Pay/UnionPay"), map,
				646);
	}
	
	
	
	
	
	// 关闭页面并跳转到订单确认页
	@Override
	public void destroy() {
		// Reached from the success paths and from dialog choices. orderSN is passed as
		// out_trade_no so the next screen opens the same order.
		finish();
		Intent in = new Intent(mContext, OrderSureActivity.class);
		in.putExtra("out_trade_no", orderSN);
		mContext.startActivity(in);
	}

	@Override
	public void run() {

	}

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}

	/**
	 * 逻辑处理 -- 开启支付控件
	 * 
	 * @param activity
	 * @param tn
	 * @param mode
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		int ret = UPPayAssistEx.startPay(PayActivity.this, null, null, tn, mode);
		// When the plugin is missing or needs an upgrade, the install prompt is shown. The return
		// code is logged in every case.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			Log.e(LOG_TAG, " plugin not found or need upgrade!!!");

			installUPPayPlugin(this);
		}
		Log.e(LOG_TAG, "" + ret);
	}

	/**
	 * 插件安装逻辑
	 * 
	 * @param context
	 */
	private void installUPPayPlugin(final Context context) {
		// Pressing 确定 asks UPPayAssistEx to install the plugin, and pressing 取消 only dismisses the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				UPPayAssistEx.installUPPayPlugin(context);
				dialog.dismiss();
			}
		});

		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A null or empty message object means the server gave no transaction number, so an error
		// dialog is shown. Otherwise the string is used as tn. Returning false lets Handler call
		// its own handleMessage afterwards.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			String tn = (String) msg.obj;
			doStartUnionPayPlugin(this, tn, mMode);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When there is no result intent, nothing is reported.
		if (data == null) {
			return;
		}

		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// On success the page closes through destroy. On fail a failure text is shown. On cancel,
		// or on any other value, msg stays empty when it is passed to ToastUtil.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";

			destroy();

		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
		}
		ToastUtil.showMessage(mContext, msg);
	}

	@Override
	@SuppressLint("NewApi")
	public void getChoiceData(int position) {
		// Position 1 and any unlisted position close the page, while 2 and 6 do nothing. Position
		// 5 opens the card page, but sends the user to login first if no user name is stored.
		switch (position) {
		case 1:
			destroy();
			break;
		case 2:
		case 6:
			break;
		case 5:
			String op_user = SharedPreferencesUtil.getStringData(this,
					"UserName", "UserName", null);

			if(op_user == null){
				startActivity(new Intent(this ,LoginPwdActivity.class));
				return ;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_code", op_user);
			map.put("typeflow", "");
			map.put("result_url", "");
			map.put("post_url", "\\Mobile\\Index");

			String code = null;

			try {

				// 生成智慧卡页面参数
				code = WisdomCardUtils.wisdomCardEncode(map);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (code != null) {

				Intent in = new Intent(this, MyWisdomCardActivity.class);
				// The encoded parameters are appended as the code query value of the card page
				// URL.
				in.putExtra("url", "http://pay.shop.example/Action/Index?code=" + code);
				startActivity(in);
			}
			
			break;
		default:
			destroy();
			break;
		}
	}

	@Override
	public void OnResponse(String info, int QCODE) {
		// A null answer is ignored, and request codes other than 507 and 646 do nothing.
		if (info != null) {
			switch (QCODE) {
			case 507:
				// 判断是否有绑定账号
				SaleZHKOrder zhkOrder = DataPaser.json2Bean(info,
						SaleZHKOrder.class);
				// On SUCCESS, a positive NoPayment shows hint dialog type 7 at position 5 with the
				// Remaining amount. For example, NoPayment 12.5 shows the dialog, while 0 opens
				// PayDialog instead.
				if (zhkOrder.getReturn_code().equals("SUCCESS")) {
					if (zhkOrder.result.NoPayment > 0) {// 仍有未支付金额
						CommonHintDialog commonHintDialog = new CommonHintDialog(
								PayActivity.this, R.style.dialog,
								7);
						commonHintDialog.setPosition(5);
						commonHintDialog
								.setPrice(zhkOrder.result.Remaining);
						commonHintDialog.setOnCheckedChanged(this);
						commonHintDialog.show();
					} else {
						showPayDialog();
					}
				} else {
					// Return message "-1" opens the card page, the same way getChoiceData position
					// 5 does. "0" shows dialog type 8 at position 6. Any other message is shown as
					// a toast.
					if(zhkOrder.getReturn_msg().equals("-1")){				//未绑定账号
						String op_user = SharedPreferencesUtil.getStringData(this,
								"UserName", "UserName", null);

						if(op_user == null){
							startActivity(new Intent(this ,LoginPwdActivity.class));
							return ;
						}
						Map<String, String> map = new HashMap<String, String>();
						map.put("user_code", op_user);
						map.put("typeflow", "");
						map.put("result_url", "");
						map.put("post_url", "\\Mobile\\Index");

						String code = null;

						try {

							// 生成智慧卡页面参数
							code = WisdomCardUtils.wisdomCardEncode(map);

						} catch (Exception e) {
							e.printStackTrace();
						}

						if (code != null) {

							Intent in = new Intent(this, MyWisdomCardActivity.class);
							in.putExtra("url", "http://pay.shop.example/Action/Index?code=" + code);
							startActivity(in);
						}
						return;
					}
					if(zhkOrder.getReturn_msg().equals("0")){		//账号余额不足
						CommonHintDialog commonHintDialog = new CommonHintDialog(
								PayActivity.this, R.style.dialog,
								8);
						commonHintDialog.setPosition(6);
						commonHintDialog
								.setPrice(zhkOrder.result.Remaining);
						commonHintDialog.setOnCheckedChanged(this);
						commonHintDialog.show();
						return;
					}
					
					ToastUtil.showMessage(mContext, zhkOrder.getReturn_msg());
				}
				break;
				
				
		case 646:					// 银联预支付订单号
			SaleYlOrder ylOrder = DataPaser.json2Bean(info,
					SaleYlOrder.class);
			if(ylOrder.getReturn_code().equals("SUCCESS")){
			// The result string is posted to mHandler so handleMessage can start the plugin. A
			// null or empty result ends up in the network error dialog there.
			Message msg = mHandler.obtainMessage();
			msg.obj = ylOrder.result;
			mHandler.sendMessage(msg);
			}else{
				ToastUtil.showMessage(mContext, ylOrder.getReturn_msg());
			}
			break;
			
			
			}
		}

	}



}
