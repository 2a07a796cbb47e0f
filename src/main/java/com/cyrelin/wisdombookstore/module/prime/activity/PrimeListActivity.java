/*
 * Lists deals filtered by stock status, with four tab TextViews that each map to one stock code.
 * The starting stock comes from ApplicationVar; selecting a tab sets index and stock, and
 * switchAccount restyles the tabs and posts a search for that stock. Each successful reply
 * replaces the list or shows an empty view. Tapping a row opens PrimeDetailsActivity in its deal
 * mode (index 104), and each time scrolling stops the search is sent again with the loading footer
 * shown.
 */
package com.cyrelin.wisdombookstore.module.prime.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import com.cyrelin.wisdombookstore.models.responsemodels.prime.PrimeListModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.prime.adapter.PrimeListAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrimeListActivity extends BaseActivity implements XListView.IXListViewListener, HttpListener,
        GoodDetailsNextWorkRequest.onGoodDetailsNextWork, View.OnClickListener {
    private TextView tv_title;
    private ListView lv_listview;
    private XListViewFooter footer;
    private PrimeListAdapter primeListAdapter;
    /**
     * Incremented on each non-null response; the request reads page_no instead.
     */
    private int page = 1;

    private TextView bookcity_kelingqu, bookcity_yesuse, bookcity_nosuse,
            bookcity_overdue;

    private LinearLayout lin_no;

    /**
     * Order fixes the tab position used by switchAccount and onClick: 0 kelingqu, 1 yesuse, 2
     * nosuse, 3 overdue.
     */
    private List<TextView> listTv = new ArrayList<>();

    private List<PrimeListModel.PrimeListData> Data = new ArrayList<PrimeListModel.PrimeListData>();

    /**
     * Selected tab position, 0 to 3.
     */
    private int index;
    //库存
    private int stock=2;

    private int page_no=1;

    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_activity_layout);
        // initData must run first, because initView maps stock to a tab and sends a request with
        // it.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (primeListAdapter != null) {
            for (int i = 0; i < primeListAdapter.getCount(); i++) {
                ImageView iv = (ImageView) primeListAdapter.getView(i, null, null).findViewById(R.id.image);
            }
        }
        // Frees the image loader's in-memory bitmaps when the screen closes.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        lin_no = (LinearLayout) findViewById(R.id.lin_no);

        // The adapter starts on the empty list; refreshUI later swaps in each reply through
        // setList.
        primeListAdapter = new PrimeListAdapter(this, Data);
        lv_listview.setAdapter(primeListAdapter);
        footer = new XListViewFooter(this);
        lv_listview.addFooterView(footer);
        footer.setVisibility(View.GONE); // 刚开始进的时候,让footer处于隐藏状态
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The footer is the row at position Data.size(), so taps on it, or any row past
                // the data, are ignored.
                if (position >= Data.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // index 104 makes the detail screen post to the prime-detail endpoint and load the
                // prime page.
                bundle.putInt("articleId", Data.get(position).getActivityid());
                bundle.putString("name", "最优惠");
                bundle.putInt("index", 104);
                openActivity(PrimeDetailsActivity.class, bundle);
            }

        });

        lv_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires whenever scrolling stops, not only at the end of the list; it shows the
                // footer in state 1 and sends the search again, and OnResponse hides the footer.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    footer.setState(1);
                    footer.setVisibility(View.VISIBLE);
                    requestServer();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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

        bookcity_kelingqu.setOnClickListener(this);
        bookcity_yesuse.setOnClickListener(this);
        bookcity_nosuse.setOnClickListener(this);
        bookcity_overdue.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        // 将库存状态映射为标签下标
        switch (stock){
            case 1:
                index=0;
                break;
            case 2:
                index=2;
                break;
            case 3:
                index=3;
                break;
            case 4:
                index=1;
                break;
            default:
                break;
        }

        // Highlights the tab and posts the search for the current stock.
        switchAccount(index, PrimeListActivity.this, listTv);
    }

    @Override
    protected void initData() {
        // The "index" extra is kept only if stock is not one of 1 to 4.
        index = getIntent().getIntExtra("index", 0);

        // Reads the stock code saved at app level, not from the intent.
        stock = ApplicationVar.getStock(getApplicationContext());
        requestServer();
    }

    private void requestServer() {
        // Page size is fixed at 30 and page_no is sent as it stands.
        Map<String, String> map = new HashMap<String, String>();
        map.put("stock", stock + "");
        map.put("page_no", page_no + "");
        map.put("page_size", "30");
        c2BHttpRequest.setSize(false);
        // Connect type 645; OnResponse does not check it.
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Advisory/GetPrimeSearch"), map, 645);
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
        // Hidden on every response, including a null one, so the loading row never stays up.
        footer.setVisibility(View.GONE);
        if (result != null) {
            page++;
            refreshUI(result);
        }
    }

    private void refreshUI(String result) {
        PrimeListModel model = (PrimeListModel) DataPaser.json2Bean(result, PrimeListModel.class);
        if (model.getReturn_code().equals("SUCCESS")) {
            // Replaces the field rather than appending, so the item click listener reads the new
            // list. The adapter is updated through setList only when the list is non-empty.
            Data = model.result.getData();
            // An empty result hides the list and shows the lin_no placeholder.
            if (Data.size() == 0) {
                lv_listview.setVisibility(View.GONE);
                lin_no.setVisibility(View.VISIBLE);
            } else {
                lv_listview.setVisibility(View.VISIBLE);
                lin_no.setVisibility(View.GONE);
                primeListAdapter.setList(Data);
                primeListAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showMessage(mContext, model.getReturn_msg());
        }
    }

    @Override
    public void getChoiceData(String result, int ProductSN) {
        Intent intent = new Intent(mContext, GoodDetailsActivity.class);
        intent.putExtra("ProductSN", ProductSN);
        intent.putExtra("result", result);
        mContext.startActivity(intent);

    }

    int switchesIndex = 0;

    public void setSwitches(int currentPage) {
        // Stores the page and passes it to listVisibleGone.
        this.switchesIndex = currentPage;
        listVisibleGone(switchesIndex);
    }

    private void listVisibleGone(int switchesIndex) {
    }

    @Override
    public void onClick(View v) {
        // Each tab sets both its position and its stock code, then reloads through switchAccount.
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.bookcity_kelingqu:
                index = 0;
                stock=1;
                switchAccount(index, PrimeListActivity.this, listTv);
                break;
            case R.id.bookcity_yesuse:
                index = 1;
                stock=4;
                switchAccount(index, PrimeListActivity.this, listTv);
                break;
            case R.id.bookcity_nosuse:
                index = 2;
                stock=2;
                switchAccount(index, PrimeListActivity.this, listTv);
                break;
            case R.id.bookcity_overdue:
                index = 3;
                stock=3;
                switchAccount(index, PrimeListActivity.this, listTv);
                break;
            default:
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void switchAccount(int i, Context mContext, List<TextView> list) {
        for (int j = 0; j < list.size(); j++) {
            if (i == j) {
                TextView tx = list.get(j);

                tx.setBackground(mContext.getResources().getDrawable(R.color.with_1));
                tx.setTextColor(mContext.getResources().getColor(R.color.blue));

            } else {
                TextView tx = list.get(j);
                tx.setBackgroundColor(mContext.getResources().getColor(R.color.with_1));
                tx.setTextColor(mContext.getResources().getColor(R.color.q_black));
            }
        }
        requestServer();
    }

}
