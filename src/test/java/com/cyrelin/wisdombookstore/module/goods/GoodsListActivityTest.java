/*
 * Exercises the goods list screen against the test store server: paging, sorting, the filter
 * dialog and the empty placeholder. Each test opens the screen through open, which returns only
 * after the first reply has been applied. Results are read through names, which pulls product
 * names from either lv_goods or the alternate list lv_listview. Both lists belong to one screen,
 * so switching between them with linlayout_switches must keep the order chosen in the other list.
 */
package com.cyrelin.wisdombookstore.module.goods;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.base.BaseDialog;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.models.responsemodels.productlist.ProductListResponseResultEntity.ResultEntity.DataEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import storeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Puts one string extra, such as indexName, on the intent and sets the activity up. It returns
     * once either list rows exist or the no-result placeholder is visible, so callers never see a
     * screen still waiting for its first reply.
     */
    private GoodsListActivity open(String extra, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra(extra, value);
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
        StoreServerRule.idleUntil(() -> !names(list, R.id.lv_goods).isEmpty() || list.findViewById(R.id.lin_no).isShown());
        return list;
    }

    /** The goods a list of the screen holds, in order. */
    private static List<String> names(GoodsListActivity list, int id) {
        // Names are read through adapter items rather than child views, so rows that are not laid
        // out still count.
        ListAdapter adapter = ((ListView) list.findViewById(id)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are not DataEntity are skipped, so a non-product row the adapter adds
            // never shows up in the names.
            if (adapter.getItem(i) instanceof DataEntity) {
                names.add(((DataEntity) adapter.getItem(i)).getProductName());
            }
        }
        return names;
    }

    @Test
    public void twentyAPageThenLoadMoreThenARowOpensDetails() throws Exception {
        // Adds 13 books with ids 500 to 512 so the store holds more than one page. The counts
        // asserted below (20 on the first page, 25 after loading more) imply 25 matching goods in
        // all.
        for (int i = 0; i < 13; i++) {
            Store.Book book = new Store.Book();
            book.id = 500 + i;
            book.name = "新书" + i;
            book.author = "佚名";
            book.publisher = "科学出版社";
            server.store().books.add(book);
        }
        GoodsListActivity list = open("indexName", "");
        assertEquals(20, names(list, R.id.lv_goods).size());

        ListView goods = (ListView) list.findViewById(R.id.lv_goods);
        // Building and clicking the view at the last adapter position asks for the next page. The
        // wait then expects 25 names, the first 20 plus the remaining 5.
        goods.getAdapter().getView(goods.getAdapter().getCount() - 1, null, goods).performClick();
        StoreServerRule.idleUntil(() -> names(list, R.id.lv_goods).size() == 25);

        // Position 1 is the second product of the first page, and the intent check below expects
        // it to carry ProductSN 2.
        goods.getAdapter().getView(1, null, goods).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        StoreServerRule.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("ProductSN", 0));
    }

    @Test
    public void sortsBySalesAndPriceBothWaysAndTheOtherListShowsTheNewOrder() throws Exception {
        GoodsListActivity list = open("indexName", "");
        // linlayout_switches shows lv_listview, which the sort taps that follow refill.
        list.findViewById(R.id.linlayout_switches).performClick();
        list.findViewById(R.id.linlayout_sales).performClick();
        StoreServerRule.idleUntil(() -> names(list, R.id.lv_listview).indexOf("小王子") == 0);
        assertEquals("红楼梦", names(list, R.id.lv_listview).get(1));
        // The first price tap orders one way and the second reverses it, as the two different
        // first names show.
        list.findViewById(R.id.linlayout_price).performClick();
        StoreServerRule.idleUntil(() -> names(list, R.id.lv_listview).indexOf("呐喊") == 0);
        list.findViewById(R.id.linlayout_price).performClick();
        StoreServerRule.idleUntil(() -> names(list, R.id.lv_listview).indexOf("Android开发实战") == 0);

        // Switching back must show lv_goods already in the last price order. settle lets the
        // layout run so the rendered row texts can be read.
        list.findViewById(R.id.linlayout_switches).performClick();
        AppHost.settle(100);
        assertTrue(list.findViewById(R.id.lv_goods).isShown());
        assertTrue(AppHost.texts(list.findViewById(R.id.lv_goods)).startsWith("Android开发实战\n"));

        // default_layout returns to the default order, where 红楼梦 comes first.
        list.findViewById(R.id.default_layout).performClick();
        StoreServerRule.idleUntil(() -> names(list, R.id.lv_goods).indexOf("红楼梦") == 0);
    }

    @Test
    public void filterDialogNarrowsTheResults() throws Exception {
        // Sets book 4's stock at branch 2 to zero before the screen loads, giving the in-stock
        // check box a zero-stock entry to act on.
        server.store().book(4).stock.put(2, 0);
        GoodsListActivity list = open("indexName", "");
        list.findViewById(R.id.rellayout_screen).performClick();
        // The filter dialog is taken as the most recently shown dialog, and the cast expects it to
        // be a BaseDialog.
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_press)).setText("人民文学出版社");
        ((EditText) dialog.findViewById(R.id.et_price1)).setText("30");
        ((EditText) dialog.findViewById(R.id.et_price2)).setText("40");
        ((EditText) dialog.findViewById(R.id.et_date1)).setText("2009-01-01");
        ((EditText) dialog.findViewById(R.id.et_date2)).setText("2009-12-31");
        ((CheckBox) dialog.findViewById(R.id.cb_isInStock)).setChecked(true);
        // Press, price 30 to 40, dates within 2009 and in-stock all apply together and must leave
        // exactly one book.
        dialog.findViewById(R.id.tv_confirm).performClick();
        StoreServerRule.idleUntil(() -> names(list, R.id.lv_goods).size() == 1);
        assertEquals(Arrays.asList("三国演义"), names(list, R.id.lv_goods));

        // the dialog keeps the last filters: with stock unchecked and the prices cleared (no bound) the author narrows them
        list.findViewById(R.id.rellayout_screen).performClick();
        // The dialog is looked up again after reopening; the press and date fields are left as
        // typed before.
        dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_isInStock)).setChecked(false);
        ((EditText) dialog.findViewById(R.id.et_price1)).setText("");
        ((EditText) dialog.findViewById(R.id.et_price2)).setText("");
        ((EditText) dialog.findViewById(R.id.et_author)).setText("施耐庵");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // This waits for 水浒传 by name rather than by size, because the previous result also had
        // exactly one entry.
        StoreServerRule.idleUntil(() -> names(list, R.id.lv_goods).contains("水浒传"));
        assertEquals(Arrays.asList("水浒传"), names(list, R.id.lv_goods));
    }

    @Test
    public void noMatchShowsThePlaceholder() throws Exception {
        // A search term that matches no book, so open returns once the placeholder lin_no is
        // shown.
        GoodsListActivity list = open("indexName", "没有这本书");
        assertTrue(list.findViewById(R.id.lin_no).isShown());
        // While the placeholder shows, both lists must be hidden.
        assertTrue(!list.findViewById(R.id.lv_goods).isShown() && !list.findViewById(R.id.lv_listview).isShown());
    }
}
