/*
 * Drives the store's home screen: onCreate puts the scrolling content into an elastic scroll view,
 * initData posts the home request and initView binds the section views and adapters. Replies come
 * back through OnResponse to refreshUI, which dispatches on the request tag. Tag 100 is handled by
 * refreshHome, which builds paged shortcut grids, feeds the banner, list and bottom-grid adapters,
 * and fills the bulletin ticker and three promotion slots. Tag 631 is the member-info reply
 * started from a shortcut tap. advModel keeps the last parsed home reply and is read by the tap
 * handlers and the ticker handler; product taps go through GoodDetailsNextWorkRequest, which
 * answers in getChoiceData.
 */
package com.cyrelin.wisdombookstore.module.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.TopView;
import com.cyrelin.wisdombookstore.common.view.banner.ImageHomeCycleView;
import com.cyrelin.wisdombookstore.common.view.banner.ImageHomeCycleView.ImageHomeCycleViewListener;
import com.cyrelin.wisdombookstore.common.view.gridview.NoScrollGridView;
import com.cyrelin.wisdombookstore.common.view.gridview.NoScrollListView;
import com.cyrelin.wisdombookstore.common.view.scrollview.MyElasticScrollView;
import com.cyrelin.wisdombookstore.common.view.scrollview.MyElasticScrollView.OnLoadMoreListener;
import com.cyrelin.wisdombookstore.common.view.scrollview.MyElasticScrollView.OnRefreshListener;
import com.cyrelin.wisdombookstore.common.view.scrollview.MyElasticScrollView.OnScrollListener;
import com.cyrelin.wisdombookstore.common.view.textview.UpMarqueeTextView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel.Bulletin;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel.Carousel;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel.Shortcut;
import com.cyrelin.wisdombookstore.module.DetailActivity;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.coupons.activity.CouponsListActivity;
import com.cyrelin.wisdombookstore.module.funactivities.activity.FunActivitiesActivity;
import com.cyrelin.wisdombookstore.module.gobookcity.GoBookcityActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.home.adapter.HomeBottomGridAdapter;
import com.cyrelin.wisdombookstore.module.home.adapter.HomeListAdapter;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeDetailsActivity;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeListActivity;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachTaiActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardMainActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity implements OnClickListener,
		OnScrollListener,HttpListener,GoodDetailsNextWorkRequest.onGoodDetailsNextWork {
	private MyElasticScrollView elasticScrollView;
	private View homeScrollMain;
	private NoScrollListView lv_home;
	private NoScrollGridView gv_home;
	/**
	 * Built at field initialisation with this activity as both context and listener, so every
	 * reply it produces arrives in OnResponse.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	private List<Carousel> bannerList;
	private TopView view_top;
	private LinearLayout top_view;
	/**
	 * Shortcut list from the last successful home reply. The field has the same name as the
	 * Shortcut type, so the item listener reaches it as HomeActivity.this.Shortcut.
	 */
	private List<Shortcut> Shortcut;
	private UpMarqueeTextView tv_kuaibao;
	private TextView tv_yushou, tv_yushou1, tv_yushou2,tv_yushou3,tv_yushou4,tv_yushou5;
	private ImageView iv_tehui0,iv_tehui2,iv_tehui3;
	private HomeBottomGridAdapter bottomGridAdapter;
	private HomeListAdapter homeListAdapter;
	// 自定义的图片轮播控件
	private ImageHomeCycleView mAdView;
	/**
	 * Image-loading options created by initData and passed to every ImageLoadUtils.loadImage call
	 * in refreshHome; each refresh rebuilds them.
	 */
	private Object[] imageLoadObj;
	/**
	 * Looked up in onCreate by the same ids that setFragment later uses for iv_tehui0 and
	 * iv_tehui3, and both assignments register this activity as the click listener.
	 */
	private ImageView ivTehui0, ivTehui3;
	/**
	 * Time of the back press that last showed the exit toast. Starting at 0 makes the first press
	 * always show the toast, since the current time minus 0 exceeds 2000.
	 */
	private long exitTime = 0;
	/** 首页返回结果 */
	private HomeAdvListResponseModel advModel;
	private ViewPager mViewPagerGrid;
	/** viewpager list */
	private ArrayList<View> mViewPagerGridList;
	private int mCurrPos;
	/**
	 * Only one timer is kept: initRollNotice cancels the old one before scheduling, and onDestroy
	 * cancels the last one.
	 */
	private Timer rollTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_layout);
		findViewById(R.id.index_camer_button).setOnClickListener(this);
		elasticScrollView = (MyElasticScrollView) findViewById(R.id.elascl_main);
		// The inflated content is added to the scroll view at child index 1, so it is part of the
		// activity's view tree before the findViewById lookups that follow.
		homeScrollMain = View.inflate(this, R.layout.home_scroll_main, null);
		elasticScrollView.addChild(homeScrollMain, 1);
		// 设置滚动视图
		top_view = (LinearLayout) findViewById(R.id.top_view);
		view_top = (TopView) findViewById(R.id.view_top);
		view_top.initView(this, 0);
		elasticScrollView.setonRefreshListener(new MyOnRefreshListener());// 刷新
		elasticScrollView.setOnScrollListener(this);// 滚动
		elasticScrollView.setOnLoadMoreListener(new MyOnloadMoreListener());// 加载更多
		mAdView = (ImageHomeCycleView) findViewById(R.id.ad_view);
		ivTehui0 = (ImageView) findViewById(R.id.iv_tehui0);
		ivTehui3 = (ImageView) findViewById(R.id.iv_tehui3);
		ivTehui0.setOnClickListener(this);
		ivTehui3.setOnClickListener(this);

		// initData posts the request before initView binds the views. refreshHome writes to
		// adapters and text views created in setFragment, so the reply must be handled after
		// initView has returned.
		initData();
		initView();
	}

	// 刷新
	class MyOnRefreshListener implements OnRefreshListener {
		@Override
		public void onRefresh() {
			// Pull-to-refresh posts the home request again. A worker thread then posts message 0
			// to handler, which ends the refresh animation at once instead of waiting for the
			// reply.
			initData();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage(0, "new Text");
					handler.sendMessage(msg);

				}
			}).start();
		}
	}

	// 加载更多
	class MyOnloadMoreListener implements OnLoadMoreListener {

		@Override
		public void loadMore() {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: exitTime is 0 and back is pressed at time 10000, giving a difference over 2000,
		// so the toast shows and exitTime becomes 10000. A second press at 11500 gives a
		// difference of 1500, so the app exits. Both branches return true, so back never finishes
		// the activity the default way.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// AppExit runs first, then System.exit ends the process.
				MyActivityManager.getInstance().AppExit(this);
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only binds views through setFragment; it runs after initData has already sent the request.
	 */
	@Override
	protected void initView() {
		setFragment();
	}

	// get the window focus
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		if (rollTimer != null) {
			// Stops the roll task so it no longer posts to the UI thread after destruction.
			rollTimer.cancel();
		}
		// handler1 reschedules itself every 5000 ms. Removing message 1 ends that loop, which
		// would otherwise keep running after the activity is gone.
		handler1.removeMessages(1);
		super.onDestroy();
	}

	/*************** 模拟刷新 *****************/
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			elasticScrollView.onRefreshComplete();
		}
	};

	@SuppressLint("UseValueOf")
	// 滚动视图列表监听
	public void onScroll(int scrollY) {
	}

	/**
	 * Runs immediately and then every 4000 ms, with mCurrPos changed only on the UI thread.
	 * setViewFlow calls this on every successful home response, so each refresh replaces the
	 * previous Timer.
	 */
	private void initRollNotice() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						mCurrPos++;
					}
				});
			}
		};
		// Cancelling first keeps a single timer running when the home reply arrives repeatedly.
		if (rollTimer != null) {
			rollTimer.cancel();
		}
		rollTimer = new Timer();
		// A delay of 0 runs the task at once; a period of 4000 repeats it every four seconds.
		rollTimer.schedule(task, 0, 4000);
	}

	@Override
	public void initData() {
		// A single space is the default when no UserName is stored, and it is sent as op_user.
		String username = SharedPreferencesUtil.getStringData(mContext, "UserName",
				"UserName", " ");
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", ApplicationVar.getUserId(this));
		params.put("op_user",username );
		// Stock is sent as its decimal string.
		params.put("stock", String.valueOf(ApplicationVar.getStock(this)));
		// Tag 100 comes back as connectType in OnResponse and selects refreshHome in refreshUI.
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Home/Home"),
				params, 100);
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
	}

	@Override
	public void OnResponse(String result, int connectType) {
		refreshUI(result, connectType);
	}

	// 刷新UI
	private void refreshUI(String result, int connectType) {
		// A null result is treated as a network failure: only the toast is shown and advModel is
		// left unchanged.
		if (result != null) {
			switch (connectType) {
			case 100:
				refreshHome(result);
				break;
			case 631:
				BaseModel baseModel = DataPaser.json2Bean(result,
						BaseModel.class);
				// Only the exact pair FAIL plus NOTCLUBCARD opens VipCardActivity. Any other
				// reply, success or a different failure, is passed raw to VipCardMainActivity with
				// index 1.
				if (baseModel.getReturn_code().equals("FAIL")&&baseModel.getReturn_msg().equals("NOTCLUBCARD")) {
					openActivity(VipCardActivity.class);
				}else {
					Bundle bundle= new Bundle();
					bundle.putInt("index", 1);
					bundle.putString("result", result);
					openActivity(VipCardMainActivity.class, bundle);
				}
				break;
			default:
				break;
			}
		} else {
			ToastUtil.showMessage(mContext, "请检查网络连接！");
		}
	}
	

	private void refreshHome(String result) {
		advModel = DataPaser.json2Bean(result,
				HomeAdvListResponseModel.class);
		// Any return_code other than SUCCESS shows the server's return_msg, and the screen keeps
		// its earlier content.
		if (advModel.getReturn_code().equals("SUCCESS")) {
			Shortcut = advModel.result.getShortcut();
			mViewPagerGrid = (ViewPager) findViewById(R.id.viewpage);
			final LayoutInflater mInflater = LayoutInflater.from(this);
			// 获取布局配置的每页列数
			int gridColumn = getResources().getInteger(R.integer.HomePageHeaderColumn);
			// 根据布局配置计算GridView每页个数
			int gridNum = gridColumn * 2;
			// 获取界面GridView个数
			int gridSize = (int) Math.ceil(Shortcut.size() * 1.0 / gridNum);
			mViewPagerGridList = new ArrayList<>();
			for (int x = 0; x < gridSize; x++) {
				GridView mGridView = (GridView) mInflater.inflate(R.layout.item_viewpager, mViewPagerGrid, false);
				// Each page adapter receives the full shortcut list together with its page number
				// x.
				mGridView.setAdapter(new GridViewAdapter(this, Shortcut, x));
				mViewPagerGridList.add(mGridView);
				mGridView.setOnItemClickListener(new MyItemOclick());
			}
			
			mViewPagerGrid.setAdapter(new MyViewPagerAdapter(mViewPagerGridList));
			// setViewFlow also restarts the roll timer, so every successful reply starts a new
			// timer.
			setViewFlow(advModel.result.getCarousel());
			homeListAdapter.setTagProduct(advModel.result.getTagProduct());
			homeListAdapter.notifyDataSetChanged();
			bottomGridAdapter.setRelated(advModel.result.getRelated());
			bottomGridAdapter.notifyDataSetChanged();
			tv_kuaibao.setOnClickListener(this);

			// Texts and images are cleared before refilling. If a reply has no bulletins, the
			// ticker and promotion slots are left blank instead of showing the previous reply.
			tv_kuaibao.setText("");
			tv_yushou.setText("");
			tv_yushou1.setText("");
			 tv_yushou2.setText("");
			 tv_yushou3.setText("");
			 tv_yushou4.setText("");
			 tv_yushou5.setText("");
			 iv_tehui0.setImageBitmap(null);
			 iv_tehui2.setImageBitmap(null);
			 iv_tehui3.setImageBitmap(null);
			// The ticker and all three promotion slots are filled only when there is at least one
			// bulletin. The slots read adPositionId entries 0, 1 and 2, so that list must then
			// hold at least three entries.
			if (advModel.result.getBulletin().size() > 0) {
				// A single bulletin is shown as fixed text. Two or more are rotated by handler1,
				// which keeps rescheduling itself; a new reply restarts it at once.
				if (advModel.result.getBulletin().size() == 1 || advModel.result.getBulletin().size() == 0) {
					tv_kuaibao.setText(advModel.result.getBulletin().get(0).getTitle());
				} else {
					if (indexs == 0) {
						handler1.removeMessages(1);
						handler1.sendEmptyMessage(1);
					}
				}

				tv_yushou.setText(advModel.result.getAdPositionId().get(0).getName());
				tv_yushou1.setText(advModel.result.getAdPositionId().get(0).getDescribe());
				ImageLoadUtils.loadImage(imageLoadObj, advModel.result.getAdPositionId().get(0).getPic_path(), iv_tehui0);
				tv_yushou2.setText(advModel.result.getAdPositionId().get(1).getName());
				tv_yushou3.setText(advModel.result.getAdPositionId().get(1).getDescribe());
				ImageLoadUtils.loadImage(imageLoadObj, advModel.result.getAdPositionId().get(1).getPic_path(), iv_tehui2);
				tv_yushou4.setText(advModel.result.getAdPositionId().get(2).getName());
				tv_yushou5.setText(advModel.result.getAdPositionId().get(2).getDescribe());
				ImageLoadUtils.loadImage(imageLoadObj, advModel.result.getAdPositionId().get(2).getPic_path(), iv_tehui3);
			}
			
		} else {
			ToastUtil.showMessage(getApplicationContext(), advModel.getReturn_msg());
		}

	}

	private class MyItemOclick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Read with a null default, so null means no stored user name; the club card branch
			// then opens the login page.
			String username = SharedPreferencesUtil.getStringData(
					getApplicationContext(), "UserName", "UserName", null);
			// The tapped item is found by the row id arg3, used as an index into the full Shortcut
			// list, not by its position within the page. The page adapters' item ids must
			// therefore be indices into that list.
			Shortcut shortcut = HomeActivity.this.Shortcut.get((int)arg3);
			// The string genre picks the destination. A value that matches no branch does nothing.
			String param_genre = shortcut.getParam_genre();
			// C2B预订
			if (param_genre.equals("select")) {
				openActivity(SeachTaiActivity.class);
			}
			// 漫游市场
			else if (param_genre.equals("roam")) {
				openActivity(GoBookcityActivity.class);
			}
			// 最优惠
			else if (param_genre.equals("prime")) {
				Bundle bundle = new Bundle();
				openActivity(PrimeListActivity.class, bundle);
			} 
			// 会员卡
			else if(param_genre.equals("clubcard")){
				if (username == null) {
					startActivity(new Intent( getApplicationContext(), LoginPwdActivity.class));
				} else {
					// Uses a separate request object with this activity as listener; tag 631
					// brings the member info back to refreshUI.
					C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(
									mContext,
									 HomeActivity.this);
							Map<String, String> params = new HashMap<String, String>();
							params.put("user_id",
									ApplicationVar.getUserId(mContext));
							params.put("op_user", username);
							c2BHttpRequest.setSize(false);
							c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/MemberInfo"), params,
									631);
				}
			}
			//我的优惠券
			else if(param_genre.equals("coupons")){
				openActivity(CouponsListActivity.class);
			//商品分类
			} else if(param_genre.equals("category")){
				// Clears the Product_ACTIVITY entry in MainActivity.tagIndex, then broadcasts an
				// intent with that action instead of opening an activity.
				MainActivity.tagIndex.remove("Product_ACTIVITY");
				Intent intent = new Intent("Product_ACTIVITY");
				sendBroadcast(intent);
			//资讯
			} else if(param_genre.equals("message")){
				Bundle bun = new Bundle();
				bun.putInt("state", 1);
				bun.putString("name", shortcut.getName());
				// param_value must be a decimal integer; anything else makes parseInt throw
				// NumberFormatException.
				bun.putInt("index", Integer.parseInt(shortcut.getParam_value()));
				openActivity(FunActivitiesActivity.class, bun);
			//我的活动
			} else if(param_genre.equals("msg_reader")){
				// Same extras as the message branch except that state is 2.
				Bundle bun = new Bundle();
				bun.putInt("state", 2);
				bun.putString("name", shortcut.getName());
				bun.putInt("index", Integer.parseInt(shortcut.getParam_value()));
				openActivity(FunActivitiesActivity.class, bun);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_kuaibao:
			//最新资讯
			if (advModel.result.getBulletin().size() == 0) {
				return;
			}
			Bulletin ba=null;
			// Finds the bulletin whose title equals the ticker's current text. With duplicate
			// titles the last match wins, and with no match, such as a blank tick, the tap does
			// nothing.
			for (Bulletin ast : advModel.result.getBulletin()) {
				if (ast.getTitle().equals(tv_kuaibao.getText().toString())) {
					ba=ast;
				}
			}
			if (ba!=null) {
				int param_genre=ba.getParam_genre();
				switch (param_genre) {
				
				// Genre 1 looks up the product by article id; the lookup's answer arrives in
				// getChoiceData.
				case 1:// 商品
					new GoodDetailsNextWorkRequest(mContext, ba.getArticleId())
							.setListener( HomeActivity.this);
						break;
				case 2:
					Bundle bundle4 = new Bundle();
					bundle4.putInt("index", 4);
					bundle4.putInt("genre", ba.getParam_genre());
					bundle4.putString("name", ba.getTitle());
					bundle4.putInt("articleId", ba.getArticleId());
					openActivity(PrimeDetailsActivity.class, bundle4);
					break;
				case 3:
					Bundle bundle1 = new Bundle();
					bundle1.putInt("index", 104);
					bundle1.putInt("stock", ApplicationVar.getStock(this));
					bundle1.putString("name", "最优惠");
					bundle1.putInt("articleId", ba.getArticleId());
					openActivity(PrimeDetailsActivity.class, bundle1);
					break;
				case 4:// 问答
					Intent intent4 = new Intent();
					String userId4 = ApplicationVar.getUserId(mContext);
					// A user id of "0" is treated as not logged in and leads to the login page.
					// Otherwise a question page URL is built from the article id and user id.
					if (userId4.equals("0")) {
						intent4.setClass(mContext, LoginPwdActivity.class);
						mContext.startActivity(intent4);
					} else {
						// 跳转到问答详情
						intent4.putExtra("quest", ba.getTitle());
						intent4.putExtra(
								"URL",
								"http://app.service.shop.example/Question/index?id="
										+ ba.getArticleId() + "&uid="
										+ userId4);
						intent4.setClass(mContext, DetailActivity.class);
						mContext.startActivity(intent4);
					}
					break;
				default:

					break;
				}
			}

			break;
		case R.id.lin_yushou:
		case R.id.iv_tehui0:
		// Promotion slot 0 and its row share this case. It uses the same bulletin check that
		// refreshHome uses before filling the slot. Genre 1 looks up a product, genre 2 opens an
		// article with index 4, and any other genre opens index 104 with the stock.
		if (advModel != null&&advModel.result.getBulletin().size()!=0) {
			int paramValue=advModel.result.getAdPositionId().get(0).getParam_value();
			if (advModel.result.getAdPositionId().get(0).getParam_genre() == 1) {
				new GoodDetailsNextWorkRequest(mContext, paramValue).setListener(this);
			}else if(advModel.result.getAdPositionId().get(0).getParam_genre()==2){
				Bundle bundle4 = new Bundle();
				bundle4.putInt("index", 4);
				bundle4.putString("name", "资讯");
				bundle4.putInt("articleId", paramValue);
				openActivity(PrimeDetailsActivity.class, bundle4);
			}else{
				Bundle bundle1 = new Bundle();
				bundle1.putInt("index", 104);
				bundle1.putInt("stock", ApplicationVar.getStock(this));
				bundle1.putString("name", "最优惠");
				bundle1.putInt("articleId", paramValue);
				openActivity(PrimeDetailsActivity.class, bundle1);
			}
		}
			break;
		case R.id.lin_yushou1:
		case R.id.iv_tehui2:
			// Same routing as slot 0, applied to adPositionId entry 1.
			if (advModel != null&&advModel.result.getBulletin().size()!=0) {
				int paramValue=advModel.result.getAdPositionId().get(1).getParam_value();
				if (advModel.result.getAdPositionId().get(1).getParam_genre() == 1) {
					new GoodDetailsNextWorkRequest(mContext, paramValue).setListener(this);
				}else if(advModel.result.getAdPositionId().get(1).getParam_genre()==2){
					Bundle bundle4 = new Bundle();
					bundle4.putInt("index", 4);
					bundle4.putString("name", "资讯");
					bundle4.putInt("articleId", paramValue);
					openActivity(PrimeDetailsActivity.class, bundle4);
				}else{
					Bundle bundle1 = new Bundle();
					bundle1.putInt("index", 104);
					bundle1.putInt("stock", ApplicationVar.getStock(this));
					bundle1.putString("name", "最优惠");
					bundle1.putInt("articleId", advModel.result.getAdPositionId().get(1).getParam_value());
					openActivity(PrimeDetailsActivity.class, bundle1);
				}
			}
			break;
		case R.id.lin_yushou2:
		case R.id.iv_tehui3:
			// Same routing as slot 0, applied to adPositionId entry 2.
			if (advModel != null&&advModel.result.getBulletin().size()!=0) {
				int paramValue=advModel.result.getAdPositionId().get(2).getParam_value();
				if (advModel.result.getAdPositionId().get(2).getParam_genre() == 1) {
					new GoodDetailsNextWorkRequest(mContext, paramValue).setListener(this);
				}else if(advModel.result.getAdPositionId().get(2).getParam_genre()==2){
					Bundle bundle4 = new Bundle();
					bundle4.putInt("index", 4);
					bundle4.putString("name", "资讯");
					bundle4.putInt("articleId", paramValue);
					openActivity(PrimeDetailsActivity.class, bundle4);
				}else{
					Bundle bundle1 = new Bundle();
					bundle1.putInt("index", 104);
					bundle1.putInt("stock", ApplicationVar.getStock(this));
					bundle1.putString("name", "最优惠");
					bundle1.putInt("articleId", paramValue);
					openActivity(PrimeDetailsActivity.class, bundle1);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Only ever 0, so every reply with several bulletins restarts handler1; refreshHome drops the
	 * loop's pending tick first, so one loop turns the ticker however often the page reloads.
	 */
	private int indexs = 0;
	/**
	 * Position of the next bulletin the ticker will show. It wraps to 0 after the last entry and
	 * is not reset when a new reply arrives.
	 */
	private int index = 0;

	// 更新实时播报
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String notice = "";
			// Example with 3 bulletins: index 0 shows title 0 and becomes 1, and so on, until
			// index 2 shows title 2, becomes 3, exceeds 2 and wraps to 0. If a new reply shrinks
			// the list below index, that tick shows an empty string and index resets to 0.
			if (index < advModel.result.getBulletin()
					.size()) {
				Bulletin ast = advModel.result
						.getBulletin().get(index);
				notice = ast.getTitle();
			}

			index++;
			if (index > advModel.result.getBulletin().size() - 1) {
				index = 0;
			}
			// 滚动文字内容设置
			tv_kuaibao.setText(notice);

			// Schedules the next tick five seconds later; the loop ends only when onDestroy
			// removes message 1.
			handler1.sendEmptyMessageDelayed(1, 5000);
		}
	};

	/**
	 * 
	 * 顶部banner图开启数据轮播
	 */
	private void setViewFlow(List<Carousel> list) {
		// Banner taps index into bannerList. Paths are added in list order, so banner position i
		// maps to bannerList entry i.
		bannerList = list;
		if (list.size() > 0) {
			List<String> paths = new ArrayList<String>();
			for (Carousel model : list) {
				paths.add(model.getPic_path());
			}
			mAdView.setImageResources(paths, mAdCycleViewListener, bannerList);
		}

		//开启滚动通知
		initRollNotice();
	}

	/**
	 * 设置特惠
	 */
	private void setTehui() {
	}

	private void setFragment() {
		// Binds every view that refreshHome writes to; the views must exist before the home reply
		// is handled.
		tv_kuaibao = (UpMarqueeTextView) findViewById(R.id.tv_kuaibao);
		tv_yushou = (TextView) findViewById(R.id.tv_yushou);
		tv_yushou1 = (TextView) findViewById(R.id.tv_yushou1);
		iv_tehui0 = (ImageView) findViewById(R.id.iv_tehui0);
		tv_yushou2 = (TextView) findViewById(R.id.tv_yushou2);
		tv_yushou3 = (TextView) findViewById(R.id.tv_yushou3);
		iv_tehui2 = (ImageView) findViewById(R.id.iv_tehui2);
		tv_yushou4 = (TextView) findViewById(R.id.tv_yushou4);
		tv_yushou5 = (TextView) findViewById(R.id.tv_yushou5);
		iv_tehui3 = (ImageView) findViewById(R.id.iv_tehui3);

		gv_home = (NoScrollGridView) findViewById(R.id.gv_home);
		lv_home = (NoScrollListView) findViewById(R.id.lv_home);
		// Both adapters start without data; refreshHome supplies it through setTagProduct and
		// setRelated and then notifies them.
		homeListAdapter = new HomeListAdapter(this);
		lv_home.setAdapter(homeListAdapter);
		bottomGridAdapter = new HomeBottomGridAdapter(this);
		gv_home.setAdapter(bottomGridAdapter);
		
		lv_home.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// Each slot row and its image share a case in onClick, so tapping either one opens the
		// same target.
		findViewById(R.id.lin_yushou2).setOnClickListener(this);
		findViewById(R.id.lin_yushou1).setOnClickListener(this);
		findViewById(R.id.lin_yushou).setOnClickListener(this);
		iv_tehui0.setOnClickListener(this);
		iv_tehui2.setOnClickListener(this);
		iv_tehui3.setOnClickListener(this);
	}

	/**
	 * 图片点击事件
	 */
	private ImageHomeCycleViewListener mAdCycleViewListener = new ImageHomeCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			
			// The position reported by the banner indexes bannerList, which setViewFlow replaced
			// with the latest carousel.
			gotoGoods(bannerList.get(position));
		}
	};
	private void gotoGoods(Carousel homeAdvModel) {

		// param_value is the target id for every genre. Genre 2 opens an article with index 2 and
		// the stock, genre 3 uses index 104, and genres outside 1 to 4 are ignored.
		switch (homeAdvModel.getParam_genre()) {
		case 1:// 商品
			new GoodDetailsNextWorkRequest(mContext,  homeAdvModel.getParam_value())
					.setListener( HomeActivity.this);
			
			break;
		case 2:
			Bundle bundle4 = new Bundle();
			bundle4.putInt("index", 2);
			bundle4.putInt("stock", ApplicationVar.getStock(this));
			bundle4.putString("name", "资讯");
			bundle4.putInt("articleId", homeAdvModel.getParam_value());
			openActivity(PrimeDetailsActivity.class, bundle4);
			break;
		case 3:
			Bundle bundle1 = new Bundle();
			bundle1.putInt("index", 104);
			bundle1.putInt("stock", ApplicationVar.getStock(this));
			bundle1.putString("name", "最优惠");
			bundle1.putInt("articleId", homeAdvModel.getParam_value());
			openActivity(PrimeDetailsActivity.class, bundle1);
			break;
		case 4:// 问答
			Intent intent4 = new Intent();
			String userId4 = ApplicationVar.getUserId(mContext);
			// A user id of "0" is treated as not logged in and leads to the login page. Otherwise
			// the question page URL is built from param_value and the user id, under a fixed
			// title.
			if (userId4.equals("0")) {
				intent4.setClass(mContext, LoginPwdActivity.class);
				mContext.startActivity(intent4);
			} else {
				// 跳转到问答详情
				intent4.putExtra("quest", "我的活动");
				intent4.putExtra(
						"URL",
						"http://app.service.shop.example/Question/index?id="
								+ homeAdvModel.getParam_value() + "&uid="
								+ userId4);
				intent4.setClass(mContext, DetailActivity.class);
				mContext.startActivity(intent4);
			}
			break;
		default:

			break;
		}
	}

	@Override
	public void getChoiceData(String result, int ProductSN) {
		Intent intent3 = new Intent(mContext, GoodDetailsActivity.class);
		intent3.putExtra("ProductSN", ProductSN);
		intent3.putExtra("result", result);
		mContext.startActivity(intent3);
		
	}
	
}
