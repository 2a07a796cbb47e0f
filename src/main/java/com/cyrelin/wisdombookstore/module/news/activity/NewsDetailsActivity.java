/*
 * Shows a message detail screen. initView fills the title, date and body with a fixed
 * question-and-answer text and wires the back button. OnResponse turns a detail reply tagged 302
 * into rows appended to the lins container. Each returned item becomes either a text row or a
 * full-width image row, depending on its ItemType. onCreate calls initData before initView, and
 * rows can only be added once initView has bound lins.
 */
package com.cyrelin.wisdombookstore.module.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.imageview.AspectRatioImageView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.news.AppMessageBasicPagedModel;
import com.cyrelin.wisdombookstore.models.responsemodels.news.AppMessageDetailResponseModel;
import com.cyrelin.wisdombookstore.module.news.adapter.NewsDetailsAdapter;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情
 */
public class NewsDetailsActivity extends BaseActivity implements HttpListener {
    private NewsDetailsAdapter newsDetailsAdapter;
    private TextView tv_title,tv_describe,tv_data;
    private int messageSN;
    private LinearLayout lins;
    /**
     * Replaced as a whole by the reply's Data list in OnResponse; the initial empty list is never
     * filled in place.
     */
    private List<AppMessageDetailResponseModel.AppMessageDetail> list = new ArrayList<AppMessageDetailResponseModel.AppMessageDetail>();
    private AppMessageBasicPagedModel Messages;
    /**
     * Created during field initialization and registers this activity as the HttpListener whose
     * OnResponse method is implemented below.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details_activity_layout);
        // initData has an empty body, so the screen's content comes only from initView and any
        // later OnResponse call.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_data = (TextView) findViewById(R.id.tv_data);
        lins = (LinearLayout) findViewById(R.id.lins);
        // The date, title and body are fixed strings, not values taken from a reply.
        tv_data.setText("2016-01-26");
        tv_title.setText("深圳书城常见问题");
        tv_describe.setText("问：智慧卡可在那些门店使用？"+
                "\n答：可在深圳书城旗下罗湖城、中心城、南山城、宝安城卖场，及大部分商户使用；书城弘文、书城培训、华夏影院、简阅书吧、龙岗区新华书店全场通用。"+
                "\n问：智慧卡可在哪i些线上平台使用？"+
                "\n答：1、云书城使用：www.shop.example——开通智慧卡支付（点击跳转该页面）——正常使用。"+
                "\n\n      2、微商城使用：关注“深圳书城”微信号——我的帐号——我的智慧卡——验证手机号——绑定智慧卡卡号——设置成功——正常使用"+
                "\n问：怎么知道智慧卡里还有多少钱，有效期到什么时候？"+
                "\n答：您可以登录深圳书城云书城(shop.example)，进入“我的账户”页面，从左侧导航选择“我的智慧卡管理”，进入支付平台页面进行查询。"+
                "\n问：我怎么使用智慧卡购物？"+
                "\n答：智慧卡使用起来非常方便：您只需按照云书城的正常购物流程操作,在提交订单按钮的上方选择使用智慧卡支付，并输入支付密码、短信验证码即可。");
        // The back control just finishes the activity, without setting a result.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void OnResponse(String response, int connectType) {
        if (response != null) {
            switch (connectType) {
                case 302:
                    AppMessageDetailResponseModel appMessageDetailResponse = DataPaser.json2Bean(response, AppMessageDetailResponseModel.class);
                    // Only the code OK is accepted; any other code shows the server's Message and
                    // closes the screen through finish().
                    if (appMessageDetailResponse.Code.equals("OK")) {
                        list = appMessageDetailResponse.Data;
                        // One row layout is inflated per item and appended in list order. For
                        // example, a reply with items of type 1, 2, 1 yields text, image and text
                        // rows from top to bottom.
                        LayoutInflater lf = LayoutInflater.from(mContext);
                        for (int i = 0; i < list.size(); i++) {
                            // Inflating with a null parent drops the row root's layout attributes;
                            // lins applies its own default parameters when the view is added.
                            View view = lf.inflate(R.layout.news_details_adapter_layout,null);
                            TextView content = (TextView) view.findViewById(R.id.content);
                            AspectRatioImageView iv_Image = (AspectRatioImageView) view.findViewById(R.id.iv_Image);
                            AppMessageDetailResponseModel.AppMessageDetail detailResponseModels = list.get(i);
                            // ItemType 1 shows ItemTitle as text; every other value is treated as
                            // an image loaded from ImageUrl.
                            if(detailResponseModels.ItemType == 1){
                                iv_Image.setVisibility(View.GONE);
                                content.setVisibility(View.VISIBLE);
                                content.setText(detailResponseModels.ItemTitle);
                            }else{
                                content.setVisibility(View.GONE);
                                iv_Image.setVisibility(View.VISIBLE);
                                ImageLoadUtils.loadImage(imageLoadObj, detailResponseModels.ImageUrl, iv_Image);
                                // The image width is forced to ApplicationVar.width on each row,
                                // and invalidate requests a redraw after the new parameters are
                                // set.
                                ViewGroup.LayoutParams para = iv_Image.getLayoutParams();
                                para.width = ApplicationVar.width;
                                iv_Image.setLayoutParams(para);
                                iv_Image.invalidate();
                            }
                            // Rows are only ever appended, so a second successful reply adds its
                            // rows after the existing ones instead of replacing them.
                            lins.addView(view);
                        }
                    }else{
                        ToastUtil.showMessage(mContext,appMessageDetailResponse.Message);
                        finish();
                    }
                    break;
            }
        }
    }
}
