/*
 * Robolectric tests of the member's order list screen, run against the in-process store that
 * StoreServerRule provides. Each test logs in, opens OrderActivity from the member page and waits
 * for the rows. It then uses the row buttons and checks both the toast and the order status the
 * store records. OrderRefundTest also uses the static helpers, and they must run in order:
 * fromMemberPage, then list (which lays the rows out), then a row button through tap, and only
 * then confirm, which needs the dialog that tap opened.
 */
package com.cyrelin.wisdombookstore.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.common.view.Drag;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberActivityTest;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import storeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Marker for fromMemberPage: any negative button taps the all-orders entry instead of a grid
     * item.
     */
    static final int ALL = -1;

    /**
     * JUnit builds a new instance of the test class for each test method, so each test gets its
     * own rule object.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The logged-in member page opens all orders (ALL) or those under one of its buttons (0 to pay ... 4 refunds). */
    static Activity fromMemberPage(StoreServerRule server, int button) throws Exception {
        // The login comes first, and the member it returns is the one the member page is built
        // for.
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        Activity tab = MemberActivityTest.memberPage(m);
        // A negative value such as ALL (-1) takes the all-orders entry; 0 and up pick that
        // position in the order grid.
        if (button < 0) {
            tab.findViewById(R.id.ill_all_order).performClick();
        } else {
            ((GridView) tab.findViewById(R.id.gd_myorder_logined)).performItemClick(null, button, 0);
        }
        // Under Robolectric the click only records an Intent, so OrderActivity is built from that
        // Intent and taken through its lifecycle by setup().
        return Robolectric.buildActivity(OrderActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    /** Opens an order list for a state, waits for its rows and lays them out. */
    static ListView list(Activity orders) throws Exception {
        ListView list = (ListView) orders.findViewById(R.id.lv_unpay);
        // The wait ends when the adapter holds more than its footer row (the tests subtract 1 for
        // it) or when the empty panel is visible, so it ends for a filled list and for an empty
        // one.
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() > 1 || orders.findViewById(R.id.lin_no_order).getVisibility() == View.VISIBLE);
        return layout(list);
    }

    static ListView layout(ListView list) {
        // Robolectric does not lay views out by itself; measuring and laying out at an exact
        // 1080x1920 creates the row views that getChildAt returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Waits until the list, laid out again, shows a text. */
    static void shows(Activity orders, String text) throws Exception {
        // The list is laid out again on every poll, so rows changed by a reply are rebuilt before
        // their texts are read from the root view.
        StoreServerRule.idleUntil(() -> AppHost.texts(layout((ListView) orders.findViewById(R.id.lv_unpay)).getRootView()).contains(text));
    }

    static String texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /** A tap the app's double-click guard lets through (it drops taps within 500 ms of the last). */
    static void tap(View v) throws Exception {
        // Setting the static lastClickTime of Utils to 0 makes the next click look far from the
        // last one; without it, a second tap in the same test could be dropped.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        v.performClick();
    }

    /** Confirms the CommonHintDialog the screen shows and waits for the reply's toast. */
    static void confirm() throws Exception {
        // Runs the pending main-looper work so the dialog the tap opened exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.sure));
        // Any toast ends the wait, so tests that expect a second toast call ShadowToast.reset()
        // first.
        StoreServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void allOrdersFromTheMemberPageNewestFirstWithTheirButtons() throws Exception {
        Activity orders = fromMemberPage(server, ALL);
        list(orders);
        // Rows run newest first, as the test name says: the order awaiting shipment, the shipped
        // one with two books, then the completed one. Each ends with the button for its state,
        // between the pull header and the load-more footer.
        assertEquals("返回\n全部订单\n下拉刷新\n中心书城\n待发货\n呐喊\n规格：\nSKU0005\nx2\n￥15.20\n实付款：\n￥38.40\n申请退款\n"
                + "罗湖书城\n待收货\n红楼梦\n规格：\nSKU0001\nx1\n￥47.80\n唐诗三百首\n规格：\nSKU0008\nx2\n￥25.60\n实付款：\n￥99.00\n确认收货\n"
                + "罗湖书城\n已完成\n小王子\n规格：\nSKU0009\nx1\n￥18.80\n实付款：\n￥26.80\n晒单评价\n上拉加载更多\n", texts(orders));
    }

    @Test
    public void payOpensPaymentAndCancelClosesTheOrder() throws Exception {
        // Two unpaid orders (status 1) a day apart. The later one, other, becomes row 0 and unpaid
        // becomes row 1.
        Store.Order unpaid = order(server.store(), "120", 1, "2016-07-01T08:00:00");
        Store.Order other = order(server.store(), "121", 1, "2016-07-02T08:00:00");
        Activity orders = fromMemberPage(server, ALL);
        ListView list = list(orders);

        // On an unpaid row tv_cancel is the cancel button; row 1 holds the earlier order, unpaid.
        tap(list.getChildAt(1).findViewById(R.id.tv_cancel));
        confirm();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // 4 is the status the store gives an order after cancelling.
        assertEquals(4, unpaid.status);
        shows(orders, "已取消");

        // The list is fetched and laid out again so the row views match the list after the cancel.
        list = list(orders);
        tap(list.getChildAt(0).findViewById(R.id.tv_pay));
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(other.orderId, pay.getStringExtra("orderSN"));
        // The price extra is paymentAmount as a plain string, 18.8, as set by order().
        assertEquals("18.8", pay.getStringExtra("orderPrice"));
        // Starting payment also finishes the order list.
        assertTrue(orders.isFinishing());
    }

    @Test
    public void confirmReceiptCompletesAShippedOrderAndTheServersRefusalIsShown() throws Exception {
        Activity orders = fromMemberPage(server, ALL);
        ListView list = list(orders);
        View shipped = list.getChildAt(1);
        // The store order is changed in place to simulate a change on the server between showing
        // the row and tapping it.
        Store.Order o = server.store().orders.get(0);

        o.status = 2; // the shop has taken it back meanwhile
        // The row view captured before the change still offers 确认收货, which on this row sits in
        // tv_cancel.
        tap(shipped.findViewById(R.id.tv_cancel));
        confirm();
        assertEquals("订单还未发货，不能确认收货", ShadowToast.getTextOfLatestToast());

        o.status = 3;
        // Reset so confirm waits for the new reply's toast and does not return on the refusal that
        // is still recorded.
        ShadowToast.reset();
        tap(shipped.findViewById(R.id.tv_cancel));
        confirm();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // 5 is the status of a completed order.
        assertEquals(5, o.status);
        // The formerly shipped row now reads 已完成, directly after the first row's 申请退款 button.
        shows(orders, "申请退款\n罗湖书城\n已完成\n红楼梦\n");
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownReloads() throws Exception {
        // 22 unpaid orders, two more than the 20 on the first page. Minutes run from 10 to 31, so
        // every date differs.
        for (int i = 0; i < 22; i++) {
            order(server.store(), "2" + i, 1, "2016-08-01T08:" + (10 + i) + ":00");
        }
        // Grid button 0 opens the to-pay list.
        Activity orders = fromMemberPage(server, 0);
        ListView list = list(orders);
        assertEquals("待付款订单", texts(orders).split("\n")[1]);
        // The first page holds 20 orders; the extra adapter item is the footer.
        assertEquals(20, list.getAdapter().getCount() - 1);

        View pull = orders.findViewById(R.id.main_pull_refresh_view);
        // Scrolls to the last loaded order and lays out again, so the list sits at its end before
        // the upward drag.
        list.setSelection(19);
        list.layout(0, 0, 1080, 1920);
        // An upward drag at the end of the list loads the next page, which brings the count to all
        // 22 orders.
        Drag.drag(pull, 900, 870, 650);
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() - 1 == 22);

        // Back at the top, a downward drag pulls to refresh.
        list.setSelection(0);
        list.layout(0, 0, 1080, 1920);
        Drag.drag(pull, 50, 80, 400);
        shadowOf(orders.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list waits a second before it reloads
        // The reload returns only the first page, so the count drops back to 20.
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() - 1 == 20);
    }

    @Test
    public void aStateWithoutOrdersShowsTheEmptyPanel() throws Exception {
        // None of the member's orders is unpaid, so the to-pay list is empty.
        Activity orders = fromMemberPage(server, 0);
        list(orders);
        // The pull-to-refresh list is hidden, leaving only the empty panel's text.
        assertEquals(View.GONE, orders.findViewById(R.id.main_pull_refresh_view).getVisibility());
        assertEquals("返回\n待付款订单\n暂无订单\n", texts(orders));
    }

    /** An order of the first member for one copy of book 9, as a placed order stands in the store. */
    static Store.Order order(Store store, String id, int status, String date) {
        // The returned object is the one added to store.orders, so tests can read the status
        // changes the server makes on it.
        Store.Order o = new Store.Order();
        o.orderId = id;
        o.userId = store.members.get(0).userId;
        o.supplierId = 1;
        o.status = status;
        o.orderDate = date;
        Store.OrderLine line = new Store.OrderLine();
        line.bookId = 9;
        line.skuId = "9";
        line.quantity = 1;
        line.price = 18.8;
        o.items.add(line);
        // Both amounts equal the single line's 18.8 x 1, with no freight added.
        o.goodsAmount = o.paymentAmount = 18.8;
        store.orders.add(o);
        return o;
    }
}
