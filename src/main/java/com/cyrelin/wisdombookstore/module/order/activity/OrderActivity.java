/*
 * Shows one page at a time of the user's orders for the state passed in the intent. Each page
 * comes from /API/Order/GetUserOrder and appears in a list inside a pull-to-refresh view.
 * pageIndex is shared state: each successful list response advances it, and resume, a pull-down
 * and a successful confirm or cancel all reset it to 1. The adapter posts handler messages that
 * store the tapped order in data and open a dialog. The dialog's answer reaches getChoiceData,
 * which posts a confirm or close request. Every response comes back to OnResponse, sorted by its
 * connect type: 120 for the list, 125 for confirm and 123 for close.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.gridview.anomaly.XListViewFooter;
import com.cyrelin.wisdombookstore.common.view.scrollview.PullToRefreshView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderListResponseModel;
import com.cyrelin.wisdombookstore.module.cart.dialog.CommonHintDialog;
import com.cyrelin.wisdombookstore.module.order.adapter.OrderUnpayAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's orders for the state passed in the intent. Pull down reloads the list and pull
 * up loads the next page. The adapter posts messages that open the confirm and cancel dialogs.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private TextView tv_title;

    //PullToRefreshView
    private int pageIndex = 1;
    /**
     * refreshUI sets its foot lock to true when a page returns rows and to false when a page is
     * empty or null.
     */
    private PullToRefreshView mPullToRefreshView;
    /**
     * Added under the list and hidden at once. refreshUI hides it again whenever a page comes back
     * without rows.
     */
    private XListViewFooter footer;

    private ListView lv_unpay;
    private OrderUnpayAdapter orderUnpayAdapter;
    private LinearLayout lin_no_order;

    //数据定义
    public List<OrderListResponseModel.Data> Orders = new ArrayList<OrderListResponseModel.Data>();
    /**
     * Holds -1 when the intent has no "state" extra. That leaves the title unset and sends status
     * 0, the same as all orders.
     */
    private int state; //状态 0 全部 1 待付款 2待发货 3待收货 4完成 5退款
    /**
     * The order chosen through the last handler message. getChoiceData reads its id, so a dialog
     * answer depends on the handler having set it first.
     */
    private OrderListResponseModel.Data data;

    /**
     * Built with this activity as both context and listener, so every reply lands in OnResponse
     * with the connect type given to postHttpResponse1.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    /**
     * Message what 1 opens dialog type 3 with position 1, and what 2 opens dialog type 4 with
     * position 2. These positions match the cases in getChoiceData, where 1 confirms the order and
     * 2 closes it. Any other what value is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonHintDialog dialog;
            switch (msg.what) {
                case 1:
                    data = (OrderListResponseModel.Data) msg.obj;
                    dialog = new CommonHintDialog(mContext, R.style.dialog, 3);
                    dialog.setPosition(1);
                    dialog.setOnCheckedChanged(OrderActivity.this);
                    dialog.show();
                    break;
                case 2:
                    data = (OrderListResponseModel.Data) msg.obj;
                    dialog = new CommonHintDialog(mContext, R.style.dialog, 4);
                    dialog.setPosition(2);
                    dialog.setOnCheckedChanged(OrderActivity.this);
                    dialog.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_layout);
        state = getIntent().getIntExtra("state", -1);
        initView();
    }

    /**
     * Builds a view for each adapter position and clears its drawing cache, then has the adapter
     * release its resources. After that it empties the shared image-loader memory cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderUnpayAdapter != null) {
            for (int i = 0; i < orderUnpayAdapter.getCount(); i++) {
                View view = orderUnpayAdapter.getView(i, null, null);
                view.destroyDrawingCache();
            }
            orderUnpayAdapter.destroy();
        }

        // 清除缓存
        ImageLoader.getInstance().clearMemoryCache();

        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate sends no request, so this first load happens here. Coming back to the screen
        // also reloads from page 1.
        pageIndex = 1;
        initData();
    }

    @Override
    protected void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        lv_unpay = (ListView) findViewById(R.id.lv_unpay);

        // The footer is added before setAdapter because older Android versions only accept footer
        // views added before the adapter is set.
        footer = new XListViewFooter(this);
        lv_unpay.addFooterView(footer);
        footer.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        lin_no_order = (LinearLayout) findViewById(R.id.lin_no_order);
        findViewById(R.id.back).setOnClickListener(this);
        // The adapter is given the same Orders list that refreshUI clears and fills, and setList
        // hands it back after each page.
        orderUnpayAdapter = new OrderUnpayAdapter(OrderActivity.this, Orders);
        orderUnpayAdapter.setHandler(handler);
        lv_unpay.setAdapter(orderUnpayAdapter);
        switch (state) {
            case 0:
                tv_title.setText("全部订单");
                break;
            case 1:
                tv_title.setText("待付款订单");
                break;
            case 2:
                tv_title.setText("待发货订单");
                break;
            case 3:
                tv_title.setText("待收货订单");
                break;
            case 4:
                tv_title.setText("已完成订单");
                break;
            case 5:
                tv_title.setText("退款单");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Turns the screen state into the server's status code. For example, state 4 (completed)
        // sends 5, state 5 (refunds) sends 12, and states 0 to 3 pass through unchanged.
        int Status = 0;
        switch (state) {
            case 0:
                Status = 0;
                break;
            case 1:
                Status = 1;
                break;
            case 2:
                Status = 2;
                break;
            case 3:
                Status = 3;
                break;
            case 4:
                Status = 5;
                break;
            case 5:
                Status = 12;
                break;
            default:
                break;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", ApplicationVar.getUserId(this));
        // Requests 20 orders per page at the current pageIndex.
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", "20");
        params.put("status", Status + "");

        c2BHttpRequest.setSize(true);
        // Connect type 120 marks this as the list request, which OnResponse sends on to refreshUI.
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/GetUserOrder"), params, 120);
    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null result is ignored, except that a failed list request still stops the pull
        // indicators.
        if (result != null) {
            BaseModel msg;
            // 123 answers the close request and 125 answers the confirm request. On SUCCESS both
            // show the same toast and reload from page 1. On any other code they show the server's
            // message.
            switch (connectType) {
                case 120:
                    refreshUI(result);
                    break;
                case 123:
                    msg = DataPaser.json2Bean(result, BaseModel.class);
                    if (msg.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(mContext, "操作成功");
                        pageIndex = 1;
                        initData();
                    } else {
                        ToastUtil.showMessage(mContext, msg.getReturn_msg());
                    }
                    break;
                case 125:
                    msg = DataPaser.json2Bean(result, BaseModel.class);
                    if (msg.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(mContext, "操作成功");
                        pageIndex = 1;
                        initData();
                    } else {
                        ToastUtil.showMessage(mContext, msg.getReturn_msg());
                    }
                    break;
                default:
                    break;
            }
        } else if (connectType == 120) {
            refreshResume();
        }
    }

    /**
     * Traced for page 1: Orders is cleared, pageIndex becomes 2, and the pageIndex == 2 check
     * clears again, so the first page replaces the list. A page-2 response raises pageIndex to 3
     * and appends its rows. pageIndex goes up on every SUCCESS, even when the data list is null or
     * empty.
     */
    private void refreshUI(String result) {
        OrderListResponseModel msg = DataPaser.json2Bean(result, OrderListResponseModel.class);
        if (msg.getReturn_code().equals("SUCCESS")) {
            if (pageIndex == 1) {
                Orders.clear();
            }
            pageIndex++;
            List<OrderListResponseModel.Data> list = msg.getResult().getData();
            // A null list only unlocks the foot and hides the footer, leaving Orders and the
            // visible views as they were.
            if (list == null) {
                mPullToRefreshView.setmLockFoot(false);
                footer.setVisibility(View.GONE);
            } else {
                if (list.size() == 0) {
                    mPullToRefreshView.setmLockFoot(false);
                    footer.setVisibility(View.GONE);
                } else {
                    mPullToRefreshView.setmLockFoot(true);
                }

                if (pageIndex == 2) {
                    Orders.clear();
                }
                for (OrderListResponseModel.Data order : list) {
                    Orders.add(order);
                }

                // With no orders at all, the pull view and the list are hidden and the empty-state
                // layout is shown instead.
                if (Orders.size() == 0) {
                    mPullToRefreshView.setVisibility(View.GONE);
                    lin_no_order.setVisibility(View.VISIBLE);
                    lv_unpay.setVisibility(View.GONE);
                } else {
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    lv_unpay.setVisibility(View.VISIBLE);
                    lin_no_order.setVisibility(View.GONE);
                }
                orderUnpayAdapter.setList(Orders);
                orderUnpayAdapter.notifyDataSetChanged();
            }

        } else {
            ToastUtil.showMessage(mContext, msg.getReturn_msg());
        }
        // Runs after success and failure alike, so both pull indicators always stop once a list
        // response is parsed.
        refreshResume();
    }

    private void refreshResume() {
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    /**
     * Asks for the page that pageIndex already points to, since the last successful response
     * advanced it.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        initData();

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a one-second delay, empties the list on screen, locks the foot again and reloads
        // from page 1.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Orders.clear();
                orderUnpayAdapter.notifyDataSetChanged();
                mPullToRefreshView.setmLockFoot(true);
                pageIndex = 1;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getChoiceData(int position) {
        // Both requests send the user id and the id of the order the handler stored in data. They
        // differ only in endpoint and connect type.
        Map<String, String> params;
        switch (position) {
            case 1://确认订单
                params = new HashMap<String, String>();
                params.put("user_id", ApplicationVar.getUserId(OrderActivity.this));
                params.put("order_id", data.getOrderId() + "");
                c2BHttpRequest.setSize(false);
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/ConfirmOrderFinish"), params, 125);
                break;
            case 2://取消订单
                params = new HashMap<String, String>();
                params.put("user_id", ApplicationVar.getUserId(OrderActivity.this));
                params.put("order_id", data.getOrderId() + "");
                c2BHttpRequest.setSize(false);
                c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/CloseOrder"), params, 123);
                break;
            default:
                break;
        }
    }
}
