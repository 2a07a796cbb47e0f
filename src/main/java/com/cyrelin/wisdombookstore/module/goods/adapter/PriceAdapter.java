/*
 * Lists price-range labels. The row at indexSelect gets a visible arrow and purple text, and every
 * other row gets no arrow and black text. Callers change the marked row through setIndexSelect and
 * must then refresh the list before the change shows.
 */
package com.cyrelin.wisdombookstore.module.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;

import java.util.List;

/**
 * 商城列表页面
 */
public class PriceAdapter extends JwyBaseAdapter<String> {

    public PriceAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    /**
     * Position of the marked row. It starts at 0, the first entry, and a value outside the list
     * marks no row.
     */
    private int indexSelect = 0;

    public void setIndexSelect(int indexSelect) {
        this.indexSelect = indexSelect;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_list_adapter_price_layout, null);
            holder = new Holder();
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.iv_price = (TextView) convertView.findViewById(R.id.iv_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.iv_price.setText(list.get(position));
        // Both branches set the arrow and the colour, because a recycled row may still carry the
        // marked look from an earlier position.
        if (indexSelect == position) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.iv_price.setTextColor(mContext.getResources().getColor(R.color.purple));
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
            holder.iv_price.setTextColor(mContext.getResources().getColor(R.color.black_color));
        }
        return convertView;
    }

    static class Holder {
        ImageView iv_arrow;
        TextView iv_price;
    }
}
