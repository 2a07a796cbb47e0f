/*
 * Exercises the cart tab of MainActivity against the store server. It covers the cart listed by
 * store, login when logged out, store and select-all checkboxes and the total, quantity plus and
 * minus, delete with confirmation, checkout with its stock check, an item's details, and the empty
 * view. openCart logs in and fills the cart on the server before the tab opens, so the first load
 * sees three items in two stores. row reads an item row from a store row's inner list; the tall
 * h1200dp screen keeps all rows on screen.
 */
package com.cyrelin.wisdombookstore.module.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.cart.activity.CartActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCreatedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: MainActivity's third tab (CartActivity with CarAdapter / CarItemAdapter) against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Set by openCart, or by the test itself, and read by row and total.
     */
    private MainActivity main;
    private Activity cart;
    private ListView list;

    /** Logged in with 红楼梦 x2 and 三国演义 x1 from 中心书城 (2) and 格林童话 x1 from supplier 102; opens the cart tab. */
    private Store.Member openCart() throws Exception {
        main = AppHost.launch();
        Store.Member member = server.login(main);
        // Arguments are book, supplier and quantity, matching the list above. The cart order is 1,
        // 10, 3, so member.cart index 2 is 三国演义.
        server.putInCart(member, 1, 2, 2);
        server.putInCart(member, 10, 102, 1);
        server.putInCart(member, 3, 2, 1);
        main.findViewById(R.id.home_tab_cart).performClick();
        cart = AppHost.startCurrentTab(main);
        list = cart.findViewById(R.id.listView_cart);
        // Two adapter rows, one per store.
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 2);
        return member;
    }

    /** The row of a store's item as shown. */
    private View row(int store, int item) throws Exception {
        // Settling lets the inner lists lay out, since getChildAt returns only laid-out rows; with
        // all rows on screen, child index equals position.
        AppHost.settle(50);
        ListView items = list.getChildAt(store).findViewById(R.id.lv_car);
        return items.getChildAt(item);
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.tv_cart_Allprice)).getText().toString();
    }

    @Test
    public void cartTabListsTheMembersItemsByStore() throws Exception {
        openCart();
        AppHost.settle(50);
        String texts = AppHost.texts(main.getWindow().getDecorView());

        // Each item row reads title, binding, price, minus, quantity, plus and delete, in that
        // order.
        assertTrue(texts, texts.contains("中心书城\n红楼梦\n平装\n￥47.80\n－\n2\n＋\n删除\n三国演义\n平装\n￥31.60\n－\n1\n"));
        assertTrue(texts, texts.contains("童趣绘本馆\n格林童话\n平装\n￥28.80\n"));
    }

    @Test
    public void loggedOutOpensLoginAndACancelledLoginReturnsHome() throws Exception {
        main = AppHost.launch();
        main.findViewById(R.id.home_tab_cart).performClick();
        Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        // Building the tab's CartActivity from its own intent lets the test see what it starts.
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class, tab).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginPwdActivity.class, next).setup().get();
        // Backing out of login finishes it without logging in.
        login.findViewById(R.id.back).performClick();
        assertTrue(login.isFinishing());
        // Resuming the cart after the cancelled login must switch MainActivity to the home tab
        // rather than start login again.
        controller.pause().resume();
        AppHost.settle(50);

        assertEquals(MainActivity.TAB_HOME, main.getTabHost().getCurrentTabTag());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void selectingAStoreAnItemOrAllMovesTheTotal() throws Exception {
        openCart();
        CheckBox all = cart.findViewById(R.id.cb_cart_all);

        // Selecting the first store selects both its items: 47.80 × 2 + 31.60 = 127.20. Select-all
        // stays off while the other store is unselected.
        list.getChildAt(0).findViewById(R.id.cb_select).performClick();
        assertEquals("合计￥127.20", total());
        assertFalse(all.isChecked());

        // Adding the other store's only item, 28.80, gives 156.00; with everything selected,
        // select-all becomes checked.
        row(1, 0).findViewById(R.id.shop_check).performClick();
        assertEquals("合计￥156.00", total());
        assertTrue(all.isChecked());

        // Unchecking select-all clears every item and the total.
        all.performClick();
        assertEquals("合计￥0.00", total());
        assertFalse(((CheckBox) row(0, 1).findViewById(R.id.shop_check)).isChecked());
    }

    @Test
    public void quantityPlusAndMinusUpdateTheCartAndTheTotal() throws Exception {
        Store.Member member = openCart();
        // Everything is selected, so the total starts at 156.00.
        cart.findViewById(R.id.cb_cart_all).performClick();

        // Plus raises 红楼梦 to 3 on the server: 156.00 + 47.80 = 203.80.
        row(0, 0).findViewById(R.id.numAdd).performClick();
        StoreServerRule.awaitToast("操作成功");
        assertEquals(3, member.cart.get(0).quantity);
        assertEquals("合计￥203.80", total());
        assertEquals("3", ((TextView) row(0, 0).findViewById(R.id.edt)).getText().toString());

        // Minus brings it back to 2 and the total to 156.00.
        row(0, 0).findViewById(R.id.numSub).performClick();
        StoreServerRule.awaitToast("操作成功");
        assertEquals(2, member.cart.get(0).quantity);
        assertEquals("合计￥156.00", total());

        // one is the least: no request
        row(0, 1).findViewById(R.id.numSub).performClick();
        // Long enough for a reply to arrive had a request gone out; no toast and a quantity still
        // at 1 show none did.
        AppHost.settle(300);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, member.cart.get(2).quantity);
    }

    @Test
    public void deleteAfterConfirmRemovesTheItemAndReloads() throws Exception {
        Store.Member member = openCart();
        // Delete first asks for confirmation; cancelling keeps all three items.
        row(0, 0).findViewById(R.id.delete).performClick();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除这件图书吗"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, member.cart.size());

        Thread.sleep(600);
        // Everything is selected first, so the reload after the delete can be seen to clear the
        // selection.
        cart.findViewById(R.id.cb_cart_all).performClick();
        row(1, 0).findViewById(R.id.delete).performClick();
        // Confirming deletes 格林童话, the second store's only item, so the list shrinks to one store
        // row.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);

        assertEquals(2, member.cart.size());
        assertFalse(AppHost.texts(list).contains("格林童话"));
        // the reloaded cart has nothing selected
        assertEquals("￥0.0", total());
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_cart_all)).isChecked());
    }

    @Test
    public void checkoutVerifiesTheSelectedItemsAndOpensTheOrder() throws Exception {
        Store.Member member = openCart();
        // With nothing selected, checkout only toasts and starts nothing.
        cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
        assertEquals("还没有选择中的", ShadowToast.getTextOfLatestToast());

        // Checkout sends only the selected item: book 1 from supplier 2, quantity 2, with its cart
        // id.
        row(0, 0).findViewById(R.id.shop_check).performClick();
        cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderCreatedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("[{\"supplier_id\":\"2\",\"sku_id\":\"1\",\"num\":2,\"ticket_id\":0,\"cart_id\":"
                + member.cart.get(0).id + "}]", next.getStringExtra("sku_ids"));
    }

    @Test
    public void tooFewInStockShowsTheServersMessageAndCheckoutCanBeTriedAgain() throws Exception {
        Store.Member member = openCart();
        // Book 3 at supplier 2 has no stock, so the checkout check fails and the server's message
        // appears as a toast.
        server.store().book(3).stock.put(2, 0);
        row(0, 1).findViewById(R.id.shop_check).performClick();
        cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
        StoreServerRule.awaitToast("《三国演义》中心书城库存不足，仅剩0件");

        // Restoring stock to 8 lets the same selection pass on a second try without selecting
        // again.
        server.store().book(3).stock.put(2, 8);
        cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertTrue(shadowOf(cart).getNextStartedActivity().getStringExtra("sku_ids")
                .startsWith("[{\"supplier_id\":\"2\",\"sku_id\":\"3\",\"num\":1,"));
    }

    @Test
    public void aCartItemOpensItsProductDetails() throws Exception {
        openCart();
        // This is the row of 格林童话; its book number 10 goes to GoodDetailsActivity as ProductSN.
        row(1, 0).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("ProductSN", 0));
        Activity details = Robolectric.buildActivity(GoodDetailsActivity.class, next).setup().get();
        assertTrue(AppHost.texts(details.getWindow().getDecorView()).contains("格林童话\n"));
    }

    @Test
    public void anEmptyCartOrNoReplyShowsTheEmptyView() throws Exception {
        // Logged in but with an empty cart, the empty view shows and the data view is hidden.
        main = AppHost.launch();
        Store.Member member = server.login(main);
        main.findViewById(R.id.home_tab_cart).performClick();
        cart = AppHost.startCurrentTab(main);
        View empty = cart.findViewById(R.id.lin_no_order);
        StoreServerRule.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.car_is_data).getVisibility());

        // no reply: the request gives null
        server.server().stop();
        // The stopped server gives no reply, so this item is never shown; the tab must still fall
        // back to the empty view.
        server.putInCart(member, 1, 2, 1);
        cart = AppHost.startCurrentTab(main);
        View none = cart.findViewById(R.id.lin_no_order);
        StoreServerRule.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.car_is_data).getVisibility());
    }
}
