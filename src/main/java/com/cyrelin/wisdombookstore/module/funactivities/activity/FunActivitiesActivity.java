/*
 * Shows a list of articles fetched from the server, filtered by a stock value, a column id and an
 * optional category, with four stock tabs and up to three category buttons above the list.
 * onCreate runs initData first, which reads the stock from ApplicationVar and the index, state and
 * name extras and fires the first request. It then runs initView, which binds the views and
 * highlights the tab matching the stock. Every request goes through requestServer, which sends the
 * current stock, line_id, category_id and page_no fields; the reply arrives in OnResponse and is
 * drawn by refreshUI. Tab and category clicks only change those fields before requesting again,
 * and a row tap opens PrimeDetailsActivity for the tapped article.
 */
package com.cyrelin.wisdombookstore.module.funactivities.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.gridview.anomaly.XListView;
import com.cyrelin.wisdombookstore.common.view.gridview.anomaly.XListViewFooter;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.fun.FunActivitiesResponseResultEntity;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.ProductListResponseResultEntity;
import com.cyrelin.wisdombookstore.module.funactivities.adapter.FunActivitiesAdapter;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeDetailsActivity;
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
 * 趣活动列表
 *
 */
public class FunActivitiesActivity extends BaseActivity implements XListView.IXListViewListener, HttpListener, GoodDetailsNextWorkRequest.onGoodDetailsNextWork, View.OnClickListener {
	private TextView tv_title, qu_tvFenNei01, qu_tvFenNei02, qu_tvFenNei03;// 标题、分类
	private TextView bookcity_kelingqu, bookcity_yesuse, bookcity_nosuse,bookcity_overdue;// 可领取,已失效,未复借,已过期
	private ListView lv_listview;
	private XListViewFooter footer;
	private int page = 1;
	private FunActivitiesAdapter funActivitiesAdapter;
	/**
	 * Stock tabs in the order kelingqu, yesuse, nosuse, overdue; a tab's position in this list is
	 * the index passed to switchAccount, so onClick and the stock switch in initView rely on this
	 * order.
	 */
	private List<TextView> listTv = new ArrayList<TextView>();
	/**
	 * Category buttons 01 to 03 in order; refreshUI fills them from the first categories of a
	 * reply and switchAccount2 highlights them by position.
	 */
	private List<TextView> listTv2 = new ArrayList<TextView>();
	private View lv_lin;
	private LinearLayout lin_shucheng;//判断进入是书城和可免费领取
	private String  name;//标题名称
	private LinearLayout lin_no;//没有数据显示
	/**
	 * Articles of the latest successful reply; null until one arrives, and while null a row tap
	 * does nothing.
	 */
	private List<FunActivitiesResponseResultEntity.Articles> Articles;
	private LinearLayout lv_fenlei;
	/**
	 * 用于判断不同产品库存
	 */
	private int stock;
	/**
	 * index starts as the intent's index extra, is copied into line_id, and is then reused as the
	 * selected stock tab position; index2 is the selected category button position.
	 */
	private int index,index2;
	/**
	 * The initial 21 is always replaced in initData by the intent's index extra, or by 0 when that
	 * extra is absent.
	 */
	private int line_id = 21;// 栏目编号
	/**
	 * 0 is sent when no category is chosen; every stock tab click resets it to 0.
	 */
	private int category_id = 0;
	/**
	 * Never changed here, so every request asks for page 1.
	 */
	private int page_no = 1;// 页码
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	int switchesIndex = 0;

	/**
	 * The state extra, -1 if absent; 2 hides the tab bar and forces stock 0 in every request.
	 */
	private int state;
	@Override
	public void onResume() {
		super.onResume();
		// Reports the screen as resumed to the analytics agent; onPause reports the matching
		// pause.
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
		setContentView(R.layout.fun_activities_activity_layout);
		// initData must run first: it sets state, stock and name, which initView reads for the tab
		// bar, the title and the highlighted tab.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (funActivitiesAdapter != null) {
			for (int i = 0; i < funActivitiesAdapter.getCount(); i++) {
				View view = funActivitiesAdapter.getView(i, null, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.image);
			}
		}
		// Drops the image loader's in-memory cache of decoded bitmaps when the screen goes away.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	protected void initView() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(name);
		lin_shucheng = (LinearLayout)this. findViewById(R.id.lin_shucheng);
		if (state == 2) {
			lin_shucheng.setVisibility(View.GONE);//进入可免费领取 为空
		}else
		{
			lin_shucheng.setVisibility(View.VISIBLE);
			
		}
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		lv_fenlei = (LinearLayout)this.findViewById(R.id.lv_fenlei);
		lv_lin = this.findViewById(R.id.lv_lin);
		qu_tvFenNei01 = (TextView) findViewById(R.id.qu_tvFenNei01);
		qu_tvFenNei02 = (TextView) findViewById(R.id.qu_tvFenNei02);
		qu_tvFenNei03 = (TextView) findViewById(R.id.qu_tvFenNei03);
		lin_no = (LinearLayout)this. findViewById(R.id.lin_no);
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (Articles != null) {
					// 跳转至详情
					Bundle bundle = new Bundle();
					bundle.putInt("index", index);
					bundle.putInt("stock", stock);
					bundle.putString("name", name);
					bundle.putInt("articleId", Articles.get(position).getArticleId());
					openActivity(PrimeDetailsActivity.class, bundle);
				}

			}
		});

		bookcity_kelingqu = (TextView) findViewById(R.id.bookcity_kelingqu);
		bookcity_yesuse = (TextView) findViewById(R.id.bookcity_yesuse);
		bookcity_nosuse = (TextView) findViewById(R.id.bookcity_nosuse);
		bookcity_overdue = (TextView) findViewById(R.id.bookcity_overdue);
		listTv.add(bookcity_kelingqu);
		listTv.add(bookcity_yesuse);
		listTv.add(bookcity_nosuse);
		listTv.add(bookcity_overdue);
		listTv2.add(qu_tvFenNei01);
		listTv2.add(qu_tvFenNei02);
		listTv2.add(qu_tvFenNei03);
		
		bookcity_kelingqu.setOnClickListener(this);
		bookcity_yesuse.setOnClickListener(this);
		bookcity_nosuse.setOnClickListener(this);
		bookcity_overdue.setOnClickListener(this);
		qu_tvFenNei01.setOnClickListener(this);
		qu_tvFenNei02.setOnClickListener(this);
		qu_tvFenNei03.setOnClickListener(this);
		
		this.findViewById(R.id.back).setOnClickListener(this);
		
		// Maps the stock to its tab position, the inverse of onClick: stock 1 gives 0, 4 gives 1,
		// 2 gives 2, 3 gives 3. Any other stock, such as the 0 that requestServer has already set
		// when state is 2, matches no case, so index keeps the intent's index extra.
		switch (stock) {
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
		switchAccount(index,mContext,listTv);//频道标题颜色切换

	}

	@Override
	protected void initData() {
		
		// The stock comes from ApplicationVar, not from the intent, so the first tab selected
		// follows the app-wide stored value.
		stock = ApplicationVar.getStock(getApplicationContext());
		index = getIntent().getIntExtra("index", 0);
        state= getIntent().getIntExtra("state", -1);
		name = getIntent().getStringExtra("name");
		// line_id takes the intent's index now, before initView reuses index for the tab position;
		// later tab clicks change index but never line_id.
		line_id = index;
		requestServer();
	}

	/**
	 * 向服务器发送请求
	 */
	private void requestServer() {

		// Runs on every call, so with state 2 any stock set by a tab click is replaced by 0 before
		// sending.
		if (state == 2) {
			stock=0;
		}
		// All values are sent as strings; for example, the first request with stock 1 and an index
		// extra of 5 sends stock=1, line_id=5, category_id=0, page_no=1 and page_size=30.
		Map<String, String> params = new HashMap<String, String>();
		params.put("stock", stock + "");
		params.put("line_id", line_id + "");//栏目编号
		params.put("category_id", category_id + "");//栏目分类
		params.put("page_no", page_no + "");//页码
		params.put("page_size", "30");//每页记录条数

		c2BHttpRequest.setSize(false);
		c2BHttpRequest.postHttpResponse1(
				UriFactory.getUri("/API/Advisory/GetAdvisorySearch"), params, 633);
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		Log.i("", "");
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {

	}

	@Override
	public void OnResponse(String result, int connectType) {

		// A null result is ignored and the screen stays as it was; otherwise the reply is drawn by
		// refreshUI.
		if (result != null) {
			page++;
			refreshUI(result);
		}

	}

	/**
	 * 刷新页面
	 * 
	 * @param result
	 */
	private void refreshUI(String result) {
		
		if (result != null) {
			// Parses the JSON reply with DataPaser into the response entity; the branches below
			// read return_code, the category list and the article list from it.
			FunActivitiesResponseResultEntity model = DataPaser.json2Bean(result
					, FunActivitiesResponseResultEntity.class);
			if (model.getReturn_code().equals("SUCCESS")) {
				// Zero categories hide the category row. One to three categories fill that many
				// buttons in order, store each category id as the button's tag for onClick, and
				// make the remaining buttons invisible. With more than three, none of the size
				// branches match and the buttons keep their earlier texts and tags.
				if (model.result.getArticleCategories().size() == 0) {
					//没有分类数据
					lv_fenlei.setVisibility(View.INVISIBLE);
					lv_lin.setVisibility(View.INVISIBLE);
					
				}else{
					lv_fenlei.setVisibility(View.VISIBLE);
					lv_lin.setVisibility(View.VISIBLE);
					List<FunActivitiesResponseResultEntity.ArticleCategories> oriesList = model.result.getArticleCategories();
					if (model.result.getArticleCategories().size()==1) {
						qu_tvFenNei01.setText(oriesList.get(0).getName());
						qu_tvFenNei01.setTag(oriesList.get(0).getCategoryId());
						qu_tvFenNei01.setVisibility(View.VISIBLE);
						qu_tvFenNei02.setVisibility(View.INVISIBLE);
						qu_tvFenNei03.setVisibility(View.INVISIBLE);
					}
					if (model.result.getArticleCategories().size()==2) {
						qu_tvFenNei01.setText(oriesList.get(0).getName());
						qu_tvFenNei01.setTag(oriesList.get(0).getCategoryId());
						qu_tvFenNei02.setText(oriesList.get(1).getName());
						qu_tvFenNei02.setTag(oriesList.get(1).getCategoryId());
						qu_tvFenNei01.setVisibility(View.VISIBLE);
						qu_tvFenNei02.setVisibility(View.VISIBLE);
						qu_tvFenNei03.setVisibility(View.INVISIBLE);
					}
					if (model.result.getArticleCategories().size()==3) {
						qu_tvFenNei01.setText(oriesList.get(0).getName());
						qu_tvFenNei01.setTag(oriesList.get(0).getCategoryId());
						qu_tvFenNei02.setText(oriesList.get(1).getName());
						qu_tvFenNei02.setTag(oriesList.get(1).getCategoryId());
						qu_tvFenNei03.setText(oriesList.get(2).getName());
						qu_tvFenNei03.setTag(oriesList.get(2).getCategoryId());
						qu_tvFenNei01.setVisibility(View.VISIBLE);
						qu_tvFenNei02.setVisibility(View.VISIBLE);
						qu_tvFenNei03.setVisibility(View.VISIBLE);
						lv_fenlei.setVisibility(View.VISIBLE);
					}
				}
				// Articles and the adapter are replaced together, with or without categories, so a
				// list position in onItemClick points at the same article the row shows.
				Articles = model.result.getArticles();
				// An empty article list shows the lin_no placeholder instead of the list. A
				// non-empty one gets a fresh adapter, so earlier rows are replaced rather than
				// appended.
				if(Articles.size()==0){
					lin_no.setVisibility(View.VISIBLE);
					lv_listview.setVisibility(View.GONE);
				}else if(Articles.size()>=1){
					lin_no.setVisibility(View.GONE);
					lv_listview.setVisibility(View.VISIBLE);
					funActivitiesAdapter = new FunActivitiesAdapter(FunActivitiesActivity.this, Articles);
					lv_listview.setAdapter(funActivitiesAdapter);
				}
			} else {
				// A code other than SUCCESS hides the category row and the list, shows the
				// placeholder and toasts the server's return_msg.
				lv_fenlei.setVisibility(View.GONE);
				lv_lin.setVisibility(View.GONE);
				lv_listview.setVisibility(View.GONE);
				lin_no.setVisibility(View.VISIBLE);
				ToastUtil.showMessage(mContext, model.getReturn_msg());
			}

		} else {
			lv_fenlei.setVisibility(View.GONE);
			lv_lin.setVisibility(View.GONE);
			lv_listview.setVisibility(View.GONE);
			lin_no.setVisibility(View.VISIBLE);
		}

	}

	private void adapterNotifyData(List<ProductListResponseResultEntity.ResultEntity.DataEntity> value) {
	}

	/**
	 * 回调 跳转至详情
	 * 
	 * @param result
	 * @param ProductSN
	 */
	@Override
	public void getChoiceData(String result, int ProductSN) {
		// Callback from GoodDetailsNextWorkRequest: opens GoodDetailsActivity with the product
		// number and the raw reply string as extras.
		Intent intent3 = new Intent(mContext, GoodDetailsActivity.class);
		intent3.putExtra("ProductSN", ProductSN);
		intent3.putExtra("result", result);
		mContext.startActivity(intent3);

	};

	public void setSwitches(int switchesIndex) {
		this.switchesIndex = switchesIndex;
		listVisibleGone(switchesIndex);
	}

	private void listVisibleGone(int switchesIndex2) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Each stock tab highlights its position, sets its stock code and clears category_id to 0
		// before requesting, so the new stock is not combined with a category chosen earlier.
		// Positions map to stock codes as 0 to 1, 1 to 4, 2 to 2 and 3 to 3.
		case R.id.bookcity_kelingqu://可领取
			index = 0;
			switchAccount(index,mContext,listTv);
			stock = 1;
			category_id=0;
			requestServer();
			break;
		case R.id.bookcity_yesuse://已失效
			index = 1;
			switchAccount(index,mContext,listTv);
			category_id=0;
			stock = 4;
			requestServer();
			break;
		case R.id.bookcity_nosuse:
			index = 2;//待借阅
			switchAccount(index,mContext,listTv);
			category_id=0;
			stock=2	;
			requestServer();
			break;
		case R.id.bookcity_overdue:
			index = 3;
			switchAccount(index,mContext,listTv);
			category_id=0;
			stock = 3;
			requestServer();
			break;
		case R.id.qu_tvFenNei01://分类
			index2=0;
			switchAccount2(index2,mContext,listTv2);
			// Category buttons keep stock and line_id and send the category id that refreshUI
			// stored in the button's tag.
			category_id = (Integer) qu_tvFenNei01.getTag();
			requestServer();
			break;
		case R.id.qu_tvFenNei02:
			index2=1;
			switchAccount2(index2,mContext,listTv2);
			category_id = (Integer) qu_tvFenNei02.getTag();
			requestServer();
			break;
		case R.id.qu_tvFenNei03:
			index2 = 2;
			switchAccount2(index2,mContext,listTv2);
			category_id = (Integer) qu_tvFenNei03.getTag();
			requestServer();
			break;
		}
	}
	
	/**
	 * 切换文字状态变色
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void switchAccount(int index, Context mContext, List<TextView> list) {
		
		// Highlights position index in the list: every item gets the with_1 background, and only
		// the selected one gets blue text instead of q_black. An index outside 0 to size-1 leaves
		// every item unselected. setBackground exists from API 16 on, matching the
		// @TargetApi(JELLY_BEAN) annotation.
		for (int i = 0; i < list.size(); i++) {
			if (index == i) {
				TextView tx = list.get(i);
				tx.setBackground(mContext.getResources().getDrawable(R.color.with_1));
				tx.setTextColor(mContext.getResources().getColor(R.color.blue));
			} else {
				TextView tx = list.get(i);
				tx.setBackgroundColor(mContext.getResources().getColor(R.color.with_1));
				tx.setTextColor(mContext.getResources().getColor(R.color.q_black));
			}
		}
		
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void switchAccount2(int index, Context mContext, List<TextView> list) {
		
		// Same loop for the category buttons, but only the background changes: quhuodong1 for the
		// selected position and quhuodong2 for the others, while text colours stay as they are.
		for (int i = 0; i < list.size(); i++) {
			if (index == i) {
				TextView tx = list.get(i);
				tx.setBackground(mContext.getResources().getDrawable(R.color.quhuodong1));
			} else {
				TextView tx = list.get(i);
				tx.setBackgroundColor(mContext.getResources().getColor(R.color.quhuodong2));
			}
		}
		
	}

}
