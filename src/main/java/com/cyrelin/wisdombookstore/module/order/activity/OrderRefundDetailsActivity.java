/*
 * Shows the state of the refund on one order. onCreate binds every view and then calls initData,
 * which reads the "orderSN" extra and posts the order-info request tagged 122. OnResponse parses
 * the reply, fills the text fields from the first refund entry and passes its handle status to
 * setViewVisibility. That helper chooses which blocks are shown and recolours the three status
 * views, the two lines and their labels to match the status. The views must be bound before
 * initData runs, because the reply writes straight into them.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.order.OrderDetailResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class OrderRefundDetailsActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * Built with this activity as the listener, so replies come back through OnResponse.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    /**
     * The four blocks whose visibility setViewVisibility switches by refund status.
     */
    private LinearLayout tuikuan1;
    private LinearLayout tuikuan2;
    private LinearLayout tuikuan21;
    private LinearLayout tuikuan3;

    private TextView cet_yuanyin;
    private TextView date;
    private TextView tv_price;

    private TextView tv_back_tujing;
    private TextView tv_yuanyin;
    private TextView tv_shangjia_date;
    private TextView tv_state;
    private TextView tv_beizhu;
    /**
     * tv_yuan1 to tv_yuan3 get new backgrounds per status, and tv_shenqing, tv_shangjia and
     * tv_chuli new text colours, together with line and line1.
     */
    private TextView tv_yuan1;
    private TextView tv_yuan2;
    private TextView tv_yuan3;
    private TextView tv_shenqing;
    private TextView tv_shangjia;
    private TextView tv_chuli;
    private String orderSN;
    private View line;
    private View line1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_details);
        findViewById(R.id.back).setOnClickListener(this);
        tuikuan1 = (LinearLayout) findViewById(R.id.tuikuan1);
        tuikuan2 = (LinearLayout) findViewById(R.id.tuikuan2);
        tuikuan21 = (LinearLayout) findViewById(R.id.tuikuan21);
        tuikuan3 = (LinearLayout) findViewById(R.id.tuikuan3);

        cet_yuanyin = (TextView) findViewById(R.id.cet_yuanyin);

        date = (TextView) findViewById(R.id.date);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_back_tujing = (TextView) findViewById(R.id.tv_back_tujing);
        tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
        tv_shangjia_date = (TextView) findViewById(R.id.tv_shangjia_date);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        tv_yuan1 = (TextView) findViewById(R.id.tv_yuan1);
        tv_yuan2 = (TextView) findViewById(R.id.tv_yuan2);
        tv_yuan3 = (TextView) findViewById(R.id.tv_yuan3);
        tv_shenqing=(TextView) findViewById(R.id.tv_shenqing);
        tv_shangjia=(TextView) findViewById(R.id.tv_shangjia);
        tv_chuli=(TextView) findViewById(R.id.tv_chuli);
        line=findViewById(R.id.line);
        line1=findViewById(R.id.line1);
        // Called last, after every findViewById, because the reply handler writes into these
        // fields.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The request goes out as soon as the screen opens; afterwards the back button is the only
        // control that is handled.
        orderSN = getIntent().getStringExtra("orderSN");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", ApplicationVar.getUserId(this));
        params.put("order_id",orderSN+"");
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Order/GetOrderInfo"), params,
                122);
    }

    @Override
    public void OnResponse(String result, int connectType) {
        if (result != null) {
            switch (connectType) {

                case 122:
                    OrderDetailResponseModel msg = DataPaser.json2Bean(result, OrderDetailResponseModel.class);
                    if (msg.getReturn_code().equals("SUCCESS")){
                        // An order with no refund entries leaves every field at its layout
                        // default; when there are several, only index 0 is shown.
                        if (msg.result.getOrderRefund().size()!=0){
                            OrderDetailResponseModel.OrderDetailResult.OrderRefund orderRefund = msg.result.getOrderRefund().get(0);
                            cet_yuanyin.setText("申请原因:" + orderRefund.getRefundRemark());
                            // The T separator in the server timestamp becomes a space for display.
                            date.setText(orderRefund.getApplyForTime().replace("T", " "));

                            // The amount is formatted by Utils.setdoublePlaces and prefixed with
                            // the yuan sign.
                            tv_price.setText("申请金额：￥" + Utils.setdoublePlaces(orderRefund.getRefundMoney()));

                            tv_back_tujing.setText("返回途径：" + orderRefund.getRefundTypeValue());
                            tv_yuanyin.setText("退款原因：" + orderRefund.getRefundRemark());
                            tv_shangjia_date.setText(orderRefund.getHandleTime().replace("T", " "));
                            // Status 0 reads processing, 1 refunded and 2 rejected; any other
                            // value leaves the label empty after its prefix.
                            String state = "";
                            switch (orderRefund.getHandleStatus()){
                                case 0:
                                    state = "处理中";
                                    break;
                                case 1:
                                    state = "已退款";
                                    break;
                                case 2:
                                    state = "已拒绝";
                                    break;
                            }
                            // With an unknown status, setViewVisibility changes nothing and the
                            // layout keeps its defaults.
                            setViewVisibility(orderRefund.getHandleStatus());
                            tv_state.setText("退款状态：" + state);
                            tv_beizhu.setText("商家备注：" + orderRefund.getAdminRemark());
                        }
                    } else {
                        // The error toast uses the application context here rather than mContext.
                        ToastUtil.showMessage(getApplicationContext(), msg.getReturn_msg());
                    }

                    break;

            }
        }
    }

    /**
     * Draws two states. For 0, tuikuan2 and tuikuan21 are shown and tuikuan3 is hidden. The first
     * two tv_yuan views get purple_bg2 and the third gets purple_bg3, line1 and tv_chuli take
     * purple1, and the rest take purple. For 1 and 2, tuikuan3 replaces tuikuan21 and every view,
     * line and label takes the plain purple styling. tuikuan1 is hidden in both states.
     */
    private void setViewVisibility(int i){
        switch (i){
            case 0:
                tuikuan1.setVisibility(View.GONE);
                tuikuan2.setVisibility(View.VISIBLE);
                tuikuan21.setVisibility(View.VISIBLE);
                tuikuan3.setVisibility(View.GONE);
                tv_yuan1.setBackground(getResources().getDrawable(R.drawable.purple_bg2));
                tv_yuan2.setBackground(getResources().getDrawable(R.drawable.purple_bg2));
                tv_yuan3.setBackground(getResources().getDrawable(R.drawable.purple_bg3));
                line.setBackgroundColor(getResources().getColor(R.color.purple));
                line1.setBackgroundColor(getResources().getColor(R.color.purple1));
                tv_shenqing.setTextColor(getResources().getColor(R.color.purple));
                tv_shangjia.setTextColor(getResources().getColor(R.color.purple));
                tv_chuli.setTextColor(getResources().getColor(R.color.purple1));
                break;
            case 1:
            // Refunded and rejected share one layout; only the status text tells them apart.
            case 2:

                tuikuan1.setVisibility(View.GONE);
                tuikuan2.setVisibility(View.VISIBLE);
                tuikuan21.setVisibility(View.GONE);
                tuikuan3.setVisibility(View.VISIBLE);
                tv_yuan1.setBackground(getResources().getDrawable(R.drawable.purple_bg2));
                tv_yuan2.setBackground(getResources().getDrawable(R.drawable.purple_bg2));
                tv_yuan3.setBackground(getResources().getDrawable(R.drawable.purple_bg2));
                line.setBackgroundColor(getResources().getColor(R.color.purple));
                line1.setBackgroundColor(getResources().getColor(R.color.purple));
                tv_shenqing.setTextColor(getResources().getColor(R.color.purple));
                tv_shangjia.setTextColor(getResources().getColor(R.color.purple));
                tv_chuli.setTextColor(getResources().getColor(R.color.purple));
                break;
        }
    }

}
