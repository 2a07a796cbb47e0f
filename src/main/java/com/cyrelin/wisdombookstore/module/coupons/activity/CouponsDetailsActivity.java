/*
 * Shows one coupon and lets the user claim it or present its code. initData posts the detail
 * request, and OnResponse, keyed by connectType, fills the views through showCoupon. The status
 * switch in showCoupon either shows the claim button or requests the QR content. A successful
 * claim calls initData again so the page reloads, and the code response is shown both as text and
 * as a QR bitmap.
 */
package com.cyrelin.wisdombookstore.module.coupons.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.coupons.CouponsListResponseModel;
import com.cyrelin.wisdombookstore.models.responsemodels.coupons.CreateTwoDimensionCodeResponseModel;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 优惠券详情。已领取的券显示使用时出示的二维码，可领取的券可在此领取
 */
public class CouponsDetailsActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * Built at field initialisation with this Activity as both context and listener, so every
     * response arrives in OnResponse.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    /**
     * 0 when the ticket_id extra is absent.
     */
    private int ticket_id;
    /**
     * Starts from the Intent and can be null; showCoupon replaces it with the server's code for a
     * claimed coupon.
     */
    private String ticket_code;
    /**
     * The stored UserName preference, or null if none is saved; it is sent with every request
     * here.
     */
    private String op_user;

    private TextView kfcinfo_tvName;
    private TextView kfcinfo_tvJia01;
    private TextView kfcinfo_tvJia02;
    private TextView kfcinfo_tvJia03;
    private TextView kfcinfo_tvZhe01;
    private TextView kfcinfo_tvZhe02;
    private TextView kfcinfo_tvZhe03;
    private TextView kfcinfo_tvTime;
    private TextView kfcinfo_tvGet;
    private TextView kfcinfo_tvGuiZe;
    private TextView kfcinfo_tvMa;
    private ImageView kfcinfo_imMa;
    private RelativeLayout kfcinfo_rlErWeiMa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupons_details_layout);
        // initView runs first because showCoupon and the click handlers use the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        findViewById(R.id.kfcinfo_back).setOnClickListener(this);
        kfcinfo_tvName = (TextView) findViewById(R.id.kfcinfo_tvName);
        kfcinfo_tvJia01 = (TextView) findViewById(R.id.kfcinfo_tvJia01);
        kfcinfo_tvJia02 = (TextView) findViewById(R.id.kfcinfo_tvJia02);
        kfcinfo_tvJia03 = (TextView) findViewById(R.id.kfcinfo_tvJia03);
        kfcinfo_tvZhe01 = (TextView) findViewById(R.id.kfcinfo_tvZhe01);
        kfcinfo_tvZhe02 = (TextView) findViewById(R.id.kfcinfo_tvZhe02);
        kfcinfo_tvZhe03 = (TextView) findViewById(R.id.kfcinfo_tvZhe03);
        kfcinfo_tvTime = (TextView) findViewById(R.id.kfcinfo_tvTime);
        kfcinfo_tvGet = (TextView) findViewById(R.id.kfcinfo_tvGet);
        kfcinfo_tvGuiZe = (TextView) findViewById(R.id.kfcinfo_tvGuiZe);
        kfcinfo_tvMa = (TextView) findViewById(R.id.kfcinfo_tvMa);
        kfcinfo_imMa = (ImageView) findViewById(R.id.kfcinfo_imMa);
        kfcinfo_rlErWeiMa = (RelativeLayout) findViewById(R.id.kfcinfo_rlErWeiMa);
        kfcinfo_tvGet.setOnClickListener(this);
        findViewById(R.id.kfcinfo_imRef).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Because the extras are re-read here, a reload after claiming resets ticket_code to the
        // Intent value before showCoupon sets it again.
        ticket_id = getIntent().getIntExtra("ticket_id", 0);
        ticket_code = getIntent().getStringExtra("ticket_code");
        op_user = SharedPreferencesUtil.getStringData(getApplicationContext(), "UserName", "UserName", null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", ApplicationVar.getUserId(mContext));
        params.put("op_user", op_user);
        params.put("ticket_id", ticket_id + "");
        params.put("ticket_code", ticket_code);
        c2BHttpRequest.setSize(false);
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.COUPONSDETAILS), params,
                ApplicationVar.requestType.COUPONSDETAILS);
    }

    /**
     * 请求券的二维码内容
     */
    private void requestCode() {
        Map<String, String> params = new HashMap<String, String>();
        // Only op_user and ticket_code identify this request, so ticket_code must be set first;
        // the status 4 path assigns it just before calling here.
        params.put("op_user", op_user);
        params.put("ticket_code", ticket_code);
        c2BHttpRequest.setSize(false);
        c2BHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.CREATETWODIMENSIONCODE), params,
                ApplicationVar.requestType.CREATETWODIMENSIONCODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kfcinfo_back:
                finish();
                break;
            case R.id.kfcinfo_imRef:
                // Re-requests the code for the current ticket_code; the text and image are
                // replaced when the response returns.
                requestCode();
                break;
            case R.id.kfcinfo_tvGet:
                // Taps that Utils.isFastDoubleClick flags are ignored, so a quick repeat does not
                // send a second claim.
                if (!Utils.isFastDoubleClick()) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", ApplicationVar.getUserId(mContext));
                    params.put("op_user", op_user);
                    params.put("ticket_id", ticket_id + "");
                    c2BHttpRequest.setSize(false);
                    c2BHttpRequest.postHttpResponse1(UriFactory.getUri(ApplicationVar.RECEIVECOUPONS), params,
                            ApplicationVar.requestType.RECEIVECOUPONS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null result is treated as a network failure for every request type, and no view
        // changes.
        if (result == null) {
            ToastUtil.showMessage(mContext, "请检查网络连接！");
            return;
        }
        switch (connectType) {
            case ApplicationVar.requestType.COUPONSDETAILS:
                CouponsListResponseModel model = DataPaser.json2Bean(result, CouponsListResponseModel.class);
                // SUCCESS with an empty data list still falls to the else branch and shows
                // return_msg; only the first entry is ever displayed.
                if (model.getReturn_code().equals("SUCCESS") && model.result.getData().size() > 0) {
                    showCoupon(model.result.getData().get(0));
                } else {
                    ToastUtil.showMessage(mContext, model.getReturn_msg());
                }
                break;
            case ApplicationVar.requestType.CREATETWODIMENSIONCODE:
                CreateTwoDimensionCodeResponseModel code = DataPaser.json2Bean(result,
                        CreateTwoDimensionCodeResponseModel.class);
                if (code.getReturn_code().equals("SUCCESS")) {
                    // The returned string is both the visible code and the QR payload.
                    kfcinfo_tvMa.setText(code.result);
                    // The QR bitmap is a square 180dp converted to pixels. If encoding fails,
                    // createCode returns null and the image is cleared.
                    kfcinfo_imMa.setImageBitmap(createCode(code.result, Utils.dip2px(mContext, 180)));
                } else {
                    ToastUtil.showMessage(mContext, code.getReturn_msg());
                }
                break;
            case ApplicationVar.requestType.RECEIVECOUPONS:
                BaseModel msg = DataPaser.json2Bean(result, BaseModel.class);
                if (msg.getReturn_code().equals("SUCCESS")) {
                    ToastUtil.showMessage(mContext, "领取成功");
                    // Reloading fetches the coupon again, so the views follow whatever status the
                    // server now reports.
                    initData();
                } else {
                    ToastUtil.showMessage(mContext, msg.getReturn_msg());
                }
                break;
        }
    }

    private void showCoupon(CouponsListResponseModel.CouponsListData data) {
        kfcinfo_tvName.setText(data.getName());
        kfcinfo_tvZhe01.setText(data.getCategory_name());
        kfcinfo_tvJia02.setText(data.getSubtract());
        // 与列表相同：种类4显示Jia01，其他显示Jia03
        if (data.getCategory_id() == 4) {
            kfcinfo_tvJia03.setVisibility(View.GONE);
            kfcinfo_tvJia01.setVisibility(View.VISIBLE);
        } else {
            kfcinfo_tvJia01.setVisibility(View.GONE);
            kfcinfo_tvJia03.setVisibility(View.VISIBLE);
        }
        // Range "0" reads as online use; any other value, including empty, reads as offline.
        kfcinfo_tvZhe02.setText(data.getShopname() + "  " + (data.getRange().equals("0") ? "线上" : "线下") + "使用");
        kfcinfo_tvZhe03.setText(data.getBookcity());
        // Keeps the part before the "T" of each timestamp, so "yyyy-MM-ddTHH:mm:ss" becomes
        // "yyyy.MM.dd", and the line reads start-end. A value without "T" makes substring throw.
        String start = data.getStart_datetime().substring(0, data.getStart_datetime().indexOf("T"));
        String end = data.getEnd_datetime().substring(0, data.getEnd_datetime().indexOf("T"));
        kfcinfo_tvTime.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
        // fill is the minimum spend shown in the rule line.
        kfcinfo_tvGuiZe.setText("满" + data.getFill() + "元可用");
        // 0、3 可领取；4 已领取未使用，出示二维码；1 已使用、2 已过期
        switch (data.getTicket_status()) {
            case 0:
            case 3:
                kfcinfo_tvGet.setVisibility(View.VISIBLE);
                kfcinfo_rlErWeiMa.setVisibility(View.GONE);
                break;
            case 4:
                kfcinfo_tvGet.setVisibility(View.GONE);
                kfcinfo_rlErWeiMa.setVisibility(View.VISIBLE);
                // 刚领取的券进来时没有券码，用返回的券码
                ticket_code = data.getTicket_code();
                requestCode();
                break;
            // Statuses 1 and 2, and any value not listed, hide both the claim button and the code
            // area.
            default:
                kfcinfo_tvGet.setVisibility(View.GONE);
                kfcinfo_rlErWeiMa.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 把文字画成二维码
     */
    private Bitmap createCode(String text, int size) {
        // Delegates to Utils.createCode with equal width and height; a WriterException becomes a
        // null bitmap instead of an error.
        try {
            return Utils.createCode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            return null;
        }
    }
}
