/*
 * Lists filter queries, and each row shows the query's title and the option currently chosen for
 * it. The chosen option starts as the item's selectName. It is replaced by the title of any entry
 * in the map given through setQuerySNMap whose ParentSN equals the item's QuerySN.
 */
package com.cyrelin.wisdombookstore.module.goods.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.SettingQueryListResponseModel.SettingQueryList.SettingQuery;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商城列表页面
 */
public class ScreenAdapter extends JwyBaseAdapter<SettingQuery> {


    public ScreenAdapter(Context mContext, List<SettingQuery> list) {
        super(mContext, list);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_list_adapter_screen_layout, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final SettingQuery model = list.get(position);
        holder.name.setText(model.QueryTitle);
        String selectName = model.selectName;
        // With no map set, every row shows its own selectName unchanged.
        if (null != querySNMap) {
            // a chosen child of this query replaces its default title
            Set<Map.Entry<String, SettingQuery>> entrySet = querySNMap.entrySet();
            // If several entries match the same query, the one visited last in the map's iteration
            // order wins.
            for (Map.Entry<String, SettingQuery> entry : entrySet) {
                if (entry.getValue().ParentSN == model.QuerySN) {
                    selectName = entry.getValue().QueryTitle;
                }
            }
        }
        // This range text is shown as "20000以上", the same label PriceDialog offers for its top
        // range.
        if (selectName.equals("20000-99999999999999999999999")) {
            holder.tv_name.setText("20000以上");
        } else
            holder.tv_name.setText(selectName);
        return convertView;
    }

    /**
     * Chosen options, of which only the values are read here. The adapter keeps the reference it
     * is given, so later changes to the map show once the list is refreshed.
     */
    private Map<String, SettingQuery> querySNMap;

    public void setQuerySNMap(Map<String, SettingQuery> querySNMap) {
        this.querySNMap = querySNMap;
    }

    static class Holder {
        TextView name;
        TextView tv_name;

    }
}
