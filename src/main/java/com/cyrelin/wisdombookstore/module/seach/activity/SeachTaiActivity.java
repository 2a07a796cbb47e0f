/*
 * Search screen that shows the stored search history and also loads a set of tags from the server
 * into a grid. The history part uses SearchDao for entries and refreshes searchs and the adapter
 * together; a typed query or a tapped entry opens GoodsListActivity with "indexName" and closes
 * this screen. initData posts "/API/Product/GetClassify" with the stock value under request code
 * 100. OnResponse matches that code, stores the parsed list in results and builds the grid adapter
 * from it. A tapped tag opens GoodsListActivity with that tag's id under "TagIds" instead of a
 * search term.
 */
package com.cyrelin.wisdombookstore.module.seach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.db.dao.SearchDao;
import com.cyrelin.wisdombookstore.common.db.entity.Search;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.edittext.AutoClearEditText;
import com.cyrelin.wisdombookstore.common.view.gridview.NoScrollGridView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.seach.InformationDeskModel;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.seach.adapter.SeachAdapter;
import com.cyrelin.wisdombookstore.module.seach.adapter.SeachTaiAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeachTaiActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private Button search_button;
    private AutoClearEditText search_edit;
    private ListView search_list;
    private List<Search> searchs = new ArrayList<>();
    private SearchDao searchDao;
    private SeachAdapter seachAdapter;
    private NoScrollGridView gv_tai;
    private SeachTaiAdapter seachTaiAdapter;
    /**
     * Null until a successful response with code 100 arrives; the grid's adapter is built from
     * this same list, so grid positions line up with it.
     */
    private List<InformationDeskModel.InformationDeskResult> results;
    /**
     * The activity is passed in as the HttpListener whose OnResponse handles the replies.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seach_tai_activity_activity);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        gv_tai = (NoScrollGridView) findViewById(R.id.gv_tai);
        findViewById(R.id.back).setOnClickListener(this);
        search_button = (Button) findViewById(R.id.search_button);
        search_edit = (AutoClearEditText) findViewById(R.id.search_edit);
        search_button.setOnClickListener(this);
        findViewById(R.id.delete_history).setOnClickListener(this);
        search_list = (ListView) findViewById(R.id.search_list);
        seachAdapter = new SeachAdapter(this, searchs);
        search_list.setAdapter(seachAdapter);
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-reads the entry by name so its stored record is updated before the search
                // runs.
                Search search = searchDao.isSearch(searchs.get(position).getName());
                if (search != null) {
                    searchDao.update(search);
                }
                MyActivityManager.getInstance().killActivity(GoodsListActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("indexName", searchs.get(position).getName());
                openActivity(GoodsListActivity.class, bundle1);
                finish();
            }
        });

        // Tag positions index into results, the list the grid's adapter was built from in
        // OnResponse.
        gv_tai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyActivityManager.getInstance().killActivity(GoodsListActivity.class);
                Bundle bundle = new Bundle();
                // The numeric id becomes a string through concatenation; on this path the goods
                // list gets "TagIds" and no "indexName".
                bundle.putString("TagIds", results.get(position).id + "");
                openActivity(GoodsListActivity.class, bundle);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        searchDao = new SearchDao(this);
        // initView has already created seachAdapter, so the loaded history is pushed into it at
        // once.
        searchs = searchDao.queryMyFootprintAll();
        if (seachAdapter != null) {
            seachAdapter.setStrings(searchs);
            seachAdapter.notifyDataSetChanged();
        }
        Map<String, String> params=new HashMap<>();
        // The stock value from ApplicationVar is sent as text; the request code 100 below is what
        // OnResponse switches on.
        params.put("stock",ApplicationVar.getStock(this)+"");
        c2BHttpRequest.setSize(false);
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Product/GetClassify"), params, 100);
        // Stores the loader from ImageLoadUtils in imageLoadObj, a field this class inherits from
        // BaseActivity.
        imageLoadObj = ImageLoadUtils.initImageLoad(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_button:
                MyActivityManager.getInstance().killActivity(GoodsListActivity.class);
                // Spaces are removed before the term is stored or searched; an empty term skips
                // the history write but still opens the list.
                String stringEndsWith = search_edit.getText().toString().replace(" ", "");
                if (!stringEndsWith.equals("")) {
                    Search search = searchDao.isSearch(stringEndsWith);
                    if (search == null) {
                        // New terms are inserted with the current time; known ones go through
                        // update, so a repeated term is not inserted again.
                        searchDao.insert(new Search(0, stringEndsWith, System.currentTimeMillis()));
                    } else {
                        searchDao.update(search);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("indexName", stringEndsWith);
                openActivity(GoodsListActivity.class, bundle);
                finish();
                break;
            case R.id.delete_history:
                searchDao.deleteAll();
                // Reloads so the field and the adapter both reflect the cleared table.
                searchs = searchDao.queryMyFootprintAll();
                seachAdapter.setStrings(searchs);
                seachAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null result counts as a network failure, and the only effect is a toast asking the
        // user to check the connection.
        if (result != null) {
            switch (connectType) {
                case 100:
                    InformationDeskModel baseModel = DataPaser.json2Bean(result, InformationDeskModel.class);
                    // On any return code other than SUCCESS the server message is shown, and the
                    // grid keeps whatever adapter it already had.
                    if (baseModel.getReturn_code().equals("SUCCESS")) {
                        results = baseModel.result;
                        gv_tai.setAdapter(new SeachTaiAdapter(this, results));
                    } else {
                        ToastUtil.showMessage(mContext, baseModel.getReturn_msg());
                    }
                    break;
            }
        } else {
            ToastUtil.showMessage(mContext, "请检查网络连接！");
        }
    }
}
