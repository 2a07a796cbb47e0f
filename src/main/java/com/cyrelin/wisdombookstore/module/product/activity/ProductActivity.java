/*
 * Shows a two-column category browser: the left list holds top-level categories, and the right
 * list shows the second-level groups of the selected one. onResume fetches the category tree when
 * nothing is loaded. OnResponse parses it into resultList, and updateAdapter gives that list to
 * the left adapter and builds the right adapter from the first entry. Clicking a left row swaps
 * the right adapter's list to that entry's children. The back key is turned into a broadcast to
 * the tab tag MainActivity.tagIndex lists last.
 */
package com.cyrelin.wisdombookstore.module.product.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.TopCommentView;
import com.cyrelin.wisdombookstore.models.responsemodels.product.CategoryListResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.product.CategouyModel;
import com.cyrelin.wisdombookstore.models.responsemodels.product.ResultEntity;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.product.adapter.FirstClassifyAdapter;
import com.cyrelin.wisdombookstore.module.product.adapter.SecondClassifyAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ProductActivity extends BaseActivity implements View.OnClickListener, HttpListener, GoodDetailsNextWorkRequest.onGoodDetailsNextWork {//首页(右分类)
	private ListView lvFirstClassify,listSecond;
	/**
	 * OnResponse replaces this list wholesale rather than filling it in place, so adapters holding
	 * the old reference must be given the new one through setList.
	 */
	private List<ResultEntity> resultList = new ArrayList<ResultEntity>();
	private FirstClassifyAdapter firstClassifyAdapter;
	private SecondClassifyAdapter secondClassifyAdapter;
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_activity_layout);
		initView();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Loads only while nothing is held, so returning to the screen does not refetch; a
		// successful but empty reply is requested again on the next resume.
		if(resultList.size()==0){
			initData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			MainActivity.tagIndex.remove("Product_ACTIVITY");
			String tag="";
			// Once this screen's tag is removed, an empty tagIndex makes size()-1 equal -1 and
			// falls back to the home tag; otherwise the last remaining tag gets the broadcast,
			// e.g. with two tags left the second one is sent.
			if(-1==MainActivity.tagIndex.size()-1){
				tag="Home_ACTIVITY";
			}else{
				tag=MainActivity.tagIndex.get(MainActivity.tagIndex.size() -1);
			}
			sendBroadcast(new Intent(tag));
			
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		ImageLoader.getInstance().clearMemoryCache();
		for (int i = 0; i < listSecond.getChildCount(); i++) {
			listSecond.getChildAt(i).destroyDrawingCache();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		new TopCommentView().initView(this, 0);
		lvFirstClassify = (ListView) findViewById(R.id.first_list_id);// 第一列
		listSecond = (ListView) findViewById(R.id.list_second);// 第二列
		
		findViewById(R.id.index_camer_button).setOnClickListener(this);
		firstClassifyAdapter = new FirstClassifyAdapter(this, resultList);
		lvFirstClassify.setAdapter(firstClassifyAdapter);
		lvFirstClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For rows past index 5 the list first scrolls by row height times position, e.g.
				// 7 × 100px = 700px, then asks to bring that position into view.
				if(position>5){
					lvFirstClassify.smoothScrollBy(view.getHeight()*position, view.getHeight());
					lvFirstClassify.smoothScrollToPosition(position);
				}
				
				// The right list goes back to its top before its data is swapped, so a newly
				// picked category does not open mid-scroll.
				listSecond.setSelection(0);
				firstClassifyAdapter.setSelectedPosition(position);
				firstClassifyAdapter.notifyDataSetChanged();
				secondClassifyAdapter.setList(resultList.get(position).getSecond());
				secondClassifyAdapter.notifyDataSetChanged();
				
			}
		});
	}

	@Override
	protected void initData() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends an empty parameter map with request code 102; OnResponse ignores connectType and
		// treats every reply as the category tree.
		c2BHttpRequest.postHttpResponse1(UriFactory
				.getUri("/API/Product/GetCategory"), params, 102);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void OnResponse(String result, int connectType) {
		if (null != result) {
			Gson gson = new Gson();
			CategouyModel m = gson.fromJson(result, CategouyModel.class);
			// Anything other than SUCCESS shows the server's return_msg and leaves the current
			// lists untouched.
			if (m.getReturn_code().equals("SUCCESS")) {
				resultList = m.getResult();
				updateAdapter();
			} else {
				ToastUtil.showMessage(mContext, m.getReturn_msg());
			}
		}

	}
	/**
	 * 刷新界面
	 */
	void updateAdapter() {
		firstClassifyAdapter.setList(resultList);
		firstClassifyAdapter.notifyDataSetChanged();
		if (resultList.isEmpty()) {
			return;
		}
		// A new right adapter is built on every refresh and starts on the first category's
		// second-level groups.
		secondClassifyAdapter = new SecondClassifyAdapter(mContext, resultList.get(0).getSecond());
		listSecond.setAdapter(secondClassifyAdapter);
		
				
	}

	CategoryListResponseModel.CategoryListAppCategoryAdvModel advModel1;
	@Override
	public void getChoiceData(String result, int ProductSN) {
		Intent intent3 = new Intent(mContext,GoodDetailsActivity.class);
		intent3.putExtra("ProductSN", ProductSN);
		intent3.putExtra("result", result);
		mContext.startActivity(intent3);
	}

}
