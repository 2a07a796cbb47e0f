/*
 * Coupon list screen for the logged-in user, with four filter tabs. The stored user name decides
 * the view: without one, a not-logged-in panel is shown and no request is made. With one, initData
 * posts a coupon query using the current state filter, and the reply comes back through OnResponse
 * to refreshUI under request code 632. Tab taps change state, query again and re-highlight the
 * tabs through switchAccount. A claim button inside a row posts a receive request under code 642;
 * on success a popup is shown and the list is reloaded.
 */
package com.cyrelin.wisdombookstore.module.coupons.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.coupons.CouponsListResponseModel;
import com.cyrelin.wisdombookstore.module.coupons.adapter.CouponsListAdapter;
import com.cyrelin.wisdombookstore.module.coupons.popu.LingQuPopuWindow;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 优惠券列表
 *
 */
public class CouponsListActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * Last successful list reply. Row clicks and claim taps index into its data by position, so it
     * must match the rows the adapter is showing.
     */
    private CouponsListResponseModel baseModel;

    private ImageView kfc_back;

    private ListView lv_unpay;
    private ImageView kfc_imnodata1;
    private TextView kfc_tvnodata1;
    private TextView kfc_tvnodata2;
    private ImageView kfc_imlogin;

    private TextView kfc_kelingqu;
    private TextView kfc_yesuse;
    private TextView kfc_nosuse;
    private TextView kfc_overdue;

    private LinearLayout mfc_notlogin;
    private LinearLayout mfc_content;

    /**
     * Filled in initView in tab order, so list index 0 to 3 matches the index values that onClick
     * hands to switchAccount.
     */
    private List<TextView> listTv = new ArrayList<TextView>();  //用来存放类型的TextView

    /**
     * Used only by setData. It maps a row position, as a string key, to a state code that drives
     * the row's look and what its click does.
     */
    private Map<String, String> couponStates = new HashMap<String, String>();

    private Context mContext;

    private List<Map<String, Object>> listmaps = new ArrayList<Map<String, Object>>();
    /**
     * Stays 1 and is sent as a string, so together with page_size 20 only the first 20 coupons are
     * fetched.
     */
    private int page_no = 1;

    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    /**
     * State filter sent with each query and also handed to the adapter: empty for the first tab,
     * then "0", "1" and "2" for the other three.
     */
    private String state = "";

    private List<CouponsListResponseModel.CouponsListData> list = new ArrayList<CouponsListResponseModel.CouponsListData>();

    /**
     * Null when no user name is stored; that is taken as logged out, and no request is made.
     */
    private String op_user;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupons_list_layout);
        mContext = this;
        // initData runs before initView because initView reads op_user, which initData loads, to
        // choose between the list and the not-logged-in panel.
        initData();
        initView();
    }

    @Override
    protected void initData(){
        // Reads key "UserName" from the preferences file "UserName", with null as the default.
        op_user = SharedPreferencesUtil.getStringData(getApplicationContext(), "UserName", "UserName",
                null);
        if (op_user != null) {
            C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", ApplicationVar.getUserId(mContext));
            params.put("op_user", op_user);
            // Supplier is fixed at "0"; state and page_no come from fields, so calling again after
            // a tab change re-queries with the new filter.
            params.put("supplier_id", "0");
            params.put("state", state);
            params.put("page_no", page_no + "");
            params.put("page_size", "20");
            c2BHttpRequest.setSize(false);
            // Request code 632 routes the reply to the list branch of refreshUI.
            c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Ticket/CouponsInfo"), params, 632);
        }
    }

    @Override
    protected void initView(){
        kfc_back = (ImageView) findViewById(R.id.kfc_back);
        kfc_imnodata1 = (ImageView) findViewById(R.id.kfc_imnodata1);
        kfc_imlogin = (ImageView) findViewById(R.id.kfc_imlogin);
        kfc_tvnodata2 = (TextView) findViewById(R.id.kfc_tvnodata2);
        kfc_tvnodata1 = (TextView) findViewById(R.id.kfc_tvnodata1);
        kfc_kelingqu = (TextView) findViewById(R.id.kfc_kelingqu);
        kfc_yesuse = (TextView) findViewById(R.id.kfc_yesuse);
        kfc_nosuse = (TextView) findViewById(R.id.kfc_nosuse);
        kfc_overdue = (TextView) findViewById(R.id.kfc_overdue);
        lv_unpay = (ListView) findViewById(R.id.lv_unpay);
        mfc_notlogin = (LinearLayout) findViewById(R.id.mfc_notlogin);
        mfc_content = (LinearLayout) findViewById(R.id.mfc_content);

        if (op_user != null) {
            mfc_notlogin.setVisibility(View.GONE);
            lv_unpay.setVisibility(View.VISIBLE);
        } else {
            mfc_notlogin.setVisibility(View.VISIBLE);
            lv_unpay.setVisibility(View.GONE);
            kfc_imnodata1.setImageResource(R.drawable.unlogin_icon_03);
            kfc_tvnodata1.setText("");
            kfc_tvnodata2.setText("呜呜~你好像还没有登陆哦~");
        }

        listTv.add(kfc_kelingqu);
        listTv.add(kfc_yesuse);
        listTv.add(kfc_nosuse);
        listTv.add(kfc_overdue);

        kfc_imlogin.setOnClickListener(this);
        kfc_kelingqu.setOnClickListener(this);
        kfc_yesuse.setOnClickListener(this);
        kfc_nosuse.setOnClickListener(this);
        kfc_overdue.setOnClickListener(this);
        kfc_back.setOnClickListener(this);
        lv_unpay.setOnItemClickListener(new ItemClickListener());
        // The activity is passed to the adapter. onClick handles the row claim button id
        // cfc_item_tvGet, whose view tag it reads as the row index.
        myadapter = new CouponsListAdapter(list, this, this);
        lv_unpay.setAdapter(myadapter);
    }

    CouponsListAdapter myadapter;

    /*
     * @Description: 假数据
	 */
    private void setData() {
        // Builds six fixed sample rows, each with a matching couponStates entry keyed by position
        // "0" to "5", then points the list at the adapter with that state map. Tapping a row opens
        // the detail screen with extra "TyPe" set to that row's state; any state other than "0"
        // also shows a toast saying the coupon was already claimed.
        couponStates.clear();
        listmaps.clear();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "儿童书籍折扣优惠");
        map.put("jiage01", "");
        map.put("jiage02", "8");
        map.put("jiage03", "折");
        map.put("zhe01", "折扣卷");
        map.put("zhe02", "* 罗湖城店，线下使用");
        map.put("zhe03", "");
        map.put("time", "2015/06/1--2015/09/01");
        couponStates.put("0", "1");
        listmaps.add(map);


        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("name", "儿童书籍折扣优惠");
        map1.put("jiage01", "");
        map1.put("jiage02", "8");
        map1.put("jiage03", "折");
        map1.put("zhe01", "折扣卷");
        map1.put("zhe02", "* 罗湖城店，线下使用");
        map1.put("zhe03", "");
        map1.put("time", "2015/06/1--2015/09/01");
        couponStates.put("1", "0");
        listmaps.add(map1);

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("name", "儿童书籍折扣优惠");
        map2.put("jiage01", "");
        map2.put("jiage02", "8");
        map2.put("jiage03", "折");
        map2.put("zhe01", "折扣卷");
        map2.put("zhe02", "* 罗湖城店，线下使用");
        map2.put("zhe03", "");
        map2.put("time", "2015/06/1--2015/09/01");
        couponStates.put("2", "0");
        listmaps.add(map2);


        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("name", "儿童书籍折扣优惠");
        map3.put("jiage01", "");
        map3.put("jiage02", "8");
        map3.put("jiage03", "折");
        map3.put("zhe01", "折扣卷");
        map3.put("zhe02", "* 罗湖城店，线下使用");
        map3.put("zhe03", "");
        map3.put("time", "2015/06/1--2015/09/01");
        couponStates.put("3", "2");
        listmaps.add(map3);

        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("name", "儿童书籍折扣优惠");
        map4.put("jiage01", "");
        map4.put("jiage02", "8");
        map4.put("jiage03", "折");
        map4.put("zhe01", "折扣卷");
        map4.put("zhe02", "* 罗湖城店，线下使用");
        map4.put("zhe03", "");
        map4.put("time", "2015/06/1--2015/09/01");
        couponStates.put("4", "3");
        listmaps.add(map4);

        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("name", "儿童书籍折扣优惠");
        map5.put("jiage01", "");
        map5.put("jiage02", "8");
        map5.put("jiage03", "折");
        map5.put("zhe01", "折扣卷");
        map5.put("zhe02", "* 罗湖城店，线下使用");
        map5.put("zhe03", "");
        map5.put("time", "2015/06/1--2015/09/01");
        couponStates.put("5", "2");
        listmaps.add(map5);

        lv_unpay.setVisibility(View.VISIBLE);
        lv_unpay.setAdapter(myadapter);
        myadapter.setselect_1(couponStates);
        myadapter.notifyDataSetChanged();

        lv_unpay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long arg3) {
                ListView listView = (ListView) parent;
                HashMap<String, String> map = (HashMap<String, String>) lv_unpay
                        .getItemAtPosition(position);

                // The position is turned into a string so it matches the keys set above; for
                // example, position 3 looks up "3" and gets "2".
                if (couponStates.get(String.valueOf(position)).equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(),
                            CouponsDetailsActivity.class);
                    Bundle bundl = new Bundle();
                    // 转入参数
                    bundl.putString("TyPe", couponStates.get(String.valueOf(position)));
                    intent.putExtras(bundl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(),
                            CouponsDetailsActivity.class);
                    Bundle bundl = new Bundle();
                    // 转入参数
                    bundl.putString("TyPe", couponStates.get(String.valueOf(position)));
                    intent.putExtras(bundl);
                    startActivity(intent);

                    // 提示当前优惠券的状态
                    Toast.makeText(mContext, "当前优惠券已被领取", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Tag of the last claim button tapped, kept as a string and parsed to the row index.
     */
    private String poiString;

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.kfc_back:
                finish();
                break;
            case R.id.kfc_kelingqu:
                // Each tab sets its state code, re-queries, then highlights itself. The list
                // updates only when the 632 reply arrives, so the old rows show until then.
                state = "";
                initData();
                index = 0;
                switchAccount(index, mContext, listTv);
                break;
            case R.id.kfc_yesuse:
                state = "0";
                initData();
                index = 1;
                switchAccount(index, mContext, listTv);
                break;
            case R.id.kfc_nosuse:
                state = "1";
                initData();
                index = 2;
                switchAccount(index, mContext, listTv);
                break;
            case R.id.kfc_overdue:
                state = "2";
                initData();
                index = 3;
                switchAccount(index, mContext, listTv);
                break;
            case R.id.kfc_imlogin:
                // Opens the login screen and closes this one, so returning after login creates the
                // list again and reloads op_user.
                openActivity(LoginPwdActivity.class);
                this.finish();
                break;
            case R.id.cfc_item_tvGet:
                // The tag is parsed as an integer row index. For example, tag "2" sends the id of
                // baseModel's third coupon as ticket_id.
                poiString = String.valueOf(v.getTag());
                C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(mContext, this);
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",ApplicationVar.getUserId(mContext));
                params.put("op_user",op_user);
                params.put("ticket_id", baseModel.result.getData().get(Integer.parseInt(poiString)).getId() + "");
                c2BHttpRequest.setSize(false);
                // Request code 642 routes the reply to the claim branch of refreshUI.
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Ticket/ReceiveCoupons"), params, 642);
                break;
            default:
                break;
        }
    }

    /**
     * Currently selected tab, 0 to 3, matching the order of listTv.
     */
    private int index;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void switchAccount(int index, Context context, List<TextView> listTv) {
        // Highlights only the tab whose index matches, with blue text; the others get q_black
        // text. Every tab keeps the with_1 background. setBackground needs API 16, which is why
        // the method is marked JELLY_BEAN.
        for (int i = 0; i < listTv.size(); i++) {
            if (index == i) {
                TextView tx = listTv.get(i);
                tx.setBackground(context.getResources().getDrawable(R.color.with_1));//背景颜色
                tx.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                TextView tx = listTv.get(i);
                tx.setBackgroundColor(context.getResources().getColor(R.color.with_1));//背景颜色
                tx.setTextColor(context.getResources().getColor(R.color.q_black));
            }
        }
    }

    @Override
    public void OnResponse(String result, int connectType) {
        refreshUI(result, connectType);
    }


    private void refreshUI(String result, int connectType) {
        // A null result is treated as a network failure, and the user is asked to check the
        // connection.
        if (result != null) {
            switch (connectType) {
                case 632:
                    CouponsListResponseModel model = DataPaser.json2Bean(result, CouponsListResponseModel.class);
                    // A list reply whose return_code is not SUCCESS changes nothing on screen.
                    if (model.getReturn_code().equals("SUCCESS")) {
                        baseModel = model;
                        // An empty list reuses the not-logged-in panel as an empty state: it swaps
                        // the image, hides the login button and sets the first text line. The
                        // break leaves the switch before the adapter is updated.
                        if (baseModel.result.getData().size() == 0) {
                            mfc_notlogin.setVisibility(View.VISIBLE);
                            lv_unpay.setVisibility(View.GONE);
                            kfc_imnodata1.setImageResource(R.drawable.unyouhuiquan_icon_03);
                            kfc_imlogin.setVisibility(View.GONE);
                            kfc_tvnodata1.setText("你还没有优惠券哦~");
                            break;
                        }
                        mfc_notlogin.setVisibility(View.GONE);
                        lv_unpay.setVisibility(View.VISIBLE);
                        // Replaces the list with the reply's data and gives the adapter the
                        // current state, so rows render for the tab that made the request.
                        list = baseModel.result.getData();
                        myadapter.setState(state);
                        myadapter.setList(list);
                        myadapter.notifyDataSetChanged();
                    }
                    break;
                case 642:
                    BaseModel msg2 = DataPaser.json2Bean(result, BaseModel.class);
                    if (msg2.getReturn_code().equals("SUCCESS")) {
                        // After a successful claim, a popup is shown in the kfc_window layout with
                        // this activity's handler, and the list is reloaded with the current state
                        // so the claimed coupon's row refreshes.
                        new LingQuPopuWindow(handler, mContext, (LinearLayout) findViewById(R.id.kfc_window));
                        initData();
                    } else {
                        // A failed claim shows the server's return_msg as a toast.
                        ToastUtil.showMessage(mContext, msg2.getReturn_msg());
                    }
                    break;
            }
        } else {
            ToastUtil.showMessage(mContext, "请检查网络连接！");
        }
    }

    /**
     * Opens the detail screen for the tapped row, passing its ticket_id and ticket_code from
     * baseModel at the same position; the added Bundle is empty.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            ListView listView = (ListView) parent;
            Intent intent = new Intent();
            intent.putExtra("ticket_id",baseModel.result.getData().get(position).getId());
            intent.putExtra("ticket_code",baseModel.result.getData().get(position).getTicket_code());
            intent.setClass(CouponsListActivity.this, CouponsDetailsActivity.class);
            Bundle bundl = new Bundle();
            intent.putExtras(bundl);
            startActivity(intent);
        }
    }

    /**
     * Given to LingQuPopuWindow; handleMessage acts on no message codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {

            }
        }
    };
}
