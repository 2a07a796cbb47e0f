/*
 * Follows the offers flow from the home tab's shortcut to the offer list, then an offer's detail
 * page, then a book's details page, against StoreServerRule. tapShortcut is shared: it launches
 * the app, finds the home shortcut with the given genre and taps it, returning the home screen
 * whose recorded Intent the caller builds next. Each later screen is built the same way, from the
 * Intent the previous one recorded.
 */
package com.cyrelin.wisdombookstore.module.prime;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.view.Drag;
import com.cyrelin.wisdombookstore.models.responsemodels.home.HomeAdvListResponseModel;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeDetailsActivity;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrimeListActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** From the launcher, the home tab's shortcut of that genre as the user taps it; the home screen. */
    public static Activity tapShortcut(String genre) throws Exception {
        MainActivity main = AppHost.launch();
        Activity home = AppHost.startCurrentTab(main);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpage);
        // The pager gets its adapter only after the home data arrives.
        StoreServerRule.idleUntil(() -> pager.getAdapter() != null);
        // Uses the first page if the pager has already created it; otherwise it instantiates page
        // 0 from the adapter.
        GridView grid = (GridView) (pager.getChildCount() > 0 ? pager.getChildAt(0)
                : pager.getAdapter().instantiateItem(pager, 0));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Shortcuts are matched by their genre parameter, not by position.
            if (((HomeAdvListResponseModel.Shortcut) grid.getAdapter().getItem(i)).getParam_genre().equals(genre)) {
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                return home;
            }
        }
        // Reached only when no shortcut on the first page has that genre.
        throw new AssertionError("no shortcut " + genre);
    }

    @Test
    public void shortcutListsTheBranchOffersAndAnOfferItsBooks() throws Exception {
        Intent next = shadowOf(tapShortcut("prime")).getNextStartedActivity();
        PrimeListActivity list = Robolectric.buildActivity(PrimeListActivity.class, next).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_listview);
        // branch 2 (the default): offers for all branches and for branch 2, newest first (the screen asks twice)
        StoreServerRule.awaitReplies();
        // Three offers plus the footer row.
        assertEquals(3 + 1, lv.getAdapter().getCount());
        assertEquals("少儿读物第二件半价\n少儿读物第二件半价\n2016-05-02\n", AppHost.texts(lv.getAdapter().getView(0, null, lv)));
        // The row at position 2 is an offer that has ended.
        assertEquals("活动已结束\n会员日双倍积分\n每月8日会员购书双倍积分\n2016-01-01\n", AppHost.texts(lv.getAdapter().getView(2, null, lv)));

        // Tapping bookcity_kelingqu reloads the list, which then holds two offers.
        list.findViewById(R.id.bookcity_kelingqu).performClick();
        StoreServerRule.awaitReplies();
        assertEquals(2 + 1, lv.getAdapter().getCount());
        assertTrue(AppHost.texts(lv.getAdapter().getView(0, null, lv)).contains("全场文学类图书满100减20"));

        lv.performItemClick(null, 2, 0); // the footer row opens nothing
        assertNull(shadowOf(list).getNextStartedActivity());
        lv.performItemClick(null, 0, 0);
        next = shadowOf(list).getNextStartedActivity();
        ActivityController<PrimeDetailsActivity> shown = Robolectric.buildActivity(PrimeDetailsActivity.class, next).setup();
        PrimeDetailsActivity details = shown.get();
        assertEquals("最优惠", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        WebView page = (WebView) details.findViewById(R.id.tv_content);
        // The page loads the address for offer 101.
        assertEquals("http://app.shop.example/Prime/Index/101", shadowOf(page).getLastLoadedUrl());
        StoreServerRule.awaitReplies();
        // Dragging the drag layout up brings the offer's book list into use; it then holds 7
        // books.
        Drag.drag(details.findViewById(R.id.draglayout), 300, 270, 50);
        LinearLayout books = (LinearLayout) details.findViewById(R.id.lv_listview);
        assertEquals(7, books.getChildCount());
        assertEquals("红楼梦\n曹雪芹 著\n￥47.80\n", AppHost.texts(books.getChildAt(0)));

        books.getChildAt(0).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        next = shadowOf(details).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), next.getComponent().getClassName());
        // ProductSN carries the id of the tapped book, 1 for the first row.
        assertEquals(1, next.getIntExtra("ProductSN", 0));

        // the system recreates the screen with its fragments, e.g. after a configuration change
        assertEquals("最优惠", ((TextView) shown.recreate().get().findViewById(R.id.tv_title)).getText().toString());
    }
}
