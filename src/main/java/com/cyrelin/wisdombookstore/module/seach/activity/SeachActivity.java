/*
 * Shows the search history stored on the device and turns a typed query or a tapped history entry
 * into a GoodsListActivity launch, with the term under "indexName", then closes itself. SearchDao
 * holds the history. searchs is both the list the adapter shows and the list the item click
 * indexes into, so every refresh sets the field and the adapter (through setStrings) together.
 * onCreate must run initView before initData, because initData pushes the loaded history into the
 * adapter that initView creates.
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
import com.cyrelin.wisdombookstore.common.view.edittext.AutoClearEditText;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.seach.adapter.SeachAdapter;

import java.util.ArrayList;
import java.util.List;

public class SeachActivity extends BaseActivity implements View.OnClickListener {

    private Button search_button;
    private AutoClearEditText search_edit;
    private ListView search_list;
    /**
     * Starts empty so the adapter built in initView has a list; initData and the clear-history
     * branch later replace it with a query result.
     */
    private List<Search> searchs = new ArrayList<>();
    private SearchDao searchDao;
    private SeachAdapter seachAdapter;
    /**
     * Read from the launching intent in initData, and -1 when the extra is absent.
     */
    private int CategorySN2;
    private int CategorySN1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seach_activity_activity);
        initView();
        initData();
    }


    @Override
    protected void initView() {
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
                // Looks the tapped name up again so its stored record is updated; a name no longer
                // in the database is still searched but not written.
                Search search = searchDao.isSearch(searchs.get(position).getName());
                if (search != null) {
                    searchDao.update(search);
                }
                // Asks MyActivityManager to kill any existing GoodsListActivity before a new one
                // is opened.
                MyActivityManager.getInstance().killActivity(GoodsListActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("indexName", searchs.get(position).getName());
                openActivity(GoodsListActivity.class, bundle1);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        CategorySN1 = getIntent().getIntExtra("CategorySN1", -1);
        CategorySN2 = getIntent().getIntExtra("CategorySN2", -1);
        searchDao = new SearchDao(this);
        searchs = searchDao.queryMyFootprintAll();
        if (seachAdapter != null) {
            seachAdapter.setStrings(searchs);
            seachAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_button:
                MyActivityManager.getInstance().killActivity(GoodsListActivity.class);
                // Every space is stripped, so "java book" is stored and searched as "javabook".
                String stringEndsWith = search_edit.getText().toString().replace(" ", "");
                // An empty query is not recorded, yet the code below still opens the goods list
                // with an empty indexName.
                if (!stringEndsWith.equals("")) {
                    Search search = searchDao.isSearch(stringEndsWith);
                    // A new term is inserted with the current time in milliseconds; a known term
                    // goes through update, so it is not inserted a second time.
                    if (search == null) {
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
                // Reloads after deleteAll so the field and the adapter both hold the now-empty
                // result.
                searchs = searchDao.queryMyFootprintAll();
                seachAdapter.setStrings(searchs);
                seachAdapter.notifyDataSetChanged();
                break;
        }
    }
}
