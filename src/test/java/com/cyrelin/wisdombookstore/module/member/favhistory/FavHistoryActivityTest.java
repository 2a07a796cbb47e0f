/*
 * Tests the favourites and footprints screens, which are the same FavHistoryActivity opened from
 * two different member-page links. The member's favorites and footprints lists in the store are
 * filled or emptied directly. Each step then waits with idleUntil until the adapter count, a toast
 * or a view's visibility reflects the server's reply. Row names are compared with the store's book
 * names. A single row is removed by a long press and the confirm dialog, and tv_empty clears the
 * whole list.
 */
package com.cyrelin.wisdombookstore.module.member.favhistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.member.favhistory.activity.FavHistoryActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import storeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavHistoryActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The member page's favourites (ll_num_col) or footprints (ll_scan_record) screen, its first page shown. */
    private FavHistoryActivity open(int link, int rows) throws Exception {
        Activity tab = MemberActivityTest.memberTab();
        // The link view may only exist after the tab has built its content, so the click waits for
        // it.
        StoreServerRule.idleUntil(() -> tab.findViewById(link) != null);
        tab.findViewById(link).performClick();
        FavHistoryActivity fav = Robolectric.buildActivity(FavHistoryActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        // Waiting for exactly rows entries makes sure the first page has been loaded into the
        // adapter.
        StoreServerRule.idleUntil(() -> list(fav).getCount() == rows);
        return fav;
    }

    private static ListAdapter list(Activity fav) {
        return ((ListView) fav.findViewById(R.id.lv_fav_history)).getAdapter();
    }

    private static String name(Activity fav, int row) {
        // Asks the adapter for a fresh row view with no parent, so no layout of the list is
        // needed.
        return ((TextView) list(fav).getView(row, null, null).findViewById(R.id.ctv_goods_name)).getText().toString();
    }

    /** Long-presses a row and confirms the dialog. */
    private static void delete(Activity fav, int row) {
        ListView lv = (ListView) fav.findViewById(R.id.lv_fav_history);
        // The listener is called directly, with both position and id set to row.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    @Test
    public void favouritesListDeleteOneOpenOneClearAll() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        // Favourites are listed in the order stored: 3, 1, 7.
        m.favorites.addAll(Arrays.asList(3, 1, 7));
        FavHistoryActivity fav = open(R.id.ll_num_col, 3);
        assertEquals(server.store().book(3).name, name(fav, 0));

        // Deleting row 1 removes book 1, which leaves [3, 7] and moves book 7 up to row 1.
        delete(fav, 1);
        StoreServerRule.idleUntil(() -> list(fav).getCount() == 2);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(3, 7), m.favorites);
        assertEquals(server.store().book(7).name, name(fav, 1));

        ListView lv = (ListView) fav.findViewById(R.id.lv_fav_history);
        // The detail screen does not start during the click, so the test waits for it. It carries
        // the tapped book's id, 7, as ProductSN.
        lv.performItemClick(null, 1, 1);
        StoreServerRule.idleUntil(() -> shadowOf(fav).peekNextStartedActivity() != null);
        Intent detail = shadowOf(fav).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("ProductSN", 0));

        // tv_empty clears every favourite. Once the list is empty, the no-favourites view is
        // shown.
        fav.findViewById(R.id.tv_empty).performClick();
        StoreServerRule.idleUntil(() -> fav.findViewById(R.id.lin_no_fav).getVisibility() == View.VISIBLE);
        assertEquals(0, list(fav).getCount());
        assertEquals(0, m.favorites.size());
    }

    @Test
    public void footprintsAreTheGoodsOpenedNewestFirstAndClear() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        // Each detail request records its id at the front of footprints. Waiting until the id sits
        // at index 0 keeps the four requests in order.
        for (int id : new int[] {2, 5, 2, 9}) {
            // what a tap on any goods sends before its detail screen opens
            new GoodDetailsNextWorkRequest(RuntimeEnvironment.getApplication(), id).setListener((result, sn) -> { });
            StoreServerRule.idleUntil(() -> !m.footprints.isEmpty() && m.footprints.get(0) == id);
        }
        // Only three rows appear because opening 2 again moves it to the front instead of adding
        // it twice, which gives 9, 2, 5.
        FavHistoryActivity fav = open(R.id.ll_scan_record, 3);
        assertEquals(server.store().book(9).name, name(fav, 0));
        assertEquals(server.store().book(2).name, name(fav, 1));
        assertEquals(server.store().book(5).name, name(fav, 2));

        delete(fav, 0);
        StoreServerRule.idleUntil(() -> list(fav).getCount() == 2);
        // Deleting row 0, book 9, leaves 2, 5.
        assertEquals(Arrays.asList(2, 5), m.footprints);

        fav.findViewById(R.id.tv_empty).performClick();
        // The footprints screen shows lin_no_foot when empty, not lin_no_fav.
        StoreServerRule.idleUntil(() -> fav.findViewById(R.id.lin_no_foot).getVisibility() == View.VISIBLE);
        assertEquals(0, m.footprints.size());
    }

    @Test
    public void deletingWhatIsGoneShowsTheServersMessageAndKeepsTheRow() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        m.favorites.add(4);
        FavHistoryActivity fav = open(R.id.ll_num_col, 1);
        // The favourite is removed in the store after the list has loaded, so the delete targets a
        // record that is gone.
        m.favorites.clear();
        delete(fav, 0);
        StoreServerRule.idleUntil(() -> "该记录已不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete leaves the row in the list.
        assertEquals(1, list(fav).getCount());
    }
}
