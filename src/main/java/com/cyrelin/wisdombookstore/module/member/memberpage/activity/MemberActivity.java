/*
 * Hosts the member page, placing either a logged-out or a logged-in fragment into fl_frag_member.
 * Each onResume runs initView, which checks the stored user id: "0" shows UnLoginFragment, and any
 * other id posts the user-info request (type 409) and shows a LoginedFragment built from whatever
 * model the field holds at that moment. When the 409 reply arrives, OnResponse parses it and swaps
 * in a new LoginedFragment with that data. A null reply tagged 408 falls back to UnLoginFragment.
 * Grid item clicks route either to goods details, through GoodDetailsNextWorkRequest and its
 * getChoiceData callback, or to a category list.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberIndexResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberInfoModel;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.adapter.AdapterGridMember;
import com.cyrelin.wisdombookstore.module.member.memberpage.fragment.LoginedFragment;
import com.cyrelin.wisdombookstore.module.member.memberpage.fragment.UnLoginFragment;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用：会员主页<br>
 */

@SuppressLint("NewApi")
public class MemberActivity extends BaseActivity implements
        View.OnClickListener, HttpListener, GoodDetailsNextWorkRequest.onGoodDetailsNextWork {
    public static final int REQUESTCODE = 4001;
    /**
     * Ad entries for the horizontal grid. ItemClickEvent indexes this list by click position, so
     * its order must match the adapter's.
     */
    private List<MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel> gridPath;

    private UnLoginFragment unlFragment;
    private LoginedFragment lFragment;
    private ScrollView sv_member;
    private HorizontalScrollView hzlsMember;
    private GridView gvMember;
    /**
     * Pixel values written by setGrid on each call and used there to size the grid.
     */
    private int columnWidth;
    private int horizontalSpacing;
    private MemberInfoModel repAccountMyInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_mainpage);
        sv_member = (ScrollView) findViewById(R.id.sv_member);
    }


    /**
     * Back is consumed and returns true, so the activity is not finished. "MEMBER_ACTIVITY" is
     * removed from the tab tag list and a broadcast goes to the last remaining tag. For example,
     * if the list is [Home_ACTIVITY, MEMBER_ACTIVITY], the removal leaves size 1, so index 0
     * "Home_ACTIVITY" is broadcast. An empty list gives size-1 == -1, which also falls back to
     * "Home_ACTIVITY".
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainActivity.tagIndex.remove("MEMBER_ACTIVITY");
            String tag = (MainActivity.tagIndex.size() - 1) == -1 ? "Home_ACTIVITY" : MainActivity.tagIndex.get(MainActivity.tagIndex.size() - 1);
            sendBroadcast(new Intent(tag));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The fragment is rebuilt on every resume. commitAllowingStateLoss lets the replace go through
     * even if state has already been saved.
     */
    @Override
    protected void initView() {
        if (ApplicationVar.getUserId(this).equals("0")) {
            unlFragment = new UnLoginFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fl_frag_member, unlFragment);
            ft.commitAllowingStateLoss();
        } else {
            // The request is started before the fragment is built, but this fragment still gets
            // the field's current model. The parsed 409 reply replaces it in OnResponse.
            initData();
            android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
            lFragment = new LoginedFragment(repAccountMyInfoModel);
            ft.replace(R.id.fl_frag_member, lFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Posts user_id and the stored "UserName" as op_user, which is null if none is stored. Tag 409
     * is what OnResponse switches on to parse the reply.
     */
    @Override
    protected void initData() {
        C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
        String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);        //登录操作用户
        Map<String, String> params = new HashMap<>();
        params.put("user_id", ApplicationVar.getUserId(mContext));
        params.put("op_user", op_user);
        c2BHttpRequest.setSize(false);
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/UserInfo"), params, 409);
    }

    /**
     * Calling initView here lets the page follow the current login state each time it returns to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Two separate checks: a null 408 result resets to the logged-out view and sets tokenCode to
     * "NODATA". Any non-null result is then routed by its connect type.
     */
    @Override
    public void OnResponse(String result, int connectType) {
        if (result == null && connectType == 408) {
            unlFragment = new UnLoginFragment(null);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.fl_frag_member, unlFragment);
            ft.commitAllowingStateLoss();
            ApplicationVar.tokenCode = "NODATA";
        }

        if (result != null) {
            switch (connectType) {
                case 409:
                    // Replaces the held model, so later initView calls also start from this data.
                    repAccountMyInfoModel = DataPaser.json2Bean(result, MemberInfoModel.class);
                    lFragment = new LoginedFragment(repAccountMyInfoModel);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.fl_frag_member, lFragment);
                    ft.commitAllowingStateLoss();
                    break;
            }
        }
    }

    private void setHrzlGrid() {
        hzlsMember = (HorizontalScrollView) findViewById(R.id.hzls_member);
        gvMember = (GridView) findViewById(R.id.gv_member);
        setGrid(gvMember, 91, gridPath);
        AdapterGridMember adapter = new AdapterGridMember(this, gridPath);
        gvMember.setAdapter(adapter);
        gvMember.setOnItemClickListener(new ItemClickEvent());
    }

    /**
     * Lays a GridView out as a single row with one column per item, at a fixed width so it can
     * scroll sideways.
     */
    private <T> void setGrid(GridView gridView, int width, List<T> data) {
        final int columnCount = data.size();
        columnWidth = Utils.dip2px(this, width);
        horizontalSpacing = Utils.dip2px(this, 5.0F);
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(columnCount);
        gridView.setHorizontalSpacing(horizontalSpacing);
        // NO_STRETCH keeps each column at exactly columnWidth, so the computed totalWidth matches
        // what is drawn.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // The total is columns plus the gaps between them. For example, 4 items give 4*columnWidth
        // + 3*horizontalSpacing.
        int totalWidth = columnWidth * columnCount + (columnCount - 1) * horizontalSpacing;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
    }

    private class ItemClickEvent implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (gridPath != null) {
                gotoGoods(gridPath.get(position));
            }
        }
    }

    /**
     * LinkType 3 fetches product data by ProductSN and reaches getChoiceData through the listener.
     * LinkType 5 opens the goods list for the two category numbers. Any other type does nothing.
     */
    private void gotoGoods(MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel driftType) {
        switch (driftType.LinkType) {
            case 3:         //商品页
                new GoodDetailsNextWorkRequest(mContext, driftType.ProductSN).setListener(this);
                break;
            case 5: {    //分类页
                Intent intent = new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("CategorySN1", driftType.CategorySN1);
                intent.putExtra("CategorySN2", driftType.CategorySN2);
                mContext.startActivity(intent);

                break;
            }
            default:
                break;
        }
    }

    /**
     * Callback from GoodDetailsNextWorkRequest: passes the fetched data string and product number
     * on to the details screen.
     */
    @Override
    public void getChoiceData(String data, int productSN) {
        Intent intent = new Intent(mContext, GoodDetailsActivity.class);
        intent.putExtra("ProductSN", productSN);
        intent.putExtra("result", data);
        mContext.startActivity(intent);
    }
}
