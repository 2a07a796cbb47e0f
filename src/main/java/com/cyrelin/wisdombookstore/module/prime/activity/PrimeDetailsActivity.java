/*
 * Shows one deal or article: the top fragment loads a page address built from the article id, and
 * the second fragment, inside a DragLayout, lists related products. The "index" extra picks the
 * request: 104 posts to the prime-detail endpoint and any other value to the advisory endpoint.
 * Each successful response replaces Data. Data reaches the second fragment the first time the user
 * drags to the next page, or straight from refreshUI once that drag has happened, with the flag
 * field i recording which case applies.
 */
package com.cyrelin.wisdombookstore.module.prime.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.viewgroup.DragLayout;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.fun.FunDetailsActivitiesResponseResultEntity;
import com.cyrelin.wisdombookstore.module.prime.fragment.BaseViewPrimeFragment;
import com.cyrelin.wisdombookstore.module.prime.fragment.GoodsPrimeFragment;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PrimeDetailsActivity extends FragmentActivity implements HttpListener {
    private int articleId, stock;
    private int index;
    /**
     * Drag flag: 0 until the user first drags to the second page, then 1 for the life of the
     * activity, so later responses go straight to the second fragment.
     */
    private int i = 0;
    private String name, url = "";
    private BaseViewPrimeFragment baseViewFragment;
    private GoodsPrimeFragment imageTextFragment;
    public DragLayout draglayout;

    // 标题
    private TextView tv_title;
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    /**
     * Starts as an empty list, so a drag before any response hands the fragment an empty list;
     * refreshUI later supplies the real one.
     */
    private List<FunDetailsActivitiesResponseResultEntity.Data> Data = new ArrayList<FunDetailsActivitiesResponseResultEntity.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_datails_layout);
        // Must run before the branch below, which reads index, articleId and stock.
        initData();
        // The list screen passes 104 on item taps, so its items take this branch.
        if (index == 104) {
            requestZuiyouhuiServer();
            url = "http://app.shop.example/Prime/Index/" + articleId;
        } else {
            url = "http://app.shop.example/article/Index/" + articleId;
            requestServer();
        }
        // The fragment is given the page address in its constructor, so the address has to be
        // chosen above first.
        baseViewFragment = new BaseViewPrimeFragment(url);
        imageTextFragment = new GoodsPrimeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.first, baseViewFragment).add(R.id.second, imageTextFragment).commit();

        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {

            @Override
            public void onDragNext(int index) {
                switch (index) {
                    case 1:
                        // Only the first drag to page 1 sets the data; later drags leave the
                        // fragment alone.
                        if (PrimeDetailsActivity.this.i == 0) {
                            PrimeDetailsActivity.this.i = 1;
                            PrimeDetailsActivity.this.imageTextFragment.setData(PrimeDetailsActivity.this.Data);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);
        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        // If the "name" extra is absent, getStringExtra returns null and the title is left empty.
        tv_title.setText(name);
    }

    private void initData() {
        articleId = getIntent().getIntExtra("articleId", 0);
        index = getIntent().getIntExtra("index", 0);
        stock = getIntent().getIntExtra("stock", 0);
        name = getIntent().getStringExtra("name");
    }

    private void requestZuiyouhuiServer() {
        // 0 is getIntExtra's default, so a missing "articleId" extra sends no request and the
        // second fragment keeps whatever it has.
        if (articleId != 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("activity_id", articleId + "");
            map.put("activity_id", articleId + "");
            map.put("user_id", ApplicationVar.getUserId(this));
            map.put("page_no", "1");
            map.put("page_size", "30");
            // Both endpoints use connect type 634; OnResponse ignores the type, so either reply
            // goes through refreshUI the same way.
            c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Advisory/GetPrimeDetail"), map,
                    634);
        }
    }

    private void requestServer() {
        if (articleId != 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("stock", stock + "");
            map.put("user_id", "0");
            map.put("advisory_id", articleId + "");
            map.put("page_no", 1 + "");
            map.put("page_size", "30");
            // Same call made before the list screen's search; this branch alone sets it here.
            c2BHttpRequest.setSize(false);
            c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Advisory/GetAdvisory"), map, 634);
        }
    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null result is dropped silently, with no message shown.
        if (result != null) {
            refreshUI(result);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void refreshUI(String result) {
        FunDetailsActivitiesResponseResultEntity model = (FunDetailsActivitiesResponseResultEntity) DataPaser
                .json2Bean(result, FunDetailsActivitiesResponseResultEntity.class);
        // Data is replaced only on "SUCCESS"; otherwise the server's message is shown as a toast
        // and the old list stays.
        if (model.getReturn_code().equals("SUCCESS")) {
            Data = model.result.RelatedArticsProducts.Data;
            // If the user has not dragged yet, the new list waits in Data until onDragNext sends
            // it.
            if (i == 1) {
                imageTextFragment.setData(Data);
            }
        } else {
            ToastUtil.showMessage(PrimeDetailsActivity.this, model.getReturn_msg());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog and tears down both fragments, each null-checked.
        super.onDestroy();
        Utils.dismissLoadDialog();
        if (baseViewFragment != null) {
            baseViewFragment.destroy();
        }
        if (imageTextFragment != null) {
            imageTextFragment.destroy();
        }
        System.gc();
    }

    @Override
    public void destroy() {
        baseViewFragment.destroy1();
    }
}
