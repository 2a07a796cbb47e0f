/*
 * Lists a product's comments 20 per page, using the product id from the intent. initData posts a
 * request for the current page; OnResponse appends the results to the shared Comments list,
 * advances the page, and switches between the list and the empty view. Pulling up asks for the
 * next page. Pulling down waits a second, clears the list, and reloads from page 1.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.scrollview.PullToRefreshView;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.CommentListModel;
import com.cyrelin.wisdombookstore.module.gooddetails.adapter.CommentAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodDetailsCommentActivity extends BaseActivity implements View.OnClickListener,HttpListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Next page number to request. It starts at 1 and advances only on a SUCCESS reply.
	 */
	private int page=1;
	private CommentAdapter commentAdapter;
	private ListView lv_comment;
	private int ProductSN;
	private LinearLayout lin_no;
	/**
	 * The same list instance is handed to the adapter and grows across pages until a header
	 * refresh clears it.
	 */
	private List<CommentListModel.Data> Comments= new ArrayList<CommentListModel.Data>();
	private PullToRefreshView mPullToRefreshView;
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gooddetails_activity_comment_layout);
		ProductSN = getIntent().getIntExtra("ProductSN", -1);
		initData();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(commentAdapter!=null){
			for(int i=0;i<commentAdapter.getCount();i++){
				View cv1 = commentAdapter.getView(i, null, null);
				cv1.destroyDrawingCache();
			}
			commentAdapter.destroy();
		}
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	protected void initView() {
		lin_no = (LinearLayout) findViewById(R.id.lin_no);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		commentAdapter = new CommentAdapter(mContext, Comments);
		lv_comment.setAdapter(commentAdapter);
	}

	@Override
	protected void initData() {
		ProductSN = getIntent().getIntExtra("ProductSN", -1);
		Map<String, String> params=new HashMap<String, String>();
		params.put("page_size", "20");
		params.put("page_no", page+"");
		params.put("model", "0");
		params.put("product_id", ProductSN+"");
		// Reply code 107 is the only case OnResponse handles.
		c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/GetTraderates"), params, 107);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void OnResponse(String result, int connectType) {
		if (result != null) {
			switch (connectType) {
			case 107:
				CommentListModel model = DataPaser.json2Bean(result, CommentListModel.class);
				if (model.getReturn_code().equals("SUCCESS")) {
					// The page counter advances even when the page came back empty, so a later
					// pull-up asks for the page after it.
					page++;
					List<CommentListModel.Data> list = model.result.getData();
					if (list.size() == 0) {
						mPullToRefreshView.setmLockFoot(false);
					}else {
						mPullToRefreshView.setmLockFoot(true);
					}
					for (CommentListModel.Data i : list) {
						Comments.add(i);
					}
					commentAdapter.setList(Comments);
					commentAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMessage(mContext, model.getReturn_msg());
				}
				// Both pulls share this one handler, so both refresh indicators are completed
				// whichever pull started the request.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// Runs after a SUCCESS reply and after an error reply. With nothing loaded at all,
				// only the empty view is shown.
				if (Comments.size() == 0) {
					lin_no.setVisibility(View.VISIBLE);
					mPullToRefreshView.setVisibility(View.GONE);
				}else {
					lin_no.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
				break;
			}
		} else {
			// A failed load still stops whichever pull started it.
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		initData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After the one-second delay, the list is cleared and page reset to 1 before initData.
		// Without the reset, the reload would fetch a later page into an empty list.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				Comments.clear();
				commentAdapter.notifyDataSetChanged();
				mPullToRefreshView.setmLockFoot(true);
				page = 1;
				initData();
			}
		}, 1000);
	}
}
