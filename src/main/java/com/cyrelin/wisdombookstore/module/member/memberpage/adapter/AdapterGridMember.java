/*
 * List adapter that fills each cell with an advertisement model's image and title from the member
 * index response. The image loader setup is made once in the constructor and shared by every cell.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberIndexResponseModel;

import java.util.List;

/**
 * 会员页横向推荐格子：图片和标题
 */
public class AdapterGridMember extends JwyBaseAdapter<MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel> {
    private Object[] imageLoadObj;

    public AdapterGridMember(Context mContext, List<MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel> list) {
        super(mContext, list);
        // Built once here instead of per cell; loadImage in getView reuses it.
        imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused without a holder, so both child views are looked up again on
        // every call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.member_grid_item1, null);
        }
        MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel model = list.get(position);
        ImageLoadUtils.loadImage(imageLoadObj, model.ImageUrl,
                (ImageView) convertView.findViewById(R.id.iv_member_item_image));
        ((TextView) convertView.findViewById(R.id.tv_member_item_name)).setText(model.AdvTitle);
        return convertView;
    }
}
