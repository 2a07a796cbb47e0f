/*
 * Shows each detail item of a news message as one list row that holds either text or an image.
 * Items of type 1 show their title text, and every other type loads its image URL into the image
 * view, stretched to the screen width kept in ApplicationVar. Rows are recycled through a
 * ViewHolder kept in the view's tag. Image-loading settings are built once in the constructor and
 * reused for every row.
 */
package com.cyrelin.wisdombookstore.module.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.view.imageview.AspectRatioImageView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.news.AppMessageDetailResponseModel;

import java.util.List;

public class NewsDetailsAdapter extends JwyBaseAdapter<AppMessageDetailResponseModel.AppMessageDetail> {

    private LayoutInflater inflater;


    /**
     * Built once by ImageLoadUtils.initImageLoad from the context and handed to every loadImage
     * call, so rows never rebuild their loading setup.
     */
    private Object[] imageLoadObj;

    public NewsDetailsAdapter(Context mContext, List<AppMessageDetailResponseModel.AppMessageDetail> list) {
        super(mContext, list);
        inflater = LayoutInflater.from(mContext);
        imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the row is new, so it is inflated and its views are cached in a
        // holder. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.news_details_adapter_layout, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.iv_Image = (AspectRatioImageView) convertView.findViewById(R.id.iv_Image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppMessageDetailResponseModel.AppMessageDetail model = list.get(position);

        // Both views get their visibility set on each call because a recycled row may last have
        // shown the other kind of item. For example, a type-2 row reused for a type-1 item must
        // hide the image and show the text again.
        if (model.ItemType == 1) {
            holder.iv_Image.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(model.ItemTitle);
        } else {
            holder.content.setVisibility(View.GONE);
            holder.iv_Image.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(imageLoadObj, model.ImageUrl, holder.iv_Image);
            // Only the width changes, set to ApplicationVar.width. The layout params are set back
            // on the view and it is invalidated so the new width is applied.
            ViewGroup.LayoutParams params = holder.iv_Image.getLayoutParams();
            params.width = ApplicationVar.width;
            holder.iv_Image.setLayoutParams(params);
            holder.iv_Image.invalidate();
        }
        return convertView;
    }

    class ViewHolder {
        AspectRatioImageView iv_Image;
        TextView content;
    }

}
