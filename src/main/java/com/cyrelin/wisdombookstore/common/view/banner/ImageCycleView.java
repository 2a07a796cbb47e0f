/*
 * Banner that shows one image page per URL in a ViewPager, with a row of dots beneath. showImages
 * builds the pages, the dots and a new adapter, then starts mCycle, which advances one page every
 * four seconds and wraps to the first. The page-change listener keeps the highlighted dot in step
 * with both swipes and automatic moves. The cycle stops in destroy, which also runs when the view
 * leaves its window, and restarts only on the next showImages call.
 */
package com.cyrelin.wisdombookstore.common.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.models.responsemodels.productdetail.ProductDetail1ResponseModel.ProductImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每张图一页，下方圆点标出当前页，定时自动翻页，点击图片回调所在位置
 */
public class ImageCycleView extends FrameLayout {

    /** 自动翻页间隔 */
    private static final long CYCLE_DELAY = 4000;

    private ViewPager mPager;
    private LinearLayout mDots;
    /**
     * Reposts itself after each move, so it runs until removeCallbacks removes it. With 3 pages,
     * page 2 moves to (2+1)%3 = 0. showImages posts it only when there are at least two pages.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter().getCount();
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain a ViewPager and a LinearLayout with these ids, because
        // the constructor uses both at once.
        inflate(context, R.layout.common_cycle_view, this);
        mPager = (ViewPager) findViewById(R.id.cycle_view_pager);
        mDots = (LinearLayout) findViewById(R.id.cycle_view_dots);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    /**
     * 商品图片轮播
     */
    public void setImageResources(List<ProductImg> list, ImageCycleViewListener listener) {
        // Page order follows list order, so a click position is an index into list.
        List<String> urls = new ArrayList<String>();
        for (ProductImg img : list) {
            urls.add(img.pic_path);
        }
        showImages(urls, listener);
    }

    protected void showImages(List<String> urls, final ImageCycleViewListener listener) {
        // One handle serves every page, and all pages use product-image options.
        Object[] imageLoadObj = ImageLoadUtils.initImageLoad(getContext());
        final List<ImageView> pages = new ArrayList<ImageView>();
        mDots.removeAllViews();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            // Copied to a final local so each click listener reports its own page index.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v);
                }
            });
            ImageLoadUtils.loadImage(imageLoadObj, urls.get(i), image);
            pages.add(image);
            ImageView dot = new ImageView(getContext());
            // 4 dp on each side puts 8 dp between neighbouring dots. Dots get no image here;
            // selectDot fills them in.
            dot.setPadding(gap, 0, gap, 0);
            mDots.addView(dot);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages themselves are the keys returned from instantiateItem, so identity is
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The prebuilt ImageViews are reused. A page removed in destroyItem is added again
                // when it comes back, without its image being requested again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Gives every dot its image: the focused one for the first and the blurred one for the
        // rest.
        selectDot(0);
        // Clearing any earlier cycle first stops repeated calls from stacking two timers and
        // advancing twice as fast.
        removeCallbacks(mCycle);
        if (pages.size() > 1) {
            postDelayed(mCycle, CYCLE_DELAY);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(i == position ? R.drawable.banner_dian_focus : R.drawable.banner_dian_blur);
        }
    }

    /**
     * 停止自动翻页
     */
    public void destroy() {
        removeCallbacks(mCycle);
    }

    @Override
    protected void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
    }
}
