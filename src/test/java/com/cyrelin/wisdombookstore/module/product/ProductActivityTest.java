/*
 * Robolectric tests of the category tab, run against the store server that StoreServerRule
 * provides. Each test opens the tab through AppHost and waits for the server's reply to fill the
 * lists. It then reads the shown texts, or the intents the tab starts. One test walks the three
 * category levels down to a goods list and then the search box. The other empties the server's
 * categories and checks the refusal toast and the empty first list.
 */
package com.cyrelin.wisdombookstore.module.product;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.product.activity.ProductActivity;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachTaiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    /**
     * Changes to server.store() only affect the tab's first load when they are made before
     * categoryTab(), as the second test does.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Fails at once if the product tab is not a ProductActivity, so the view ids looked up later
     * belong to that screen.
     */
    private Activity categoryTab() throws Exception {
        Activity tab = AppHost.openTab(R.id.home_tab_product);
        assertTrue(tab instanceof ProductActivity);
        return tab;
    }

    @Test
    public void level1TapShowsItsLevels2And3AndALevel3TapListsItsGoods() throws Exception {
        Activity tab = categoryTab();
        ListView first = (ListView) tab.findViewById(R.id.first_list_id);
        ListView second = (ListView) tab.findViewById(R.id.list_second);
        // The second list gets its adapter only after the reply has arrived. settle(100) then
        // gives the views time before getChildAt and the texts are read.
        StoreServerRule.idleUntil(() -> second.getAdapter() != null);
        AppHost.settle(100);
        assertEquals("文学\n少儿\n科技\n", AppHost.texts(first));
        assertEquals("小说\n古典小说\n现代小说\n诗歌散文\n古诗词\n散文\n", AppHost.texts(second));

        // Tapping the level-1 row at index 1 must replace the whole second list with that row's
        // level-2 and level-3 names.
        first.performItemClick(first.getChildAt(1), 1, 1);
        AppHost.settle(100);
        assertEquals("童话\n外国童话\n绘本\n", AppHost.texts(second));
        // The level-3 names sit in a GridView inside each row of the second list. Tapping its
        // first cell starts the goods list with CategorySN1 taken from the store data.
        GridView three = (GridView) second.getChildAt(0).findViewById(R.id.list_three_classify);
        three.performItemClick(three.getChildAt(0), 0, 0);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(211, next.getIntExtra("CategorySN1", 0));

        // The captured intent is built into a real GoodsListActivity, so its goods request runs
        // against the same server.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        StoreServerRule.idleUntil(() -> list.findViewById(R.id.lv_goods).isShown());
        AppHost.settle(100);
        assertEquals("小王子\n￥18.80\n格林童话\n￥28.80\n", AppHost.texts(list.findViewById(R.id.lv_goods)));

        tab.findViewById(R.id.et_seach).performClick();
        assertEquals(SeachTaiActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failReplyShowsItsMessage() throws Exception {
        // With no categories the server answers with a failure, the tab toasts its message, and
        // the first list keeps an adapter of zero rows.
        server.store().categories.clear();
        Activity tab = categoryTab();
        StoreServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无商品分类", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) tab.findViewById(R.id.first_list_id)).getAdapter().getCount());
    }
}
