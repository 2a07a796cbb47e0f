/*
 * Supplies five fixed order-status cells: to pay, to ship, to receive, completed and refund. Each
 * cell takes its name and icon from two parallel arrays by position, plus a count badge read from
 * the member model's result. getView inflates a new cell on every call and points the shared tvNum
 * field at it before calling setTextNum. setTextNum therefore only works on the cell currently
 * being built.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberInfoModel;

/**
 * 作用：会员页登录后订单相关功能显示<br>
 */


public class AdapterGridLogined extends BaseAdapter {
    private Context mContext;
    private TextView tvNum;
    MemberInfoModel mNum;
    /**
     * getCount uses this length, and icons is indexed by the same position, so both arrays must
     * stay the same length and order.
     */
    private String[] orderSortName = new String[]{"待付款", "待发货", "待收货", "已完成", "退款单"};
    private int[] icons = {R.drawable.icon_myaccount_wait_pay, R.drawable.icon_myaccount_wait_delivery,
            R.drawable.icon_myaccount_wait_receive, R.drawable.icon_myaccount_wait_finish,
            R.drawable.icon_myaccount_commment};

    public AdapterGridLogined(Context context) {
        mContext = context;
    }

    public AdapterGridLogined(MemberInfoModel summaryOder, Context context) {
        this(context);
        // A null model leaves mNum null, and getView then hides every badge.
        if (summaryOder != null) mNum = summaryOder;
    }

    @Override
    public int getCount() {
        return orderSortName.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The argument is the count to show. 0 hides the badge; for example, 3 shows "3" and also
     * stores 3 as the tag.
     */
    public void setTextNum(int position) {
        tvNum.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tvNum.setText(position + "");
        tvNum.setTag(position);
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view reuse: convertView is ignored and a fresh layout is inflated for each position.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.member_grid_item_logined, null);
        tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_myorder_sort);
        TextView tv_name = (TextView) itemView.findViewById(R.id.ctv_myorder_sort);

        if (mNum != null) {
            // If the model exists but its result is null, badge visibility is left as the layout
            // defines it.
            if (mNum.result != null) {
                switch (position) {
                    case 0:
                        setTextNum(mNum.result.getWPayNum());
                        break;
                    case 1:
                        setTextNum(mNum.result.getWDeNum());
                        break;
                    case 2:
                        setTextNum(mNum.result.getWGoodsNum());
                        break;
                    case 3:
                        setTextNum(mNum.result.getCompleteNum());
                        break;
                    case 4:
                        setTextNum(mNum.result.getRENum());
                        break;
                }
            }
        } else {
            tvNum.setVisibility(View.GONE);
        }

        iv_icon.setImageResource(icons[position]);
        tv_name.setText(orderSortName[position]);

        return itemView;
    }
}
