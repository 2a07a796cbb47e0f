/*
 * Supplies a fixed four-row menu: member card, coupons, settings and feedback. Each row gets its
 * label and background icon from a switch on position. A new row view is inflated on every getView
 * call.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberInfoModel;

public class AdapterListLogined extends BaseAdapter {

    private Context mContext;
    private MemberInfoModel repAccountMyInfoModel;
    public AdapterListLogined(Context context, MemberInfoModel repAccountMyInfoModel) {
        mContext = context;
        this.repAccountMyInfoModel = repAccountMyInfoModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.member_list_item_logined, null);
        TextView ctvLogined = (TextView) view.findViewById(R.id.ctv_logined);
        TextView tvAllOrder = (TextView) view.findViewById(R.id.ctv_allorder);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        // The cases cover positions 0 to 3, matching the 4 returned by getCount. A new row needs a
        // new case and a larger count.
        switch (position) {
            case 0:
                ctvLogined.setText("我的会员卡");
                ivIcon.setBackgroundResource(R.drawable.icon_myaccount_red_packets);
                break;
            case 1:
                ctvLogined.setText("我的优惠券");
                ivIcon.setBackgroundResource(R.drawable.icon_myaccount_coupon);
                break;
            case 2:
                ctvLogined.setText("设置");
                ivIcon.setBackgroundResource(R.drawable.icon_myaccount_touch_money);
                break;
            case 3:
                ctvLogined.setText("意见反馈");
                ivIcon.setBackgroundResource(R.drawable.icon_myaccount_total_point);
                break;
        }
        return view;
    }

    /**
     * Reassigned on every getView call, so it only refers to the icon of the row built last.
     */
    private ImageView ivIcon;

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are returned, so click handling has to go by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
