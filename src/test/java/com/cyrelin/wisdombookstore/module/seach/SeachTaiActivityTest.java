/*
 * Robolectric tests of the search screens. They cover the home search box, typed searches that
 * open the goods list, the search history, the tag grid served by the store server, and the toast
 * when the tag request fails. Screens are started by start from the intents the previous screen
 * emitted, so each step is routed as the app routes it. goodsList additionally waits for the goods
 * list's own request. The history outlives each activity instance, so a later start shows terms
 * typed on an earlier one.
 */
package com.cyrelin.wisdombookstore.module.seach;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachActivity;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachTaiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeachTaiActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** Starts the screen the intent names, as the app does. */
    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name an explicit
        // Activity class; asSubclass throws ClassCastException for anything else.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle(100);
        return next;
    }

    /**
     * Takes the next started intent of from, so call it once per navigation. It returns once
     * either the goods list or the empty view lin_no is shown.
     */
    private static GoodsListActivity goodsList(Activity from) throws Exception {
        GoodsListActivity list = (GoodsListActivity) start(shadowOf(from).getNextStartedActivity());
        StoreServerRule.idleUntil(() -> list.findViewById(R.id.lv_goods).isShown() || list.findViewById(R.id.lin_no).isShown());
        AppHost.settle(100);
        return list;
    }

    /**
     * Types into the search field and presses search. It returns the same screen so the result can
     * be passed straight to goodsList or to start checks.
     */
    private static Activity search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(text);
        screen.findViewById(R.id.search_button).performClick();
        return screen;
    }

    @Test
    public void homeSearchBoxSearchesAndKeepsTheTermAndATagListsItsGoods() throws Exception {
        Activity home = AppHost.startCurrentTab(AppHost.launch());
        home.findViewById(R.id.et_seach).performClick();
        Intent toSearch = shadowOf(home).getNextStartedActivity();
        Activity screen = start(toSearch);
        assertTrue(screen instanceof SeachTaiActivity);
        StoreServerRule.idleUntil(() -> ((GridView) screen.findViewById(R.id.gv_tai)).getAdapter() != null);

        // The term typed with spaces inside and around it reaches the goods list as indexName
        // without any of them, and the search screen finishes after sending.
        GoodsListActivity list = goodsList(search(screen, " 红 楼 "));
        assertTrue(screen.isFinishing());
        assertEquals("红楼", list.getIntent().getStringExtra("indexName"));
        assertEquals("红楼梦\n￥47.80\n", AppHost.texts(list.findViewById(R.id.lv_goods)));

        // Starting the same intent again shows the stored term as the only history row, read
        // before the tag grid has loaded.
        Activity again = start(toSearch);
        assertEquals("红楼\n", AppHost.texts(again.findViewById(R.id.search_list)));
        GridView tags = (GridView) again.findViewById(R.id.gv_tai);
        StoreServerRule.idleUntil(() -> tags.getAdapter() != null);
        AppHost.settle(100);
        assertTrue(AppHost.texts(tags).contains("编程技术"));
        // The cell at index 4 opens the goods list filtered by the tag id "5" as a string extra.
        tags.performItemClick(tags.getChildAt(4), 4, 4);
        list = goodsList(again);
        assertEquals("5", list.getIntent().getStringExtra("TagIds"));
        assertEquals("Java编程入门\n￥55.20\nAndroid开发实战\n￥59.00\n", AppHost.texts(list.findViewById(R.id.lv_goods)));
    }

    @Test
    public void historyIsNewestFirstSkipsEmptyTermsAndIsClearedByItsButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeachActivity.class);
        search(start(intent), "西游");
        // The pauses separate the searches in time before the order of the history is checked.
        Thread.sleep(5);
        search(start(intent), "红楼");
        Thread.sleep(5);
        // A blank term still opens the goods list with an empty indexName. It is not stored, since
        // the next history shows only two rows.
        Activity screen = search(start(intent), "  ");
        assertEquals("", shadowOf(screen).getNextStartedActivity().getStringExtra("indexName"));

        screen = start(intent);
        ListView history = (ListView) screen.findViewById(R.id.search_list);
        assertEquals("红楼\n西游\n", AppHost.texts(history));
        // Tapping the older row searches it again and moves it to the top, as the list on the next
        // start shows.
        history.performItemClick(history.getChildAt(1), 1, 1);
        assertEquals("西游", shadowOf(screen).getNextStartedActivity().getStringExtra("indexName"));

        screen = start(intent);
        history = (ListView) screen.findViewById(R.id.search_list);
        assertEquals("西游\n红楼\n", AppHost.texts(history));
        // The delete button empties the shown list and the stored history; the fresh start on the
        // last line checks the stored part.
        screen.findViewById(R.id.delete_history).performClick();
        AppHost.settle(100);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, ((ListView) start(intent).findViewById(R.id.search_list)).getAdapter().getCount());
    }

    @Test
    public void failedTagRequestAsksToCheckTheNetwork() throws Exception {
        // Points the store.api property at a local port where the request fails, so the tag
        // request ends in the network toast.
        System.setProperty("store.api", "http://127.0.0.1:1");
        start(new Intent(RuntimeEnvironment.getApplication(), SeachTaiActivity.class));
        StoreServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());
    }
}
