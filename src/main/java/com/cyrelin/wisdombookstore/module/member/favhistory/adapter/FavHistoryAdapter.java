/*
 * Renders each product entry as a row with its name, its market price formatted by
 * Utils.setdoublePlaces and prefixed with the yuan sign, and its picture. Rows are recycled
 * through a ViewHolder kept in the view tag, and one image-loading setup created in the
 * constructor serves every row.
 */
package com.cyrelin.wisdombookstore.module.member.favhistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.member.favhistory.FavrProductListModel;

import java.util.List;

public class FavHistoryAdapter extends JwyBaseAdapter<FavrProductListModel.ResultEntity.DataEntity> {

    private LayoutInflater inflater;
    private Object[] imageLoadObj;

    public FavHistoryAdapter(Context mContext, List<FavrProductListModel.ResultEntity.DataEntity> list) {
        super(mContext, list);
        inflater = LayoutInflater.from(mContext);
        // Built once per adapter and reused by every getView call to load row images.
        imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row, so it is inflated, its three children are looked up
        // once and the holder is stored in the tag. A recycled row reuses its holder, which is why
        // every field is rebound below: otherwise the row would keep the previous item's name,
        // price or image.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fav_history_adapter_layout, null);
            holder.ctv_goods_name = (TextView) convertView.findViewById(R.id.ctv_goods_name);
            holder.ctv_goods_priceinconunt = (TextView) convertView.findViewById(R.id.ctv_goods_priceinconunt);
            holder.iv_goods_image = (ImageView) convertView.findViewById(R.id.iv_goods_image);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        FavrProductListModel.ResultEntity.DataEntity model = list.get(position);
        holder.ctv_goods_name.setText(model.getProductName());
        holder.ctv_goods_priceinconunt.setText( "￥"+ Utils.setdoublePlaces(model.getMarketPrice()));
        ImageLoadUtils.loadImage(imageLoadObj, model.getPic_path(), holder.iv_goods_image);
        return convertView;
    }

    /**
     * Holds one row's child views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView ctv_goods_name;
        ImageView iv_goods_image;
        TextView ctv_goods_priceinconunt;
    }

}
