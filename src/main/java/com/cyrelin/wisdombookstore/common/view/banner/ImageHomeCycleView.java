/*
 * Home-page banner that reuses ImageCycleView's paging, dots and auto-advance. Pages and click
 * positions come from urls, in order.
 */
package com.cyrelin.wisdombookstore.common.view.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel.Carousel;

import java.util.List;

/**
 * 首页轮播图
 */
public class ImageHomeCycleView extends ImageCycleView {

    public ImageHomeCycleView(Context context) {
        super(context);
    }

    public ImageHomeCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Extends the base listener so it can be handed straight to showImages.
     */
    public interface ImageHomeCycleViewListener extends ImageCycleViewListener {
    }

    /**
     * @param urls 图片地址，与carousels一一对应；点击回调的位置即两者的下标
     */
    public void setImageResources(List<String> urls, ImageHomeCycleViewListener listener, List<Carousel> carousels) {
        showImages(urls, listener);
    }
}
