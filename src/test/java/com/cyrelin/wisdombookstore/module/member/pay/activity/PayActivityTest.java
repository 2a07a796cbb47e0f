/*
 * Tests PayActivity opened with the orderSN and orderPrice extras that the order confirmation
 * passes, against an order seeded in the store server. openPay logs in before each test, adds an
 * unpaid order of 140.4 with one line, and builds the activity. card() then sets the member's
 * wisdom card for each case; because the activity is already built, the balance that matters is
 * the one the server reports when the card row is tapped. payByCard takes the card path as far as
 * the password. The tests cover an empty or too-low balance, a paid reply from a replaced server
 * handler, an already-paid order and the prompt on leaving.
 */
package com.cyrelin.wisdombookstore.module.member.pay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.member.pay.dialog.PayDialog;
import com.cyrelin.wisdombookstore.module.member.pay.dialog.PayHint_Dialog;
import com.cyrelin.wisdombookstore.module.order.activity.OrderActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderSureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;
import storeserver.StoreServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen for an order to pay of 140.40, opened as the order confirmation opens it. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    private Store.Member member;
    private Store.Order order;
    private PayActivity pay;

    @Before
    public void openPay() {
        member = server.login(RuntimeEnvironment.getApplication());
        order = new Store.Order();
        order.orderId = "20160801" + server.store().newId();
        // The order number is a fixed prefix plus the store's newId; the tests read it back
        // through order.orderId.
        order.userId = member.userId;
        order.status = 1;
        order.orderDate = "2016-08-01T10:20:30";
        // Matches the "140.4" extra and is shown as ￥140.40.
        order.paymentAmount = 140.4;
        Store.OrderLine line = new Store.OrderLine();
        line.bookId = 1;
        order.items.add(line);
        server.store().orders.add(order);
        pay = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("orderSN", order.orderId).putExtra("orderPrice", "140.4")).setup().get();
    }

    /** The member's only wisdom card, with that balance. */
    private void card(double balance) {
        // Clearing first leaves exactly one card, so the member's wisdom balance afterwards equals
        // the balance given here.
        member.wisdomCards.clear();
        member.wisdomCards.add(new Store.WisdomCard());
        member.wisdomCards.get(0).balance = balance;
    }

    private static String dialogText() {
        // The latest dialog's texts, for matching messages that only the dialog shows.
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Wisdom card with a balance that covers the order: the pay dialog, then its password. */
    private void payByCard() throws Exception {
        card(200);
        pay.findViewById(R.id.mc_layout).performClick();
        // The pay dialog opens only after the server replies, so the test waits for it instead of
        // reading it at once.
        StoreServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(), dialogText().contains("￥140.40"));
        ((EditText) dialog.findViewById(R.id.cet_pwd)).setText("12");
        dialog.findViewById(R.id.sure).performClick();
        // A two-digit password is refused at once with a toast, and the dialog stays open so the
        // same field can take six digits.
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.cet_pwd)).setText("123456");
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void aCardTooLowOrEmptyAsksToBindOneAndNoCardOpensNothing() throws Exception {
        member.wisdomCards.clear();
        pay.findViewById(R.id.mc_layout).performClick();
        // Waiting for the replies and settling lets any follow-up step run before the test checks
        // that nothing was started.
        StoreServerRule.awaitReplies();
        AppHost.settle(50);
        // no card bound: the card page's parameters need WisdomCardUtils' key, which is blank
        assertNull(shadowOf(pay).getNextStartedActivity());

        // A balance of 50 is less than 140.40, which brings up the not-enough dialog; its confirm
        // button starts nothing.
        card(50);
        pay.findViewById(R.id.mc_layout).performClick();
        StoreServerRule.idleUntil(() -> dialogText().contains("智慧卡可用余额为：￥50.00，不足以支付本张订单，请先绑卡！"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertNull(shadowOf(pay).getNextStartedActivity());

        // A balance of exactly 0 takes a separate branch with its own message.
        card(0);
        pay.findViewById(R.id.mc_layout).performClick();
        StoreServerRule.idleUntil(() -> dialogText().contains("您的智慧卡余额为0,是否绑卡？"));
    }

    @Test
    public void aPaidResultOpensThePaySuccessPage() throws Exception {
        // the card's pay system as a paid result: the test's own stand-in takes the money
        server.server().on("/API/Pay/UnifiedOder", (request, store) -> {
            member.wisdomCards.get(0).balance -= order.paymentAmount;
            order.paid = order.paymentAmount;
            order.status = 2;
            order.paymentTypeId = 88;
            return StoreServer.success(null);
        });
        payByCard();
        // The activity finishes itself after a paid reply, so finishing marks the end of the
        // payment step.
        StoreServerRule.idleUntil(pay::isFinishing);
        assertEquals(2, order.status);
        // 200 − 140.4 = 59.6; the 0.001 delta absorbs double rounding.
        assertEquals(59.6, member.wisdomBalance(), 0.001);

        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), next.getComponent().getClassName());
        OrderSureActivity sure = Robolectric.buildActivity(OrderSureActivity.class, next).setup().get();
        // The payment type label is filled only when the order reply arrives, so a non-empty label
        // means the page is bound.
        StoreServerRule.idleUntil(() -> ((TextView) sure.findViewById(R.id.tv_type)).getText().length() > 0);
        String texts = AppHost.texts(sure.getWindow().getDecorView());
        // Each view's text is followed by a newline, so a trailing "\n" makes the check match a
        // whole label and not a prefix.
        assertTrue(texts, texts.contains(order.orderId + "\n"));
        assertTrue(texts, texts.contains("￥140.40\n"));
        assertTrue(texts, texts.contains("智慧卡支付\n"));
        // The server's order time is shown with its "T" replaced by a space.
        assertTrue(texts, texts.contains("2016-08-01 10:20:30\n"));

        sure.findViewById(R.id.tv_order).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidOrderIsRefusedAndLeavingAsksFirst() throws Exception {
        order.status = 2;
        // With the order's status already 2, the server refuses the union pay request and the
        // refusal comes back as a toast.
        pay.findViewById(R.id.rel_unionpay_pay).performClick();
        StoreServerRule.awaitToast("该订单不是待付款订单");

        // Back does not finish the activity; it shows PayHint_Dialog. "No" keeps the screen, and
        // "yes" (reached here through the back button) finishes it.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayHint_Dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.payhint_no).performClick();
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.payhint_yes).performClick();
        assertTrue(pay.isFinishing());
    }
}
