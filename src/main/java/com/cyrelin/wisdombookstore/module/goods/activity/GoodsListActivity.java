/*
 * Shows a paged product search in two interchangeable list styles, a pull-to-load XListView and a
 * plain ListView whose footer loads the next page on scroll to the end, both backed by one shared
 * Products list. Search criteria come from intent extras, the filter model model11, the sort
 * fields and the stock flag; requestServer builds a fresh request from them and posts it tagged
 * 103. OnResponse advances page and refreshUI appends each non-empty page, while changing sort or
 * stock resets to page 1 and clears Products before requesting again. Tapping a row fetches
 * product detail through GoodDetailsNextWorkRequest and opens GoodDetailsActivity with the
 * returned JSON.
 */
package com.cyrelin.wisdombookstore.module.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.gridview.anomaly.XListView;
import com.cyrelin.wisdombookstore.common.view.gridview.anomaly.XListViewFooter;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.requestmodels.productlist.ProductListRequestModel;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.ProductListResponseResultEntity;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.SettingQueryListResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.goods.adapter.GoodsDetailsListAdapter;
import com.cyrelin.wisdombookstore.module.goods.adapter.GoodsListAdapter;
import com.cyrelin.wisdombookstore.module.goods.view.GoodListTopView;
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
 * 商品列表
 *
 */
public class GoodsListActivity extends BaseActivity implements XListView.IXListViewListener, HttpListener,GoodDetailsNextWorkRequest.onGoodDetailsNextWork {
    private XListView listView1;
    private ListView lv_listview;
    private LinearLayout lin_no;
    private String QuerySNs;
    private List<ProductListResponseResultEntity.ResultEntity.DataEntity> Products = new ArrayList<ProductListResponseResultEntity.ResultEntity.DataEntity>();
    /**
     * Next page to request: advanced after every non-null reply and stepped back when a page comes
     * back empty.
     */
    private int page = 1;
    private GoodsListAdapter goodsListAdapter;
    private GoodsDetailsListAdapter goodsDetailsListAdapter;
    public int CategorySN1;
    public String TagIds;

    private String indexName;
    private int SortOrder = 2;
    private int SortAction = 0;
    private Map<String, SettingQueryListResponseModel.SettingQueryList.SettingQuery> querySNMap;

    private int isInStock = 0;

    private String price;

    /**
     * Holds filter values that requestServer copies field by field into each new request; only
     * Keywords is written here.
     */
    private ProductListRequestModel model11 = new ProductListRequestModel();
    /**
     * Created at field initialization with this activity as both context and listener.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    private String isbn;
    public String label;


    public void setModel(ProductListRequestModel model) {
        this.model11 = model;
    }

    public Map<String, SettingQueryListResponseModel.SettingQueryList.SettingQuery> getQuerySNMap() {
        return querySNMap;
    }

    public String getPrice() {
        return price;
    }

    private XListViewFooter footer;

    /**
     * Guards the scroll trigger so only one load runs at a time; OnResponse clears it even when
     * the reply is null.
     */
    private boolean loadingMore = false;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_activity_layout);
        // initData must run first because initView reads CategorySN1 and indexName, which initData
        // sets.
        initData();
        initView();
    }



    /**
     * 排序规则
     *
     * @param sortType
     * @param SortAction
     */
    public void setSortType(int sortType, int SortAction) {
        // Page 1 and an empty list make the next reply replace the results rather than append to
        // them in the old order.
        page = 1;
        this.SortAction = SortAction;
        this.SortOrder = sortType;
        Products.clear();
        goodsListAdapter.notifyDataSetChanged();
        goodsDetailsListAdapter.notifyDataSetChanged();
        requestServer();
    }

    /**
     * 是否有货
     *
     * @return
     */
    public int getIsInStock() {
        return isInStock;
    }

    public ProductListRequestModel getModel11() {
        return model11;
    }

    /**
     * 是否有货
     */
    public void setIsInStock(int isInStock) {
        this.isInStock = isInStock;
        page = 1;
        Products.clear();
        goodsListAdapter.notifyDataSetChanged();
        goodsDetailsListAdapter.notifyDataSetChanged();
        requestServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goodsListAdapter != null) {
            for (int i = 0; i < goodsListAdapter.getCount(); i++) {
                View v = goodsListAdapter.getView(i, null, null);
                ImageView iv = (ImageView) v.findViewById(R.id.image);
                iv.setImageDrawable(null);
                iv.destroyDrawingCache();
            }
        }
        if (goodsDetailsListAdapter != null) {
            for (int i = 0; i < goodsDetailsListAdapter.getCount(); i++) {
                View v = goodsDetailsListAdapter.getView(i, null, null);
                ImageView iv = (ImageView) v.findViewById(R.id.iv_goods_image);
                iv.setImageDrawable(null);
                iv.destroyDrawingCache();
            }
        }
        // Clears the image loader's in-memory cache once the list rows have dropped their
        // drawables.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    protected void initView() {
        GoodListTopView poppyView = (GoodListTopView) findViewById(R.id.headview);
        poppyView.initView(this, CategorySN1);
        listView1 = (XListView) findViewById(R.id.lv_goods);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        lin_no = (LinearLayout) findViewById(R.id.lin_no);
        // Pull-to-load stays off until a page with more than 19 items arrives.
        listView1.setPullLoadEnable(false);
        listView1.setXListViewListener(this);
        // Both adapters wrap the same Products list, so one refill serves either view.
        goodsListAdapter = new GoodsListAdapter(this, Products);
        goodsDetailsListAdapter = new GoodsDetailsListAdapter(this, Products);
        listView1.setAdapter(goodsListAdapter);
        lv_listview.setAdapter(goodsDetailsListAdapter);
        if (indexName != null) {
            poppyView.etSeach.setText(indexName);
        }
        footer = new XListViewFooter(this);
        // The footer becomes the last row of lv_listview, so its position equals Products.size().
        lv_listview.addFooterView(footer);
        footer.setVisibility(View.GONE);

        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击底部加载栏时不处理
                if (position >= Products.size()) {
                    return;
                }
                // The request fires in its constructor and the listener is set right after, so
                // getChoiceData opens the detail screen when the reply comes back.
                new GoodDetailsNextWorkRequest(GoodsListActivity.this,Products.get(position).getProductId()).setListener(GoodsListActivity.this);
            }
        });
        lv_listview.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loadingMore
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadingMore = true;
                    footer.setState(1);
                    footer.setVisibility(View.VISIBLE);
                    requestServer();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    // 初始化数据
    @Override
    protected void initData() {
        indexName = getIntent().getStringExtra("indexName");
        isbn = getIntent().getStringExtra("isbn");
        CategorySN1 = getIntent().getIntExtra("CategorySN1", 0);
        TagIds = getIntent().getStringExtra("TagIds");
        label = getIntent().getStringExtra("label");
        requestServer();

    }

    /**
     * 请求数据
     */
    private void requestServer() {
        if (indexName != null) {
            model11.Keywords = indexName;
        }
        String userId = ApplicationVar.getUserId(this);
        // A new model is built for each request, so nothing from a previous page's request carries
        // over except what the fields hold.
        ProductListRequestModel model=new ProductListRequestModel();
        model.user_id=0;
        // Any user id other than "0" is parsed to an int and sent; "0" leaves user_id at 0.
        if (!userId.equals("0")) {
           model.user_id=Integer.parseInt(userId);
        }

        model.CategoryId = CategorySN1;
        model.PageIndex = page;
        model.MinSalePrice = model11.MinSalePrice;
        model.MaxSalePrice = model11.MaxSalePrice;
        model.MinPubDate = model11.MinPubDate;
        model.MaxPubDate = model11.MaxPubDate;
        model.Author = model11.Author;
        model.Publisher = model11.Publisher;
        model.PageIndex = page;
        model.isInStock = isInStock;
        if (isbn != null) {
            model.isbn = isbn;
        }
        model.stock = ApplicationVar.stock;
        // Null TagIds and label are stored back as empty strings, so every later request sends ""
        // instead of null.
        if (TagIds == null) {
            TagIds = "";
        }
        model.TagIds =TagIds;
        if (label == null) {
            label = "";
        }

        model.label =label;
        model.SortOrder = SortOrder;
        if (indexName != null) {
            model.Keywords = indexName;
        }

        model.SortAction = SortAction;
        if (QuerySNs == null) {
            QuerySNs = "";
        }
        // The loading dialog is shown only for the first page; later pages load silently.
        if(page!=1){
            c2BHttpRequest.setDialog(false);
        }else{
            c2BHttpRequest.setDialog(true);
        }
        Map<String, String> params = new HashMap<String, String>();
        // The whole model is sent as one JSON string under the single "model" parameter.
        params.put("model", new Gson().toJson(model));
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/ProductsSearch"), params, 103);
    }

    @Override
    public void onRefresh() {
        Log.i("", "");
    }

    @Override
    public void onLoadMore() {
        requestServer();
    }

    @Override
    public void OnResponse(String result, int connectType) {
        loadingMore = false;
        if (result != null) {
            // stopLoadMore is called only for later pages, since page 1 was not started by
            // pull-to-load.
            if(page!=1){
                listView1.stopLoadMore();
            }
            // page is advanced before parsing, so the first reply is handled with page already at
            // 2.
            page++;
            refreshUI(result);
        }
    }

    private void refreshUI(String result) {

        ProductListResponseResultEntity model = DataPaser.json2Bean(result, ProductListResponseResultEntity.class);
        if (model.getReturn_code().equals("SUCCESS")) {
            // An empty page steps page back so the next load asks for the same page, and turns off
            // both load triggers; adapterNotifyData still runs to switch to the empty view.
            if (model.result.getData().size() == 0) {
                adapterNotifyData(model.result.getData());
                listView1.setPullLoadEnable(false);
                footer.setVisibility(View.GONE);
                page--;
            } else {
                // A page of more than 19 items enables pull-to-load; a shorter page leaves the
                // current setting unchanged.
                if (model.result.getData().size() > 19) {
                    listView1.setPullLoadEnable(true);
                }
                adapterNotifyData(model.result.getData());
            }
        } else {
            // page has already advanced here, so a failed reply is not re-requested by the next
            // load.
            ToastUtil.showMessage(mContext, model.getReturn_msg());
        }

    }

    private void adapterNotifyData(List<ProductListResponseResultEntity.ResultEntity.DataEntity> Data) {
        for (ProductListResponseResultEntity.ResultEntity.DataEntity i : Data) {
            Products.add(i);
        }
        listVisibleGone(switchesIndex);
        // page is 2 only while handling the first page's reply, so the shown list's adapter is
        // rebuilt; later pages only notify.
        if (page == 2) {
            if (switchesIndex == 0) {
                goodsListAdapter = new GoodsListAdapter(mContext, Products);
                listView1.setAdapter(goodsListAdapter);
            } else {
                goodsDetailsListAdapter = new GoodsDetailsListAdapter(mContext, Products);
                lv_listview.setAdapter(goodsDetailsListAdapter);
            }
        } else {
            if (switchesIndex == 0) {
                goodsListAdapter.setList(Products);
                goodsListAdapter.notifyDataSetChanged();
            } else {
                goodsDetailsListAdapter.setList(Products);
                goodsDetailsListAdapter.notifyDataSetChanged();
            }

        }

    }



    @Override
    public void getChoiceData(String result, int ProductSN) {
        Intent intent = new Intent(mContext, GoodDetailsActivity.class);
        intent.putExtra("ProductSN", ProductSN);
        intent.putExtra("result", result);
        mContext.startActivity(intent);
    }

    /**
     * 0 selects the pull-to-load listView1; any other value selects lv_listview.
     */
    int switchesIndex = 0;

    /*
     * 切换
     */
    public void setSwitches(int switchesIndex) {
        // Both adapters are built on the same Products list, which a reply refills for the one
        // shown; both redraw it here.
        this.switchesIndex = switchesIndex;
        goodsListAdapter.notifyDataSetChanged();
        goodsDetailsListAdapter.notifyDataSetChanged();
        listVisibleGone(switchesIndex);
    }

    private void listVisibleGone(int switchesIndex) {
        // With no products both lists are hidden and lin_no is shown, whichever style is selected.
        if (Products.size() == 0) {
            listView1.setVisibility(View.GONE);
            lv_listview.setVisibility(View.GONE);
            lin_no.setVisibility(View.VISIBLE);
        } else {
            if (switchesIndex == 0) {
                listView1.setVisibility(View.VISIBLE);
                lv_listview.setVisibility(View.GONE);
            } else {
                lv_listview.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.GONE);
            }
            lin_no.setVisibility(View.GONE);
        }
    }
}
