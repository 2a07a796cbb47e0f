/*
 * Tests the order confirmation screen OrderCreatedActivity against StoreServerRule: its rows per
 * seller, freight, invoice, coupons and address, and the order the store creates on submit. Each
 * screen opened for a result is built from the Intent Robolectric records and driven. Its result
 * is then handed back to the confirmation screen through AppHost.result. Amounts are checked both
 * as shown text and on the stored order, so a change to how totals are computed must keep the two
 * in step.
 */
package com.cyrelin.wisdombookstore.module.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.member.address.activity.AddressManageActivity;
import com.cyrelin.wisdombookstore.module.member.pay.activity.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.result;
import static com.cyrelin.wisdombookstore.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order confirmation: from the cart's checkout to the pay screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderCreatedActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Adds an address to the member in the store. With isDefault true the screen fills it in by
     * itself; with false it opens on the no-address panel. The tests assert that region 440304
     * renders as 中国广东省深圳市福田区.
     */
    private Store.Address address(Store.Member member, boolean isDefault) {
        Store.Address a = new Store.Address();
        // newId gives each address its own shippingId.
        a.shippingId = server.store().newId();
        a.regionId = 440304;
        a.shipTo = "张三";
        a.address = "福华路8号";
        a.telPhone = "13900000001";
        a.cellPhone = "13900000001";
        a.isDefault = isDefault;
        member.addresses.add(a);
        return a;
    }

    /** The order's total at the bottom (the goods rows have a tv_goods_price too). */
    private static String total(Activity a) {
        // Starting from the submit button's parent finds the bottom bar's tv_goods_price and not a
        // goods row's.
        View bar = (View) a.findViewById(R.id.tv_sumbut_order).getParent();
        return ((TextView) bar.findViewById(R.id.tv_goods_price)).getText().toString();
    }

    /** As the cart opens it for 红楼梦 x2 (中心书城) and 格林童话 x1 (童趣绘本馆). */
    private static final String CART = "[{\"supplier_id\":\"2\",\"sku_id\":\"1\",\"num\":2,\"ticket_id\":0,\"cart_id\":0},"
            + "{\"supplier_id\":\"102\",\"sku_id\":\"10\",\"num\":1,\"ticket_id\":0,\"cart_id\":0}]";

    /** The confirmation screen for sku_ids. */
    private OrderCreatedActivity open(String skuIds) throws Exception {
        // The wait ends once tv_good_price starts with ￥, meaning the price reply has been
        // applied.
        OrderCreatedActivity created = Robolectric.buildActivity(OrderCreatedActivity.class,
                new Intent().putExtra("sku_ids", skuIds)).setup().get();
        StoreServerRule.idleUntil(() -> text(created, R.id.tv_good_price).startsWith("￥"));
        return created;
    }

    @Test
    public void cartCheckoutConfirmsTheOrderAndSubmitOpensPay() throws Exception {
        MainActivity main = AppHost.launch();
        Store.Member member = server.login(main);
        // The same items as CART: sku 1 x2 from supplier 2 and sku 10 x1 from supplier 102.
        server.putInCart(member, 1, 2, 2);
        server.putInCart(member, 10, 102, 1);
        // A default address lets the screen fill the address in without a pick.
        address(member, true);
        main.findViewById(R.id.home_tab_cart).performClick();
        Activity cart = AppHost.startCurrentTab(main);
        StoreServerRule.idleUntil(() -> ((ListView) cart.findViewById(R.id.listView_cart)).getAdapter().getCount() == 2);
        // Selects every cart row before buy, so both sellers go to checkout.
        cart.findViewById(R.id.cb_cart_all).performClick();
        cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);

        OrderCreatedActivity created = Robolectric.buildActivity(OrderCreatedActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        StoreServerRule.idleUntil(() -> text(created, R.id.tv_good_price).startsWith("￥"));
        AppHost.settle(50);
        String texts = AppHost.texts(created.getWindow().getDecorView());
        assertTrue(texts, texts.contains("张三\n13900000001\n中国广东省深圳市福田区福华路8号\n"));
        // Per seller: 47.80 x 2 = 95.60, plus 8.00 freight = 103.60; 28.80 + 8.00 = 36.80.
        assertTrue(texts, texts.contains("中心书城\n红楼梦\n平装\n￥47.80\nx2\n优惠券\n选择优惠券 >\n运费\n￥8.00\n共2件\n小计：\n￥103.60\n"
                + "童趣绘本馆\n格林童话\n平装\n￥28.80\nx1\n优惠券\n选择优惠券 >\n运费\n￥8.00\n共1件\n小计：\n￥36.80\n"));
        // Goods 95.60 + 28.80 = 124.40; freight 8.00 x 2 = 16.00; total 140.40.
        assertEquals("￥124.40", text(created, R.id.tv_good_price));
        assertEquals("￥16.00", text(created, R.id.tv_yunfei2));
        assertEquals("￥140.40", total(created));

        ((EditText) created.findViewById(R.id.et_left_word)).setText("请尽快发货");
        created.findViewById(R.id.tv_sumbut_order).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(created).peekNextStartedActivity() != null);

        Intent next = shadowOf(created).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The newly created order is the last entry in store.orders.
        Store.Order order = server.store().orders.get(server.store().orders.size() - 1);
        assertEquals(order.orderId, next.getStringExtra("orderSN"));
        assertEquals(1, order.status);
        assertEquals(140.4, order.paymentAmount, 0.001);
        assertEquals("请尽快发货", order.remark);
        assertEquals(2, order.items.size());
        // Submitting empties the member's cart in the store.
        assertTrue(member.cart.isEmpty());
        assertTrue(created.isFinishing());
        // The pay screen built from the same Intent shows that order number and total.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        assertEquals(order.orderId, text(pay, R.id.tv_order_no));
        assertEquals("￥140.40", text(pay, R.id.tv_total_price));
    }

    @Test
    public void withoutAnAddressTheOrderIsRefusedAndAChosenOneGetsFreight() throws Exception {
        Store.Member member = server.login(RuntimeEnvironment.getApplication());
        // A non-default address, so the screen opens without one and must be picked.
        address(member, false);
        // as buy now in the goods details opens it: 红楼梦 x2 from 中心书城
        OrderCreatedActivity created = open("[{\"supplier_id\":\"2\",\"sku_id\":\"1\",\"num\":2}]");
        assertEquals(View.VISIBLE, created.findViewById(R.id.lin_not_address).getVisibility());
        // Freight stays 0.00 until an address is chosen.
        assertEquals("￥0.00", text(created, R.id.tv_yunfei2));

        created.findViewById(R.id.tv_sumbut_order).performClick();
        // Submitting without an address is refused with this toast.
        StoreServerRule.idleUntil(() -> "收货信息不能为空".equals(ShadowToast.getTextOfLatestToast()));

        chooseAddress(created);
        // Once the address is set, freight for the one seller is 8.00, shown here with a trailing
        // 元.
        StoreServerRule.idleUntil(() -> text(created, R.id.tv_yunfei2).equals("￥8.00元"));

        assertEquals(View.VISIBLE, created.findViewById(R.id.rel_is_address).getVisibility());
        assertEquals("张三", text(created, R.id.tv_address_name));
        assertEquals("中国广东省深圳市福田区福华路8号", text(created, R.id.tv_address));
        // 95.60 goods plus 8.00 freight gives 103.60.
        assertEquals("￥103.60", total(created));
    }

    @Test
    public void anInvoiceTitleAndACouponForOneSellerTakeEffect() throws Exception {
        Store.Member member = server.login(RuntimeEnvironment.getApplication());
        address(member, true);
        OrderCreatedActivity created = open(CART);

        created.findViewById(R.id.rel_invoice).performClick();
        ShadowActivity.IntentForResult request = shadowOf(created).getNextStartedActivityForResult();
        OrderInvoiceActivity invoice = Robolectric.buildActivity(OrderInvoiceActivity.class, request.intent).setup().get();
        EditText title = invoice.findViewById(R.id.question_text);
        // Clears any title the invoice screen fills in, so the empty-title check is reached.
        title.setText("");
        invoice.findViewById(R.id.tv_sure).performClick();
        assertEquals("发票抬头不能为空!", ShadowToast.getTextOfLatestToast());
        title.setText("某某科技有限公司");
        invoice.findViewById(R.id.tv_sure).performClick();
        // Hands the invoice screen's result back to the confirmation screen.
        result(invoice, request, created);
        assertEquals("普通发票", text(created, R.id.tv_invoice_type));
        assertEquals("某某科技有限公司", text(created, R.id.tv_invoice_title));

        // 童趣绘本馆's 36.80 reaches no coupon's minimum
        ListView goods = created.findViewById(R.id.gv_order_confirm);
        // Row 1 belongs to 童趣绘本馆.
        goods.getChildAt(1).findViewById(R.id.rel_youhuiquan).performClick();
        request = shadowOf(created).getNextStartedActivityForResult();
        OrderCreateCouponsListActivity coupons = Robolectric.buildActivity(OrderCreateCouponsListActivity.class,
                request.intent).setup().get();
        // With no qualifying coupon, the list shows its no-data panel.
        StoreServerRule.idleUntil(() -> coupons.findViewById(R.id.mfc_notlogin).getVisibility() == View.VISIBLE);
        assertEquals("你还没有优惠券哦~", text(coupons, R.id.kfc_tvnodata1));
        // Calls the list's response callback directly with a null reply, passing the code 632 as
        // is, to reach its network-error toast without a real failure.
        coupons.OnResponse(null, 632);
        assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());

        goods.getChildAt(0).findViewById(R.id.rel_youhuiquan).performClick();
        request = shadowOf(created).getNextStartedActivityForResult();
        // total_fee is the seller's subtotal in hundredths: 103.60 becomes 10360.
        assertEquals("10360", request.intent.getStringExtra("total_fee"));
        OrderCreateCouponsListActivity usable = Robolectric.buildActivity(OrderCreateCouponsListActivity.class,
                request.intent).setup().get();
        ListView list = usable.findViewById(R.id.lv_unpay);
        // Only one coupon reaches this seller's subtotal.
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        AppHost.settle(50);
        assertTrue(AppHost.texts(list).contains("满100减20"));
        list.performItemClick(null, 0, 0);
        StoreServerRule.idleUntil(usable::isFinishing);
        result(usable, request, created);
        // Picking the coupon sets its status in the store to 1.
        assertEquals(1, member.coupons.get(0).status);
        assertEquals("-￥20.00", text(created, R.id.tv_youhuiquan));
        // 140.40 less the coupon's 20.00 gives 120.40.
        assertEquals("￥120.40", total(created));

        shadowOf(created).clearNextStartedActivities(); // the invoice and coupon screens started before
        created.findViewById(R.id.tv_sumbut_order).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(created).peekNextStartedActivity() != null);
        Store.Order order = server.store().orders.get(server.store().orders.size() - 1);
        assertEquals("某某科技有限公司", order.invoiceTitle);
        // the used ticket comes off the order the server creates and the amount the pay screen gets
        assertEquals("120.4", shadowOf(created).getNextStartedActivity().getStringExtra("orderPrice"));
        assertEquals(120.4, order.paymentAmount, 0.001);
        // The store order keeps the coupon's 20.00 alongside the reduced payment.
        assertEquals(20.0, order.couponValue, 0.001);
    }

    /** The member's only address, picked from the address list as the screen opens it. */
    private static void chooseAddress(OrderCreatedActivity created) throws Exception {
        created.findViewById(R.id.lin_not_address).performClick();
        ShadowActivity.IntentForResult request = shadowOf(created).getNextStartedActivityForResult();
        // The address pick uses request code 2.
        assertEquals(2, request.requestCode);
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, request.intent).setup().get();
        ListView list = manage.findViewById(R.id.lv_address_manage);
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        result(manage, request, created);
        // Waits for the replies the address change triggers, such as freight, before the caller
        // checks totals.
        StoreServerRule.awaitReplies();
    }

    /** The first seller's only usable coupon, picked from its coupon list; returns that list. */
    private static OrderCreateCouponsListActivity chooseCoupon(OrderCreatedActivity created) throws Exception {
        ((ListView) created.findViewById(R.id.gv_order_confirm)).getChildAt(0).findViewById(R.id.rel_youhuiquan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(created).getNextStartedActivityForResult();
        OrderCreateCouponsListActivity usable = Robolectric.buildActivity(OrderCreateCouponsListActivity.class,
                request.intent).setup().get();
        ListView list = usable.findViewById(R.id.lv_unpay);
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        StoreServerRule.idleUntil(usable::isFinishing);
        // The coupon list stays finished, and the caller can deliver its result again for a
        // repeated pick.
        result(usable, request, created);
        return usable;
    }

    /** Java编程入门 x2 (中心书城, 110.40, no freight) and Android开发实战 (59.00 + 8.00): an address and 满100减20 (picked once or twice) in either order. */
    @Test
    public void addressAndCouponInEitherOrderShowWhatTheOrderCharges() throws Exception {
        Store.Member member = server.login(RuntimeEnvironment.getApplication());
        address(member, false);
        // Runs once with the address chosen first and once with the coupon chosen first.
        for (boolean addressFirst : new boolean[] {true, false}) {
            // The previous pass marked the coupon, so it is set back to 0 to make it selectable
            // again.
            member.coupons.get(0).status = 0;
            OrderCreatedActivity created = open("[{\"supplier_id\":\"2\",\"sku_id\":\"11\",\"num\":2},"
                    + "{\"supplier_id\":\"101\",\"sku_id\":\"12\",\"num\":1}]");
            if (addressFirst) {
                chooseAddress(created);
            }
            OrderCreateCouponsListActivity coupons = chooseCoupon(created);
            if (!addressFirst) {
                // the same coupon picked again replaces the first
                ((ListView) created.findViewById(R.id.gv_order_confirm)).getChildAt(0).findViewById(R.id.rel_youhuiquan).performClick();
                // Re-delivers the finished coupon screen's result for the new request instead of
                // building a new list.
                result(coupons, shadowOf(created).getNextStartedActivityForResult(), created);
                chooseAddress(created);
            }
            // 110.40 - 20.00 = 90.40 for the first seller, with no freight, plus 59.00 + 8.00 =
            // 67.00 gives 157.40 in both orders. A repeated pick does not subtract twice.
            assertEquals("￥157.40", total(created));
            ListView rows = created.findViewById(R.id.gv_order_confirm);
            // getView with no view to reuse builds the first row afresh from the adapter's current
            // data.
            assertEquals("￥90.40", text(rows.getAdapter().getView(0, null, rows), R.id.tv_price));
            created.findViewById(R.id.tv_sumbut_order).performClick();
            StoreServerRule.idleUntil(created::isFinishing);
            // The server charges the same 157.40 the screen showed.
            assertEquals(157.4, server.store().orders.get(server.store().orders.size() - 1).paymentAmount, 0.001);
        }
    }
}
