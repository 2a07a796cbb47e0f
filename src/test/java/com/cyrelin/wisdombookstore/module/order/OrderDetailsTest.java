/*
 * Tests OrderDetailsActivity, opened from the member page's order list, for a shipped order, an
 * unpaid order, and a paid order that has not shipped. details taps the first goods of a row's
 * nested goods list, builds the activity that tap starts, and waits until the order time shows,
 * which signals that the detail reply is bound. From the details the tests reach tracking,
 * receipt, cancelling, paying and refunding, checking both the screen and the order's status in
 * the store. Row indexes follow the ALL list; an order added with OrderListTest.order shows first,
 * at row 0.
 */
package com.cyrelin.wisdombookstore.module.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrdeTrackingActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderDetailsActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderRefundActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.module.order.OrderListTest.confirm;
import static com.cyrelin.wisdombookstore.module.order.OrderListTest.tap;
import static com.cyrelin.wisdombookstore.module.order.OrderListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The details of an order, as a tap on one of its goods in the list opens them. */
    static Activity details(Activity orders, int row) throws Exception {
        ListView goods = (ListView) OrderListTest.list(orders).getChildAt(row).findViewById(R.id.lv_order_item);
        // The goods view comes straight from the adapter, so no layout is needed before the item
        // click.
        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
        Activity details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The label followed by a value starting with "2" means the order time has arrived, not
        // just the empty label.
        StoreServerRule.idleUntil(() -> texts(details).contains("下单时间：\n2"));
        return details;
    }

    @Test
    public void aShippedOrderShowsItsDetailsTrackingAndIsReceived() throws Exception {
        Activity details = details(OrderListTest.fromMemberPage(server, OrderListTest.ALL), 1);
        // Texts appear in layout order, so one string checks the status, address, goods, prices,
        // payment and invoice of the shipped order together.
        assertTrue(texts(details), texts(details).contains("待收货\n订单号：\n101\n下单时间：\n2016-06-10 10:00:00\n快递员已收件，请注意查收\n查看物流\n"
                + "张三\n13800138000\n中国广东省深圳市福田区深南大道1000号\n罗湖书城\n红楼梦\n平装 16开\n￥47.80\nx1\n唐诗三百首\n平装 16开\n￥25.60\nx2\n"
                + "优惠券\n0.00\n运费\n￥0.00\n共3件\n小计：\n￥99.00\n支付方式：\n微信支付\n微信支付：￥99.00\n发票抬头：个人\n发票内容：图书\n留言：\n工作日送货\n"
                + "商品金额\n￥99.00\n运费\n￥0.00\n优惠券\n￥0.00\n实付款\n￥99.00\n"));

        details.findViewById(R.id.tv_look_wuliu).performClick();
        Activity track = Robolectric.buildActivity(OrdeTrackingActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        StoreServerRule.idleUntil(() -> texts(track).contains("运单号"));
        assertTrue(texts(track).endsWith("物流跟踪\n顺丰速运  运单号：SF1000000101\n派送中，快递员电话 13600000000\n2016-06-11 09:30:00\n"
                + "到达深圳福田营业点\n2016-06-11 08:05:00\n罗湖书城已发货，快递员已揽件\n2016-06-10 18:20:00\n"));

        // On a shipped order, tv_cancel confirms receipt. After the confirm dialog, the first
        // stored order gets status 5.
        tap(details.findViewById(R.id.tv_cancel));
        confirm();
        assertEquals(5, server.store().orders.get(0).status);
        StoreServerRule.idleUntil(() -> texts(details).contains("已收货，订单已完成"));
        // Once the order is completed, the receipt button is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void anUnpaidOrderIsCancelledOrPaidFromItsDetails() throws Exception {
        // The new order is unpaid (status 1) and is shown at row 0 of the list.
        Store.Order o = OrderListTest.order(server.store(), "120", 1, "2016-07-01T08:00:00");
        Activity details = details(OrderListTest.fromMemberPage(server, OrderListTest.ALL), 0);
        tap(details.findViewById(R.id.tv_cancel));
        confirm();
        // Cancelling sets status 4 and closes the details page.
        assertEquals(4, o.status);
        assertTrue(details.isFinishing());

        o.status = 1;
        // Status is set back to 1 and the details are rebuilt from the same Intent to reach the
        // pay button.
        Activity again = Robolectric.buildActivity(OrderDetailsActivity.class, details.getIntent()).setup().get();
        StoreServerRule.idleUntil(() -> texts(again).contains("立即支付"));
        again.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(again).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("120", pay.getStringExtra("orderSN"));
        // The price reaches PayActivity as a string extra, like orderSN.
        assertEquals("18.8", pay.getStringExtra("orderPrice"));
        // Starting payment also finishes the details page.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPaidOrderNotShippedOffersARefundButNoTracking() throws Exception {
        Activity details = details(OrderListTest.fromMemberPage(server, OrderListTest.ALL), 0);
        // For a paid order, the tv_pay button opens a refund for order 103 instead of payment.
        details.findViewById(R.id.tv_pay).performClick();
        Intent refund = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("103", refund.getStringExtra("orderSN"));

        // The tracking button is hidden, but the transport row still opens the tracking page,
        // which shows a toast and keeps only its waiting text.
        assertEquals(View.GONE, details.findViewById(R.id.tv_look_wuliu).getVisibility());
        details.findViewById(R.id.rl_trans_info).performClick();
        Activity track = Robolectric.buildActivity(OrdeTrackingActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        StoreServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单还未发货，暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertEquals("返回\n物流跟踪\n正在查询物流信息\n", texts(track));
    }
}
