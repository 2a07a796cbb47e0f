/*
 * Feeds advertisement images to a ViewPager as an endless carousel and routes a tap on an image by
 * its link type. getCount reports Integer.MAX_VALUE, and instantiateItem maps each page to an
 * entry by position modulo size, so paging wraps round the list. Each page is a full-width
 * ImageView loaded through ImageLoadUtils and removed again in destroyItem. Taps go to gotoGoods,
 * which either starts a GoodDetailsNextWorkRequest whose getChoiceData callback opens
 * GoodDetailsActivity, or opens GoodsListActivity directly.
 */
package com.cyrelin.wisdombookstore.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberIndexResponseModel;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;

import java.util.List;

public class AdapterVpMeili extends PagerAdapter implements GoodDetailsNextWorkRequest.onGoodDetailsNextWork {

    private List<MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel> list;

    private Context mContext;

    /**
     * Captured once in the constructor and left at 0 for a null list, so later changes to the
     * list's length are not seen by the modulo.
     */
    private int size; // 图片组的实际数量

    private Object[] imageLoadObj;


    public AdapterVpMeili(Context context, List<MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel> list) {
        mContext = context;
        this.list = list;

        this.imageLoadObj = ImageLoadUtils.initImageLoad(mContext);

        if (list != null) {
            size = list.size();
        }
    }

    @Override
    public int getCount() {

        // A practically unbounded page count lets paging continue past the last real image; the
        // entry actually shown is picked with position % size.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView iView = new ImageView(mContext);
        //更改ViewPager高度
        int imagewidth = Utils.dip2px(mContext, 253.0F);
        // -1 is MATCH_PARENT, so the image spans the pager's width, while the height is fixed at
        // 253dp converted to pixels.
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(-1, imagewidth);
        iView.setLayoutParams(LayoutParams);

        iView.setScaleType(ImageView.ScaleType.FIT_XY);

        // With an empty list, the ImageView is returned without being added to the container and
        // gets no image or click handler.
        if (size != 0) {
            // Example: with 3 images, page 7 shows entry 7 % 3 = 1, the second image.
            int imagePosition = position % size;
            ImageLoadUtils.loadImage(imageLoadObj, list.get(imagePosition).ImageUrl, iView);
            container.addView(iView);
            try {
                iView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoGoods(list.get(position % size));
                    }
                });
            } catch (Exception e) {

            }

            return iView;
        } else {
            return iView;
        }
    }


    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    /**
     * 广告点击
     */
    private void gotoGoods(MemberIndexResponseModel.DataEntity.HomeIndexAppHomeAdvModel homeAdvModel) {

        // LinkType 3 opens a product by ProductSN through the detail request, 5 opens the goods
        // list filtered by both category numbers, and every other value ignores the tap.
        switch (homeAdvModel.LinkType) {
            case 3:

                new GoodDetailsNextWorkRequest(mContext, homeAdvModel.ProductSN).setListener(this);

                break;
            case 5:

                Intent intent5 = new Intent(mContext, GoodsListActivity.class);
                intent5.putExtra("CategorySN1", homeAdvModel.CategorySN1);
                intent5.putExtra("CategorySN2", homeAdvModel.CategorySN2);
                mContext.startActivity(intent5);

                break;
            default:
                break;
        }
    }

    @Override
    public void getChoiceData(String result, int ProductSN) {
        Intent intent3 = new Intent(mContext, GoodDetailsActivity.class);
        intent3.putExtra("ProductSN", ProductSN);
        intent3.putExtra("result", result);
        mContext.startActivity(intent3);
    }
}
