/*
 * Shows a paged list of the user's favorite products when the "index" extra is 1, and of the
 * browsing footprint otherwise, loading 20 items per request into Products, which the adapter
 * renders. Pulling down resets to page 1 and reloads, and pulling up fetches the next page. Both
 * loads use request code 305 and reach refreshUI through OnResponse. A long press opens a delete
 * dialog whose callback posts a single delete, and the clear text clears the whole list on the
 * server. A tap fetches product details and then opens the details screen. All server replies come
 * back through OnResponse and are told apart by their request code.
 */
package com.cyrelin.wisdombookstore.module.member.favhistory.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.scrollview.PullToRefreshView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.favhistory.FavrProductListModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.member.favhistory.adapter.FavHistoryAdapter;
import com.cyrelin.wisdombookstore.module.member.favhistory.dialog.DeteleDialog;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the listener for its own HTTP client, the delete dialog, the details request and
 * both pull directions, so every callback below works on this one instance's fields.
 */
public class FavHistoryActivity extends BaseActivity implements HttpListener, DeteleDialog.onCheckedChanged, GoodDetailsNextWorkRequest.onGoodDetailsNextWork, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ListView lv_fav_history;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Page number sent as page_no on the next list load. It starts at 1, rises after every
     * successful page (including an empty one), and header refresh sets it back to 1.
     */
    private int pageIndex = 1 ;
    /**
     * List type from the launching intent, -1 if the extra is absent. A value of 1 selects the
     * favorite endpoints and any other value the footprint ones, while the empty panels react only
     * to 1 and 3.
     */
    private int index ;
    private TextView tv_name;
    private TextView tv_empty;
    private LinearLayout lin_no_fav;
    private LinearLayout lin_no_foot;
    /**
     * Rows from all pages loaded so far. This same list object is handed to the adapter, and click
     * and delete callbacks index into it by row position.
     */
    private List<FavrProductListModel.ResultEntity.DataEntity> Products = new ArrayList<>();
    private FavHistoryAdapter newsAdapter;
    /**
     * Both constructor arguments are this activity, so replies arrive in OnResponse with the code
     * each request was sent with.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    /**
     * Item whose delete request was last sent; the PRODUCTDELETE success path removes this item.
     */
    private FavrProductListModel.ResultEntity.DataEntity deleteItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_history_activity_layout);
        index = getIntent().getIntExtra("index",-1);

        // Requests the first page (page_no 1) before initView binds the views.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newsAdapter != null) {
            for (int i = 0; i < newsAdapter.getCount(); i++) {
                ImageView imageView = (ImageView) newsAdapter.getView(i, null, null).findViewById(R.id.iv_goods_image);
                imageView.setImageDrawable(null);
                imageView.destroyDrawingCache();
            }
        }
        // Clears the shared ImageLoader memory cache, so any image cached there must be loaded
        // again by the next screen that shows it.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    protected void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lin_no_fav = (LinearLayout) findViewById(R.id.lin_no_fav);
        lin_no_foot = (LinearLayout) findViewById(R.id.lin_no_foot);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the whole list on the server. Code 308 is for favorites and 309 for
                // footprint, and OnResponse handles both replies the same way.
                if (index == 1){
                    String op_user = SharedPreferencesUtil.getStringData(mContext,"UserName","UserName",null);
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("user_id", ApplicationVar.getUserId(mContext));
                    params.put("op_user",op_user);
                    c2BHttpRequest.setSize(false);
                    c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/ClearFavorite"),params,308);
                }else {
                    String op_user = SharedPreferencesUtil.getStringData(mContext,"UserName","UserName",null);
                    Map<String,String> params = new HashMap<String, String>();
                    params.put("user_id", ApplicationVar.getUserId(mContext));
                    params.put("op_user",op_user);
                    c2BHttpRequest.setSize(false);
                    c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/ClearFootPrint"),params,309);
                }
            }
        });
        lv_fav_history = (ListView) findViewById(R.id.lv_fav_history);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newsAdapter = new FavHistoryAdapter(mContext,Products);
        lv_fav_history.setAdapter(newsAdapter);
        lv_fav_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fetches details for the tapped product with this activity as listener;
                // getChoiceData(String, int) then opens the details screen with the result.
                new GoodDetailsNextWorkRequest(mContext, Products.get(position).getProductid()).setListener(FavHistoryActivity.this);
            }
        });
        lv_fav_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @SuppressLint("NewApi")
			@Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is given the row position and the list type, which come back as the
                // arguments of getChoiceData(int, int) to pick the row and the favorite_type.
                DeteleDialog dialog = new DeteleDialog(mContext,R.style.dialog);
                dialog.setOnCheckedChanged(FavHistoryActivity.this);
                Window window = dialog.getWindow();
                dialog.setPosition(position);
                dialog.setIndex(index);
                window.setWindowAnimations(R.style.dialogstyle1);
                dialog.show();
                // Returning true consumes the long press, so the plain item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Both branches send the same parameters and differ only in endpoint. Both use code 305,
        // so refreshUI handles either list.
        if (index == 1){
            String op_user = SharedPreferencesUtil.getStringData(mContext,"UserName","UserName",null);
            Map<String,String> map = new HashMap<String, String>();
            map.put("user_id", ApplicationVar.getUserId(FavHistoryActivity.this));
            map.put("op_user",op_user);
            map.put("stock", ApplicationVar.getStock(FavHistoryActivity.this)+"");
            map.put("page_size","20");
            map.put("page_no",pageIndex+"");
            c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/GetFavorite"),map,305);
        }else{
            String op_user = SharedPreferencesUtil.getStringData(mContext,"UserName","UserName",null);
            Map<String,String> map = new HashMap<String, String>();
            map.put("user_id", ApplicationVar.getUserId(FavHistoryActivity.this));
            map.put("op_user",op_user);
            map.put("stock", ApplicationVar.getStock(FavHistoryActivity.this)+"");
            map.put("page_size","20");
            map.put("page_no",pageIndex+"");
            c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/GetFootPrint"),map,305);
        }
    }

    /**
     * Dispatches replies by request code: 305 for list pages, PRODUCTDELETE for a single delete,
     * and 308 and 309 for clear-all. Any other code is ignored.
     */
    @Override
    public void OnResponse(String result, int connectType) {
        // A null result is dropped with no message; only the pull indicators are finished.
        if (result == null) {
            if (connectType == 305) {
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
            return;
        }
        switch (connectType) {
            case 305:
                refreshUI(result);
                break;
            case ApplicationVar.requestType.PRODUCTDELETE:
                // A reply other than SUCCESS shows the server's return_msg and leaves the list
                // untouched.
                BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                if (baseModel.getReturn_code().equals("SUCCESS")){
                    ToastUtil.showMessage(FavHistoryActivity.this,"取消成功");
                    // List.remove(Object) drops the first element equal to deleteItem; if none
                    // matches, the list stays as it is.
                    Products.remove(deleteItem);
                    newsAdapter.setList(Products);
                    newsAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showMessage(getApplicationContext(),baseModel.getReturn_msg());
                }
                break;
            case 308:
                BaseModel baseModel1 = DataPaser.json2Bean(result, BaseModel.class);
                if (baseModel1.getReturn_code().equals("SUCCESS")){
                    ToastUtil.showMessage(FavHistoryActivity.this,"操作成功");
                    Products.clear();
                    newsAdapter.setList(Products);
                    newsAdapter.notifyDataSetChanged();
                    // Products was just cleared, so the size checks always hold and the panel
                    // depends on index alone. For any index other than 1 or 3, no panel is shown
                    // and the list view keeps its current visibility.
                    if (index == 1 && Products.size() ==0){
                        lin_no_fav.setVisibility(View.VISIBLE);
                        lin_no_foot.setVisibility(View.GONE);
                        lv_fav_history.setVisibility(View.GONE);
                    }else if (index == 3 && Products.size() ==0){
                        lin_no_fav.setVisibility(View.GONE);
                        lin_no_foot.setVisibility(View.VISIBLE);
                        lv_fav_history.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtil.showMessage(getApplicationContext(),baseModel1.getReturn_msg());
                }
                break;
            case 309:
                // Same handling as code 308; the two clear-all replies differ only in which
                // endpoint produced them.
                BaseModel baseModel2 = DataPaser.json2Bean(result, BaseModel.class);
                if (baseModel2.getReturn_code().equals("SUCCESS")){
                    ToastUtil.showMessage(FavHistoryActivity.this,"操作成功");
                    Products.clear();
                    newsAdapter.setList(Products);
                    newsAdapter.notifyDataSetChanged();
                    if (index == 1 && Products.size() ==0){
                        lin_no_fav.setVisibility(View.VISIBLE);
                        lin_no_foot.setVisibility(View.GONE);
                        lv_fav_history.setVisibility(View.GONE);
                    }else if (index == 3 && Products.size() ==0){
                        lin_no_fav.setVisibility(View.GONE);
                        lin_no_foot.setVisibility(View.VISIBLE);
                        lv_fav_history.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtil.showMessage(getApplicationContext(),baseModel2.getReturn_msg());
                }
                break;
        }
    }

    /**
     * Appends one 305 page to Products. Example: the first load sends page_no 1 and gets 20 items,
     * so pageIndex becomes 2 and the next pull-up asks for page 2. An empty page still raises
     * pageIndex but passes false to setmLockFoot.
     */
    private void refreshUI(String result) {
        FavrProductListModel listResponseModel = DataPaser.json2Bean(result, FavrProductListModel.class);
        if (listResponseModel.getReturn_code().equals("SUCCESS")){
            pageIndex++;
            List<FavrProductListModel.ResultEntity.DataEntity> list = listResponseModel.getResult().getData();
            if(list.size() == 0 ){
                mPullToRefreshView.setmLockFoot(false);
            }else {
                mPullToRefreshView.setmLockFoot(true);
            }
            for (FavrProductListModel.ResultEntity.DataEntity i: list) {
                Products.add(i);
            }
            // Picks the visible view: the favorites-empty panel for index 1 with no rows, the
            // footprint-empty panel for index 3 with no rows, otherwise the list. An index other
            // than 1 or 3 shows the list even when it is empty.
            if (index == 1 && Products.size() ==0){
                lin_no_fav.setVisibility(View.VISIBLE);
                lin_no_foot.setVisibility(View.GONE);
                lv_fav_history.setVisibility(View.GONE);
            }else if (index == 3 && Products.size() ==0){
                lin_no_fav.setVisibility(View.GONE);
                lin_no_foot.setVisibility(View.VISIBLE);
                lv_fav_history.setVisibility(View.GONE);
            }else{
                lin_no_fav.setVisibility(View.GONE);
                lin_no_foot.setVisibility(View.GONE);
                lv_fav_history.setVisibility(View.VISIBLE);
            }
            // The adapter gets the same Products object every time, followed by a redraw.
            newsAdapter.setList(Products);
            newsAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.showMessage(FavHistoryActivity.this,listResponseModel.getReturn_msg());
        }
        // One handler serves both pull directions, so both indicators are finished whichever
        // one started the load, on success or failure.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void getChoiceData(int index, int position) {
        // Deletes one row. It stores the row in deleteItem before sending so the PRODUCTDELETE
        // reply can remove it, and sends the list type from the dialog as favorite_type.
        Map<String,String> params = new HashMap<String, String>();
        params.put("user_id", ApplicationVar.getUserId(mContext));
        params.put("op_user", SharedPreferencesUtil.getStringData(mContext,"UserName","UserName",null));
        deleteItem = Products.get(position);
        params.put("product_id", Products.get(position).getProductid()+"");
        params.put("favorite_type", index+"");
        c2BHttpRequest.setSize(false);
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.PRODUCTDELETE),params,ApplicationVar.requestType.PRODUCTDELETE);
    }

    @Override
    public void getChoiceData(String result, int ProductSN) {
        // Opens the details screen with the product number and the fetched details string as
        // extras, so that screen receives the data with the intent.
        Intent intent3 = new Intent(mContext,GoodDetailsActivity.class);
        intent3.putExtra("ProductSN",ProductSN);
        intent3.putExtra("result",result);
        mContext.startActivity(intent3);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the page at pageIndex and appends it; after a successful load pageIndex already
        // points one past the last requested page.
        initData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Waits one second, then empties the list, passes true to setmLockFoot, resets pageIndex
        // to 1 and reloads. The old rows stay on screen until the delay ends.
        mPullToRefreshView.postDelayed(new Runnable() {

			@Override
            public void run() {
                Products.clear();
                newsAdapter.notifyDataSetChanged();
                mPullToRefreshView.setmLockFoot(true);
                pageIndex = 1;
                initData();
            }
        }, 1000);
    }
}
