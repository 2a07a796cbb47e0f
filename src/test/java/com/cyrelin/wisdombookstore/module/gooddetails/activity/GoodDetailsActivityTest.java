/*
 * Robolectric tests of the product detail screen GoodDetailsActivity, against StoreServerRule's
 * store, with server-side records checked after each action. open copies how the app opens a
 * product: it sends GoodDetailsNextWorkRequest, waits for the raw reply and passes it in the
 * intent, so the screen starts with its data already fetched. page2 scrolls page 1 to its end and
 * drags to the second page. The tests cover the home entry, request failures, the spec dialogs
 * feeding the cart and buy-now, favourites, pictures, the author and publisher searches, the book
 * grid, Back handling, the region picker and the cart icon. Async replies are awaited with
 * idleUntil, or with settle where nothing can be polled.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.view.Drag;
import com.cyrelin.wisdombookstore.common.view.viewgroup.DragLayout;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.help.GoodDetailsNextWorkRequest;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCreatedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailsActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** Home tab → the product ad → GetProduct → page 1 with the server's data; the book becomes the member's newest footprint. */
    @Test
    public void productOpensFromHome() throws Exception {
        MainActivity main = AppHost.launch();
        Store.Member member = server.login(main);
        Activity home = AppHost.startCurrentTab(main);
        // The home tab loads its ads from the server; settling first makes sure the product ad
        // exists and has its target before the click.
        AppHost.settle(1000);
        home.findViewById(R.id.iv_tehui0).performClick();
        // The detail screen starts only after the GetProduct reply. peek waits without consuming
        // the intent, and get then takes it.
        StoreServerRule.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        GoodDetailsActivity detail = Robolectric.buildActivity(GoodDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // texts gathers every text on the screen into one string, so each label is checked
        // wherever it sits in the layout.
        String shown = AppHost.texts(detail.getWindow().getDecorView());
        for (String s : new String[] {"Java编程入门", "零基础学Java", "￥55.20", "￥69.00", "张伟 著", "科学出版社",
                "中心书城 可供数量：6本", "评价 （0）", "Android开发实战"}) {
            assertTrue(s, shown.contains(s));
        }
        // Viewing the book puts its id 11 at the head of the member's footprints.
        assertEquals(11, (int) member.footprints.get(0));
    }

    /** GetProduct FAIL shows its message and opens nothing; no reply (server gone) does nothing. */
    @Test
    public void productRequestFailures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda store the reply while the local variable itself stays
        // effectively final.
        String[] got = new String[1];
        // The request is sent on construction. Id 999 is not in the store, so the FAIL reply's
        // message is shown as a toast.
        new GoodDetailsNextWorkRequest(app, 999).setListener((result, sn) -> got[0] = result);
        StoreServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the second request gets no reply at all. After settling, the
        // listener has not run and the toast count is still 1.
        server.server().stop();
        new GoodDetailsNextWorkRequest(app, 1).setListener((result, sn) -> got[0] = result);
        AppHost.settle(1000);
        assertNull(got[0]);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Self-support: the branch and quantity picked in the spec dialog are shown and are what the cart and buy-now get. */
    @Test
    public void branchChoiceGoesToCartAndBuyNow() throws Exception {
        server.login(RuntimeEnvironment.getApplication());
        GoodDetailsActivity detail = open(1);
        // The dialog lists one row per branch as name, stock and price; picking the first row and
        // pressing add once raises the quantity from 1 to 2.
        detail.findViewById(R.id.rel_distribution).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.fl_goods_size);
        assertEquals("罗湖书城  库存6  ￥47.80", text(rows.getChildAt(0), R.id.tv_goods_size));
        rows.getChildAt(0).performClick();
        dialog.findViewById(R.id.add).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        // The label shows the chosen branch and its stock, not the quantity picked.
        assertEquals("罗湖书城 可供数量：6本", text(detail, R.id.tv_distribution));

        detail.findViewById(R.id.tv_addcar).performClick();
        StoreServerRule.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cart line must carry the chosen branch as supplier, SKU "1" and the quantity 2 from
        // the dialog.
        Store.CartLine line = server.store().members.get(0).cart.get(0);
        assertEquals(1, line.supplierId);
        assertEquals("1", line.skuId);
        assertEquals(2, line.quantity);

        detail.findViewById(R.id.tv_buy_now).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCreatedActivity.class.getName(), next.getComponent().getClassName());
        // Buy-now passes the same choice to OrderCreatedActivity as a JSON array string under
        // "sku_ids".
        assertEquals("[{\"supplier_id\":\"1\",\"sku_id\":\"1\",\"num\":2}]", next.getStringExtra("sku_ids"));

        // The stock entry keyed 1 drops to 1, below the 2 chosen, so buy-now is refused with a
        // toast and starts nothing.
        server.store().book(1).stock.put(1, 1);
        detail.findViewById(R.id.tv_buy_now).performClick();
        StoreServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("库存不足"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Other sellers' goods: the dialog lists the SKUs; the chosen SKU, its seller and quantity go to the cart. */
    @Test
    public void skuChoiceGoesToCart() throws Exception {
        server.login(RuntimeEnvironment.getApplication());
        GoodDetailsActivity detail = open(12);
        // Product 12 is another seller's, so its dialog lists SKUs instead of branches; two adds
        // raise the quantity from 1 to 3.
        detail.findViewById(R.id.rel_selected).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.fl_goods_size);
        assertEquals("SKU0012  库存25  ￥59.00", text(rows.getChildAt(0), R.id.tv_goods_size));
        dialog.findViewById(R.id.add).performClick();
        dialog.findViewById(R.id.add).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        // The label joins the SKU code and the count with no separator: "SKU0012" and "3件".
        assertEquals("SKU00123件", text(detail, R.id.tv_selected));
        detail.findViewById(R.id.tv_addcar).performClick();
        StoreServerRule.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.CartLine line = server.store().members.get(0).cart.get(0);
        // The cart line gets the SKU's seller, 101, not the store's own branch id.
        assertEquals(101, line.supplierId);
        assertEquals("12", line.skuId);
        assertEquals(3, line.quantity);
    }

    /** Logged out the favourite opens login; logged in it toggles on the server; a FAIL reply shows its message. */
    @Test
    public void favouriteToggles() throws Exception {
        GoodDetailsActivity detail = open(1);
        // Logged out, the favourite button only starts the login screen.
        detail.findViewById(R.id.lin_fav).performClick();
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Store.Member member = server.login(detail);
        TextView label = (TextView) detail.findViewById(R.id.tv_fav);
        // The first click adds to the server's favourites and relabels the button; the second
        // removes it and toasts the cancel message.
        detail.findViewById(R.id.lin_fav).performClick();
        StoreServerRule.idleUntil(() -> "已收藏".contentEquals(label.getText()));
        assertEquals("[1]", member.favorites.toString());
        detail.findViewById(R.id.lin_fav).performClick();
        StoreServerRule.idleUntil(() -> "收藏".contentEquals(label.getText()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(member.favorites.isEmpty());

        // The server gains the favourite behind the screen's back, so the label still reads 收藏;
        // the next click tries to add again and the FAIL reply's message is shown with the label
        // unchanged.
        member.favorites.add(1);
        detail.findViewById(R.id.lin_fav).performClick();
        StoreServerRule.idleUntil(() -> "已收藏该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", label.getText().toString());
    }

    /** Dragging to page 2 loads GetProductDetail: intro text and pictures, publication data; a picture opens the big view there. */
    @Test
    public void picturesAndText() throws Exception {
        GoodDetailsActivity detail = open(1);
        ViewPager pager = page2(detail);
        // Book 1 has two page-2 tabs, the second being publication data; the last line shows
        // product 12 has only one.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("出版信息", pager.getAdapter().getPageTitle(1));
        String shown = AppHost.texts(detail.findViewById(R.id.second));
        assertTrue(shown, shown.contains("贾、史、王、薛四大家族的兴衰，宝黛的爱情悲剧。"));
        assertTrue(shown, shown.contains("9787000100374"));

        // The intro view belongs to the first child fragment of the activity's second fragment; it
        // holds three rows.
        View intro = detail.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().get(0).getView();
        ViewGroup rows = (ViewGroup) intro.findViewById(R.id.lin_layout);
        assertEquals(3, rows.getChildCount());
        // Clicking child 2 opens the viewer at picture index 1, so the first row is not counted as
        // a picture.
        rows.getChildAt(2).performClick();
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, big.getIntExtra("imagePosition", -1));
        assertTrue(((ArrayList<?>) big.getSerializableExtra("paths")).get(1).toString().endsWith("/img/book1-2.png"));
        ImageBigActivity image = Robolectric.buildActivity(ImageBigActivity.class, big).setup().get();
        // The viewer's counter shows position plus one over the picture count: index 1 of 2 gives
        // "2/2".
        assertEquals("2/2", text(image, R.id.page_text));

        assertEquals(1, page2(open(12)).getAdapter().getCount());
    }

    /** Author and publisher rows search for them (an empty one only toasts); a recommended or related book opens. */
    @Test
    public void authorPublisherAndGrid() throws Exception {
        GoodDetailsActivity detail = open(1);
        // The author row starts a goods search whose keyword is the full author label, and that
        // search returns only 红楼梦.
        detail.findViewById(R.id.rel_author).performClick();
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("曹雪芹 著", list.getStringExtra("indexName"));
        GoodsListActivity authors = Robolectric.buildActivity(GoodsListActivity.class, list).setup().get();
        AppHost.settle(100);
        assertEquals("红楼梦\n￥47.80\n", AppHost.texts(authors.findViewById(R.id.lv_goods)));
        // The publisher row starts the same kind of search with the publisher's name.
        detail.findViewById(R.id.rel_freight).performClick();
        assertEquals("人民文学出版社", shadowOf(detail).getNextStartedActivity().getStringExtra("indexName"));

        GridView grid = (GridView) detail.findViewById(R.id.gv_good_details);
        // The grid first shows 6 recommended books; the related tab swaps in 2 related ones.
        assertEquals(6, grid.getAdapter().getCount());
        detail.findViewById(R.id.tv_related).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("西游记", text(cell, R.id.tv_name));
        // A grid cell fetches its product first, so the next screen starts only after a reply
        // carrying ProductSN 2.
        cell.performClick();
        StoreServerRule.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("ProductSN", 0));

        // With the author blank on the server, the newly opened screen has no author to search
        // for.
        server.store().book(1).author = "";
        GoodDetailsActivity noAuthor = open(1);
        // Opening a second details screen finishes the first one.
        assertTrue("only one details screen is kept", detail.isFinishing());
        noAuthor.findViewById(R.id.rel_author).performClick();
        assertEquals("暂未查询到您需要的信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noAuthor).getNextStartedActivity());
    }

    /** The Back key on page 2 returns to page 1, as the title's back button does; on page 1 it closes the screen. */
    @Test
    public void backKeyOnPicturesReturnsToPage1() throws Exception {
        GoodDetailsActivity detail = open(1);
        page2(detail);
        // Back on page 2 only returns to page 1, and settling lets that animation finish; a second
        // Back closes the screen.
        detail.onBackPressed();
        AppHost.settle(600);
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    /** 送至 shows each region picked in the area picker. */
    @Test
    public void deliverToShowsThePickedRegion() throws Exception {
        GoodDetailsActivity detail = open(1);
        // The label is the picked parts joined with no separator, e.g. 广东省深圳市罗湖区; the second pass
        // checks that a new pick replaces the old one.
        for (String[] region : new String[][] {{"广东省", "深圳市", "罗湖区"}, {"北京市", "北京市", "朝阳区"}}) {
            detail.findViewById(R.id.rel_songzhi).performClick();
            AppHost.pickRegion(detail, region);
            assertEquals(String.join("", region), text(detail, R.id.tv_sent_to));
        }
    }

    /** The cart icon opens the cart tab. */
    @Test
    public void cartIcon() throws Exception {
        GoodDetailsActivity detail = open(1);
        detail.findViewById(R.id.lin_car).performClick();
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        // The cart icon reopens MainActivity with gotoIndex 3, which selects the cart tab and
        // checks its radio button.
        assertEquals(3, cart.getIntExtra("gotoIndex", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, cart).setup().get();
        assertEquals(MainActivity.TAB_CART, main.getTabHost().getCurrentTabTag());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.home_tab_cart)).isChecked());
    }

    /** Opens a product as the app's product tiles do: GetProduct, then the detail screen with its reply. */
    static GoodDetailsActivity open(int productId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] reply = new String[1];
        new GoodDetailsNextWorkRequest(app, productId).setListener((result, sn) -> reply[0] = result);
        // The screen needs the raw reply in its "result" extra, so it is built only once the reply
        // has arrived. GoodDetailsCommentActivityTest reuses this helper.
        StoreServerRule.idleUntil(() -> reply[0] != null);
        Intent intent = new Intent(app, GoodDetailsActivity.class).putExtra("ProductSN", productId).putExtra("result", reply[0]);
        return Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
    }

    /** Scrolls page 1 to its end and drags up to page 2; waits until its tabs are there. */
    private static ViewPager page2(GoodDetailsActivity detail) throws Exception {
        ViewGroup first = (ViewGroup) detail.findViewById(R.id.first);
        // The ScrollView is the first child of page 1's first child; scrolling it to its content
        // height puts it at its end, where the drag can move on to page 2.
        ScrollView scroll = (ScrollView) ((ViewGroup) first.getChildAt(0)).getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        DragLayout drag = (DragLayout) detail.findViewById(R.id.draglayout);
        Drag.drag(drag, 300, 270, 50);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        // The pager gets its adapter only once page 2 has loaded its data; the settle lets its
        // fragments lay out.
        StoreServerRule.idleUntil(() -> pager.getAdapter() != null);
        AppHost.settle(100);
        return pager;
    }
}
