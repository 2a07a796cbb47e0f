/*
 * Checks that TabPageIndicator builds one tab per page of its ViewPager, titled by the adapter's
 * getPageTitle. The tab selection must follow the pager's current item, and clicking a tab must
 * turn the pager to that page. The pager has a minimal two-page adapter, and the tabs are read
 * from the indicator's first child in page order.
 */
package com.cyrelin.wisdombookstore.common.view.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

    @Test
    public void tabsFollowThePagerAndATabClickTurnsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // Each page is a plain View that is also its own key object, so isViewFromObject is an
        // identity check and destroyItem removes that same view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "内容详情" : "出版信息";
            }
        });
        TabPageIndicator indicator = new TabPageIndicator(context, null);
        // Tabs are created here from the adapter's count and titles, so the adapter must be set on
        // the pager first.
        indicator.setViewPager(pager);
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        // The second tab shows the title of page 1.
        assertEquals("出版信息", ((TextView) tabs.getChildAt(1)).getText().toString());

        // Turning the pager from code must select tab 1 and clear tab 0.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Clicking tab 0 must both turn the pager back and move the selection to that tab.
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
    }
}
