package com.cyrelin.wisdombookstore.common.view.viewpagerindicator;

public interface IconPagerAdapter {
    /**
     * Drawable resource id of the icon shown for page index.
     */
    int getIconResId(int index);

    /**
     * Get the number of pages in the adapter
     * 获得适配器中页面的数量
     */
    int getCount();
}
