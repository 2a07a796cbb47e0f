/*
 * Shows a pull-to-refresh list of messages, backed by the Messages list that NewsListAdapter
 * displays. OnResponse handles a list reply tagged 301 by appending its messages, advancing
 * pageIndex and setting the footer lock flag, and it ends both refresh indicators on every call. A
 * header pull waits one second, then clears the list, resets pageIndex to 1 and calls initData. A
 * footer pull calls initData directly. initData has an empty body.
 */
package com.cyrelin.wisdombookstore.module.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.scrollview.PullToRefreshView;
import com.cyrelin.wisdombookstore.models.responsemodels.news.AppMessageBasicPagedModel;
import com.cyrelin.wisdombookstore.models.responsemodels.news.AppMessageListResponseModel;
import com.cyrelin.wisdombookstore.module.news.adapter.NewsListAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class NewsListActivity extends BaseActivity implements HttpListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    private ListView lv_news;
    private NewsListAdapter newsAdapter;
    /**
     * pageIndex starts at 1 and goes up by one after each successful reply. MessageType comes from
     * the launching intent and defaults to 1.
     */
    private int MessageType,pageIndex = 1;
    private List<AppMessageBasicPagedModel> Messages = new ArrayList<AppMessageBasicPagedModel>();
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_activity_layout);
        MessageType = getIntent().getIntExtra("MessageType",1);
        initData();
        initView();
    }


    @Override
    protected void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        lv_news = (ListView) findViewById(R.id.lv_news);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A newly constructed model is added before the adapter is created, so the list starts
        // with one entry that no reply supplied; a header refresh clears it along with everything
        // else.
        AppMessageBasicPagedModel m = new AppMessageBasicPagedModel();
        Messages.add(m);
        newsAdapter = new NewsListAdapter(mContext,Messages);
        lv_news.setAdapter(newsAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void OnResponse(String response, int connectType) {
        if (response != null) {
            switch (connectType) {
                case 301:
                    AppMessageListResponseModel appMessageResponse = DataPaser.json2Bean(response, AppMessageListResponseModel.class);
                    if (appMessageResponse.Code.equals("OK")) {
                        // pageIndex increases even when the returned page is empty.
                        pageIndex = pageIndex+1;
                        List<AppMessageBasicPagedModel> list = appMessageResponse.Data.Messages;
                        // An empty page passes false to setmLockFoot and a non-empty one passes
                        // true. For example, a reply with 0 messages still advances pageIndex but
                        // adds no rows.
                        if(list.size() == 0){
                            mPullToRefreshView.setmLockFoot(false);
                        }else{
                            mPullToRefreshView.setmLockFoot(true);
                        }
                        for (AppMessageBasicPagedModel m:list) {
                            Messages.add(m);
                        }
                        // setList receives the same Messages list the adapter was built with, and
                        // notifyDataSetChanged redraws it with the appended items.
                        newsAdapter.setList(Messages);
                        newsAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showMessage(mContext,appMessageResponse.Message);
                    }
                    break;
            }
        }
        // Runs on every call, including null responses, other codes and non-OK replies, so the
        // header and footer indicators always stop.
        refreshResume();
    }
    private void refreshResume() {
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        initData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The clear and reset run one second later on the view's handler, so the old rows stay
        // visible until then.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing also removes the entry added in initView, and notifyDataSetChanged
                // empties the list view before any new data arrives.
                Messages.clear();
                newsAdapter.notifyDataSetChanged();
                mPullToRefreshView.setmLockFoot(true);
                pageIndex = 1;
                initData();
            }
        }, 1000);
    }
}
