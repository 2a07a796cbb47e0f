/*
 * Shows where a product is located for a chosen stock option: four tab views each stand for a
 * stock value, and each selection posts the stock and product id to the product location API.
 * initData reads the saved stock and the intent's product id and sends the first request. initView
 * then maps that stock to a highlighted tab, and switchAccount restyles the tabs and requests
 * again. Replies pass a sequence check so only the newest request updates the screen, where
 * refreshUI fills the name, short description, a description WebView and one WebView per image.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.gridview.anomaly.XListView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.LookplanModel;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: LookplanActivity
 * @Description: 查看方案
 */
public class LookplanActivity extends BaseActivity implements XListView.IXListViewListener, HttpListener,GoodDetailsNextWorkRequest.onGoodDetailsNextWork, View.OnClickListener {
	private LinearLayout lv_lookplan;
	private WebView tv_content;
	private TextView tv_product_name,tv_ShortDescription,bookcity_kelingqu,bookcity_yesuse,bookcity_nosuse,bookcity_overdue;
	/**
	 * stock starts at 1 but initData replaces it with the saved value before initView reads it;
	 * product_id comes from the ProductSN extra, or 0 when the extra is absent.
	 */
	private int product_id,stock = 1;
	private int page = 1;
	private List<TextView> listTv = new ArrayList<>();
	// 最近一次请求的序号，只处理最新请求的返回
	private int requestSeq;

	// 当前选中的标签下标
	private int index;

	// Made anew by each requestServer, with a listener that drops any reply but the latest.
	C2BHttpRequest c2BHttpRequest;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookplan_activity_layout);
		// initData must run before initView, because initView picks the highlighted tab from the
		// stock that initData loads.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the image loader's memory cache and asks for a garbage collection when the screen
		// is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	protected void initView() {
		lv_lookplan = (LinearLayout) findViewById(R.id.lv_lookplan);
		tv_content = (WebView) findViewById(R.id.tv_content);
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_ShortDescription = (TextView) findViewById(R.id.tv_ShortDescription);

		bookcity_kelingqu = (TextView) findViewById(R.id.bookcity_kelingqu);
		bookcity_yesuse = (TextView) findViewById(R.id.bookcity_yesuse);
		bookcity_nosuse = (TextView) findViewById(R.id.bookcity_nosuse);
		bookcity_overdue = (TextView) findViewById(R.id.bookcity_overdue);

		listTv.add(bookcity_kelingqu);
		listTv.add(bookcity_yesuse);
		listTv.add(bookcity_nosuse);
		listTv.add(bookcity_overdue);

		bookcity_kelingqu.setOnClickListener(this);
		bookcity_yesuse.setOnClickListener(this);
		bookcity_nosuse.setOnClickListener(this);
		bookcity_overdue.setOnClickListener(this);


		findViewById(R.id.back).setOnClickListener(this);

		// Maps the stock value to its tab position, matching the pairs set in onClick: stock 1 to
		// 0, 4 to 1, 2 to 2, 3 to 3. For example a saved stock of 4 highlights the second tab. Any
		// other value leaves index at its default of 0.
		switch (stock){
			case 1:
				index = 0;
				break;
			case 2:
				index = 2;
				break;
			case 3:
				index = 3;
				break;
			case 4:
				index = 1;
				break;
		}

		// Besides styling the tabs this sends a second request; once it is made, a reply to the
		// request sent from initData no longer matches requestSeq and is dropped.
		switchAccount(index,mContext,listTv);

	}

	@Override
	protected void initData() {
		stock = ApplicationVar.getStock(getApplicationContext());
		product_id = getIntent().getIntExtra("ProductSN", 0);
		requestServer();
	}

	private void requestServer() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("stock", stock+"");
		params.put("product_id", product_id+"");
		// Each request captures its own number: if the user taps tab A and then tab B, A's request
		// gets seq n and B's gets n+1, so A's reply arriving afterwards fails the check below and
		// is ignored.
		final int seq = ++requestSeq;
		c2BHttpRequest = new C2BHttpRequest(this, new HttpListener() {
			@Override
			public void OnResponse(String result, int connectType) {
				if (seq == requestSeq) {
					LookplanActivity.this.OnResponse(result, connectType);
				}
			}
		});
		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/GetLocation"), params, 645);
	}

	@Override
	public void onRefresh() {
		Log.i("", "");
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void OnResponse(String result, int connectType) {
		// A null result is ignored; otherwise page is increased and the reply is rendered.
		if (result != null) {
			page++;
			refreshUI(result);
		}
	}

	@SuppressLint("NewApi")
	private void refreshUI(String result) {
		// The parsed model and its result are used without null checks, so the reply must parse
		// and carry a result when return_code is SUCCESS; any other code shows the server's
		// return_msg as a toast.
		LookplanModel model = DataPaser.json2Bean(result, LookplanModel.class);
		if (model.getReturn_code().equals("SUCCESS")) {
			tv_product_name.setText(model.result.getProduct_name());
			tv_ShortDescription.setText(model.result.getShort_description());
			String str = model.result.getLocation_desc();
			// Html.fromHtml parses the markup and toString keeps only its text, which is then
			// loaded into the WebView as a UTF-8 HTML page with no base URL.
			CharSequence charSequence = Html.fromHtml(str);
			tv_content.getSettings().setDefaultTextEncodingName("utf-8");
			tv_content.loadDataWithBaseURL(null, charSequence.toString(), "text/html", "UTF-8", null);

			// Clears the images of an earlier reply so switching tabs replaces the pictures
			// instead of appending to them.
			lv_lookplan.removeAllViews();
			for (int i = 0; i < model.result.getImgs().size(); i++) {
				WebView gifView = new WebView(mContext);
				// -1 is MATCH_PARENT; wide viewport and overview mode scale each page to the view
				// width, and zoom is enabled so each picture can be enlarged.
				gifView.setLayoutParams(new DrawerLayout.LayoutParams(-1, -1));
				gifView.setVerticalScrollbarOverlay(true);
				final WebSettings settings = gifView.getSettings();
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);
				settings.setBuiltInZoomControls(true);
				settings.setSupportZoom(true);
				gifView.loadUrl(model.result.getImgs().get(i).getPic_path());
				lv_lookplan.addView(gifView);
			}
		} else {
			ToastUtil.showMessage(mContext, model.getReturn_msg());
		}
	}

	/**
	 * 切换规格颜色尺寸的回调，返回  product_sn
	 */
	@Override
	public void getChoiceData(String result, int ProductSN) {
		// Opens the goods detail screen for the chosen ProductSN and passes the raw result along.
		Intent intent = new Intent(mContext, GoodDetailsActivity.class);
		intent.putExtra("ProductSN", ProductSN);
		intent.putExtra("result", result);
		mContext.startActivity(intent);
	}

	int switchesIndex = 0;

	public void setSwitches(int switchesIndex) {
		this.switchesIndex = switchesIndex;
		listVisibleGone(switchesIndex);
	}

	private void listVisibleGone(int switchesIndex){
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.bookcity_kelingqu:
				index = 0;
				stock = 1;
				switchAccount(index,mContext,listTv);
				break;
			case R.id.bookcity_yesuse:
				index = 1;
				stock = 4;
				switchAccount(index,mContext,listTv);
				break;
			case R.id.bookcity_nosuse:
				index = 2;
				stock = 2;
				switchAccount(index,mContext,listTv);
				break;
			case R.id.bookcity_overdue:
				index = 3;
				stock = 3;
				switchAccount(index,mContext,listTv);
				break;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void switchAccount(int index,Context mContext,List<TextView> list){
		for (int i = 0;i<list.size();i++){
			if(index == i){
				TextView tx = list.get(i);
				tx.setBackground(mContext.getResources().getDrawable(R.color.with_1));
				tx.setTextColor(mContext.getResources().getColor(R.color.blue));
			}else{
				TextView tx = list.get(i);
				tx.setBackgroundColor(mContext.getResources().getColor(R.color.with_1));
				tx.setTextColor(mContext.getResources().getColor(R.color.q_black));
			}
		}
		requestServer();
	}
}
