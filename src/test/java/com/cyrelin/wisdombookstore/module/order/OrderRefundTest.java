/*
 * Tests the refund request form reached from the member page's lists. A valid reason moves the
 * order to refund status, and the request then appears in the refund list and in its details. An
 * empty reason, a server refusal and a stopped server each leave the form open. refundForm reuses
 * OrderListTest's helpers to log in, open the list for a member page button and tap the first
 * row's tv_pay, then builds OrderRefundActivity from the recorded Intent.
 */
package com.cyrelin.wisdombookstore.module.order;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.order.activity.OrderRefundActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderRefundDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.module.order.OrderListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderRefundTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The refund form of the first order listed under a member page order button. */
    Activity refundForm(int button) throws Exception {
        Activity orders = OrderListTest.fromMemberPage(server, button);
        // On the rows of this list tv_pay is the refund button; the click only records the Intent
        // used on the next line.
        OrderListTest.list(orders).getChildAt(0).findViewById(R.id.tv_pay).performClick();
        return Robolectric.buildActivity(OrderRefundActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPaidOrderIsRefundedAndTheRefundShowsInTheRefundList() throws Exception {
        // The store's third order is the one at the head of list 1: 呐喊 x2, for which ￥38.40 was
        // paid.
        Store.Order o = server.store().orders.get(2);
        Activity form = refundForm(1);
        ((EditText) form.findViewById(R.id.cet_no)).setText("买重复了");
        // zhuce submits the form.
        form.findViewById(R.id.zhuce).performClick();
        // The form finishes only after a successful reply.
        StoreServerRule.idleUntil(form::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // 12 is the status the store gives an order with a refund pending.
        assertEquals(12, o.status);

        // Grid button 4 opens the refund list.
        Activity refunds = OrderListTest.fromMemberPage(server, 4);
        ListView list = OrderListTest.list(refunds);
        assertTrue(texts(refunds), texts(refunds).startsWith("返回\n退款单\n下拉刷新\n中心书城\n退款中\n呐喊\n"));
        list.getChildAt(0).findViewById(R.id.tv_pay).performClick();
        Activity details = Robolectric.buildActivity(OrderRefundDetailsActivity.class, shadowOf(refunds).getNextStartedActivity()).setup().get();
        StoreServerRule.idleUntil(() -> texts(details).contains("买重复了"));
        String texts = texts(details);
        // refundDate is set on the order by the server; the screen shows it with the T replaced by
        // a space.
        assertTrue(texts, texts.endsWith("退款申请已提交\n" + o.refundDate.replace("T", " ") + "\n申请原因:买重复了\n申请金额：￥38.40\n等待商家处理\n"));
    }

    @Test
    public void anEmptyReasonIsRefusedAsAreTheServersRefusalAndAFailedRequest() throws Exception {
        Activity form = refundForm(1);
        // The toast is read right after the click without idling, so the empty-reason check runs
        // on the click itself.
        form.findViewById(R.id.zhuce).performClick();
        assertEquals("申请原因不能为空", ShadowToast.getTextOfLatestToast());

        Store.Order o = server.store().orders.get(2);
        o.status = 3; // shipped meanwhile
        ((EditText) form.findViewById(R.id.cet_no)).setText("买重复了");
        form.findViewById(R.id.zhuce).performClick();
        // The server's reply has arrived once the latest toast differs from the local empty-reason
        // one.
        StoreServerRule.idleUntil(() -> !"申请原因不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该订单不能申请退款", ShadowToast.getTextOfLatestToast());

        o.status = 2;
        ShadowToast.reset();
        // With the server stopped, the request fails.
        server.server().stop();
        form.findViewById(R.id.zhuce).performClick();
        AppHost.settle(1000);
        assertFalse(form.isFinishing());
        // A failed request shows no toast, keeps the form open and leaves the status at 2.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, o.status);
    }
}
