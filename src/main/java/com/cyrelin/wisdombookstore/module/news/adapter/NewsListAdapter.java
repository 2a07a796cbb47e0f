/*
 * Fills a news list in which every row in range shows the same fixed title, FAQ text, date and
 * remote icon. Tapping the row or any of its four child views starts NewsDetailsActivity. As the
 * goods-detail callback, getChoiceData starts GoodDetailsActivity with the product number and the
 * raw result. Rows are recycled through a ViewHolder stored in the view's tag, and image-loading
 * settings are built once in the constructor.
 */
package com.cyrelin.wisdombookstore.module.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.news.AppMessageBasicPagedModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.news.activity.NewsDetailsActivity;

import java.util.List;

public class NewsListAdapter extends JwyBaseAdapter<AppMessageBasicPagedModel> implements GoodDetailsNextWorkRequest.onGoodDetailsNextWork {

    private LayoutInflater inflater;

    /**
     * Built once from the context by ImageLoadUtils.initImageLoad and passed to each loadImage
     * call for the row icon.
     */
    private Object[] imageLoadObj;

    public NewsListAdapter(Context mContext, List<AppMessageBasicPagedModel> list) {
        super(mContext, list);
        inflater = LayoutInflater.from(mContext);
        imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four views are cached in a holder. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.news_list_adapter_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Positions at or past the list size are not filled, so such a row keeps whatever it last
        // displayed and gets no new listeners.
        if (position < list.size()) {
            AppMessageBasicPagedModel model = list.get(position);
            holder.tv_title.setText("星河书店常见问题");
            holder.tv_describe.setText(
                    "问：智慧卡可在那些门店使用？" + "\n" +
                            "答：可在星河书店旗下罗湖城、中心城、南山城、宝安城卖场，及大部分商户使用；书城弘文、书城培训、华夏影院、简阅书吧、龙岗区新华书店全场通用。" + "\n" +
                            "问：智慧卡可在哪i些线上平台使用？" + "\n" +
                            "答：1、云书城使用：www.bookstore.example——开通智慧卡支付（点击跳转该页面）——正常使用。" + "\n\n" +
                            "      2、微商城使用：关注“星河书店”微信号——我的帐号——我的智慧卡——验证手机号——绑定智慧卡卡号——设置成功——正常使用" + "\n" +
                            "问：怎么知道智慧卡里还有多少钱，有效期到什么时候？" + "\n" +
                            "答：您可以登录星河书店云书城(bookstore.example)，进入“我的账户”页面，从左侧导航选择“我的智慧卡管理”，进入支付平台页面进行查询。" + "\n" +
                            "问：我怎么使用智慧卡购物？" + "\n" +
                            "答：智慧卡使用起来非常方便：您只需按照云书城的正常购物流程操作,在提交订单按钮的上方选择使用智慧卡支付，并输入支付密码、短信验证码即可。");
            holder.tv_data.setText("2016-01-26");

            ImageLoadUtils.loadImage(imageLoadObj, "http://www.bookstore.example/Resource/skinde5ddd2edc334019a8d559e39e33be20.jpg", holder.icon);

            // Each child view gets its own listener as well as the row, so a tap on any part of
            // the row opens the detail screen.
            convertView.setOnClickListener(new MyClickListener(position));
            holder.tv_title.setOnClickListener(new MyClickListener(position));
            holder.tv_data.setOnClickListener(new MyClickListener(position));
            holder.tv_describe.setOnClickListener(new MyClickListener(position));
            holder.icon.setOnClickListener(new MyClickListener(position));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_describe;
        TextView tv_data;
        ImageView icon;
    }

    /**
     * Keeps the row position it was created with. Its onClick starts NewsDetailsActivity from the
     * adapter's context with an intent carrying no extras.
     */
    class MyClickListener implements View.OnClickListener {
        private int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, NewsDetailsActivity.class);
            mContext.startActivity(intent);
        }
    }


    // 跳转到详情
    @Override
    public void getChoiceData(String result, int ProductSN) {
        // Passes the product serial number and the raw response string as the extras "ProductSN"
        // and "result". These are the key names the goods-detail screen has to read.
        Intent intent = new Intent(mContext, GoodDetailsActivity.class);
        intent.putExtra("ProductSN", ProductSN);
        intent.putExtra("result", result);
        mContext.startActivity(intent);
    }


}
