/*
 * Renders a list of introduction items where each row shows either text (type 1) or a full-width
 * image (type 3), reusing inflated rows through a view holder stored on the row's tag. Tapping an
 * image row gathers every type-3 URL in list order and opens ImageBigActivity at the tapped
 * image's index. The image-loader configuration is built once in the constructor and shared by
 * every row.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.JwyBaseAdapter;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.view.imageview.AspectRatioImageView;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail2ResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.ImageBigActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情里介绍适配器
 */
public class IntroduceAdapter extends JwyBaseAdapter<ProductDetail2ResponseModel.ProductDetail.ProductAppNoteItemPagedModel> {

    public IntroduceAdapter(Context mContext, List<ProductDetail2ResponseModel.ProductDetail.ProductAppNoteItemPagedModel> list) {
        super(mContext, list);
        // Built once per adapter so each getView call reuses the same loader configuration instead
        // of rebuilding it per row.
        imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
    }

    private Object[] imageLoadObj;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gooddetails_fragment_introduce_adapter_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_Image = (AspectRatioImageView) convertView.findViewById(R.id.iv_Image);
            viewHolder.iv_text = (TextView) convertView.findViewById(R.id.iv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProductDetail2ResponseModel.ProductDetail.ProductAppNoteItemPagedModel model = list.get(position);
        // Any ItemType other than 1 or 3 changes neither view's visibility, so a recycled row
        // keeps whatever its previous item set.
        switch (model.ItemType) {
            case 1:
                viewHolder.iv_text.setVisibility(View.VISIBLE);
                viewHolder.iv_Image.setVisibility(View.GONE);
                viewHolder.iv_text.setText(model.ItemTitle);
                break;
            case 3:
                //图
                viewHolder.iv_text.setVisibility(View.GONE);
                viewHolder.iv_Image.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(imageLoadObj, model.ImageUrl, viewHolder.iv_Image);
                ViewGroup.LayoutParams layoutParams = viewHolder.iv_Image.getLayoutParams();
                // The width is set again on every bind because a recycled row's layout params
                // carry over from the item it last showed.
                layoutParams.width = ApplicationVar.width;
                viewHolder.iv_Image.setLayoutParams(layoutParams);
                viewHolder.iv_Image.invalidate();
                break;
        }

        // A fresh listener is attached on every bind so it captures this row's model; for
        // non-image rows the click does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (model.ItemType == 3) {
                    ArrayList<String> bigList = new ArrayList<String>();
                    int position = 0;
                    // bigList collects every type-3 URL in list order. position is the last index
                    // in bigList whose URL equals this row's URL, so with duplicate URLs the later
                    // match wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).ItemType == 3) {
                            bigList.add(list.get(i).ImageUrl);
                            if (model.ImageUrl.equals(list.get(i).ImageUrl)) {
                                position = bigList.size() - 1;
                            }
                        }
                    }
                    // For items of types 1, 3, 1, 3 with URLs a and b, bigList is [a, b] and
                    // tapping the b row sends imagePosition 1.
                    Intent intent = new Intent(mContext, ImageBigActivity.class);
                    intent.putExtra("imagePosition", position);
                    intent.putExtra("paths", bigList);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;

    }

    /**
     * Holds the views found once at inflation so later binds skip findViewById.
     */
    class ViewHolder {
        TextView iv_text;
        AspectRatioImageView iv_Image;
    }

}
