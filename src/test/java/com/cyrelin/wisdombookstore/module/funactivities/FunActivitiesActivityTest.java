/*
 * Robolectric tests of the article column screen, opened the way the home shortcuts open it, with
 * its content coming from StoreServerRule's store. open taps the shortcut for a genre and builds
 * the screen from the intent that tap starts. titles turns the list into one string, so a whole
 * list is compared in a single assertion. Each test waits for the adapter, which is set only after
 * the reply. The first test then filters by branch and category and follows a row into
 * PrimeDetailsActivity. The second checks a column whose store has no categories.
 */
package com.cyrelin.wisdombookstore.module.funactivities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.funactivities.activity.FunActivitiesActivity;
import com.cyrelin.wisdombookstore.module.prime.PrimeListActivityTest;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunActivitiesActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    private static FunActivitiesActivity open(String genre) throws Exception {
        // tapShortcut returns the activity that handled the tap; its recorded next intent carries
        // the extras FunActivitiesActivity needs.
        Intent next = shadowOf(PrimeListActivityTest.tapShortcut(genre)).getNextStartedActivity();
        return Robolectric.buildActivity(FunActivitiesActivity.class, next).setup().get();
    }

    /**
     * Rows are built through the adapter rather than read from the ListView's children, so rows
     * that are off screen count too. Two rows "A" and "B" give "A;B;", and an empty list gives "".
     */
    private static String titles(ListView lv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.sale_item_textView01)).getText()).append(';');
        }
        return out.toString();
    }

    @Test
    public void newsColumnByBranchAndCategoryOpensAnArticle() throws Exception {
        FunActivitiesActivity fun = open("message");
        ListView lv = (ListView) fun.findViewById(R.id.lv_listview);
        StoreServerRule.idleUntil(() -> lv.getAdapter() != null);
        assertEquals("资讯", ((TextView) fun.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新书资讯", ((TextView) fun.findViewById(R.id.qu_tvFenNei01)).getText().toString());
        assertEquals("书评", ((TextView) fun.findViewById(R.id.qu_tvFenNei02)).getText().toString());
        assertEquals(View.INVISIBLE, fun.findViewById(R.id.qu_tvFenNei03).getVisibility());
        assertEquals("古典名著珍藏版上架;", titles(lv));

        // This filter widens the list from the one article shown first to two; the second category
        // tab (书评) then narrows it to one.
        fun.findViewById(R.id.bookcity_kelingqu).performClick();
        StoreServerRule.idleUntil(() -> titles(lv).equals("编程读书会;古典名著珍藏版上架;"));
        fun.findViewById(R.id.qu_tvFenNei02).performClick();
        StoreServerRule.idleUntil(() -> titles(lv).equals("编程读书会;"));

        // Row 0 starts a details intent with articleId 204 and stock 1. The details WebView then
        // loads the article URL built from that id.
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(fun).getNextStartedActivity();
        assertEquals(204, next.getIntExtra("articleId", 0));
        assertEquals(1, next.getIntExtra("stock", 0));
        PrimeDetailsActivity details = Robolectric.buildActivity(PrimeDetailsActivity.class, next).setup().get();
        assertEquals("http://app.shop.example/article/Index/204",
                shadowOf((android.webkit.WebView) details.findViewById(R.id.tv_content)).getLastLoadedUrl());
    }

    @Test
    public void readersColumnShowsEveryBranchWithoutTabs() throws Exception {
        // The categories are cleared before opening, so the screen builds its tabs from an empty
        // category list.
        server.store().articleCategories.clear(); // a column without categories still lists its articles
        FunActivitiesActivity fun = open("msg_reader");
        ListView lv = (ListView) fun.findViewById(R.id.lv_listview);
        StoreServerRule.idleUntil(() -> lv.getAdapter() != null);
        // With no categories the branch row is gone and the category strip is invisible, yet both
        // reader articles are still listed.
        assertEquals(View.GONE, fun.findViewById(R.id.lin_shucheng).getVisibility());
        assertEquals(View.INVISIBLE, fun.findViewById(R.id.lv_fenlei).getVisibility());
        assertEquals("作家见面会;周末亲子阅读会;", titles(lv));
    }
}
