/*
 * Robolectric tests of the coupon list and coupon detail screens, run against the local store that
 * StoreServerRule serves and inspected through its member records. fromMemberPage reaches the list
 * as a user does, from the member tab's coupon entry, and returns only once the first tab shows
 * one row per coupon kind on the server. rows and details read and tap that list. Each test then
 * clicks through claiming, the tab switches, the logged-out panel or a stopped server. Replies
 * come back asynchronously, so every check that depends on one polls with idleUntil rather than
 * asserting at once.
 */
package com.cyrelin.wisdombookstore.module.coupons;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.coupons.activity.CouponsDetailsActivity;
import com.cyrelin.wisdombookstore.module.coupons.activity.CouponsListActivity;
import com.cyrelin.wisdombookstore.module.coupons.popu.LingQuPopuWindow;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponsListActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The member page's 优惠券, its first tab (可领取) shown: every coupon kind. */
    private CouponsListActivity fromMemberPage() throws Exception {
        Activity tab = MemberActivityTest.memberTab();
        // The member tab fills its views after a server reply, so the coupon entry may not exist
        // yet; clicking before this wait would dereference null.
        StoreServerRule.idleUntil(() -> tab.findViewById(R.id.my_youhuiquan) != null);
        tab.findViewById(R.id.my_youhuiquan).performClick();
        // Robolectric only records the started intent, so the list screen is built from that
        // intent to get the same extras the real start would carry.
        CouponsListActivity list = Robolectric.buildActivity(CouponsListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        // Waiting until the row count equals the server's coupon kinds guarantees that rows 0, 1
        // and 2 exist before any test indexes them.
        StoreServerRule.idleUntil(() -> rows(list).getCount() == server.store().coupons.size());
        return list;
    }

    /**
     * Every tab reuses this one ListView. getView builds a fresh row on each call, so tests read
     * the row again after each change instead of holding an old View.
     */
    private static ListAdapter rows(Activity list) {
        return ((ListView) list.findViewById(R.id.lv_unpay)).getAdapter();
    }

    /** The detail screen a tap on a row opens. */
    private static CouponsDetailsActivity details(Activity list, int row) {
        ((ListView) list.findViewById(R.id.lv_unpay)).performItemClick(null, row, row);
        return Robolectric.buildActivity(CouponsDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void claimingShowsThePopupAndTheTicketIsInTheUnusedTabWithItsCode() throws Exception {
        // login returns the server-side member, so the test can watch its coupons list change
        // without asking the app.
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        CouponsListActivity list = fromMemberPage();
        // kind 1 is held already, kind 2 is not
        assertEquals("  ", text(rows(list).getView(0, null, null), R.id.cfc_item_tvGet));
        View row = rows(list).getView(1, null, null);
        assertEquals("立即领取", text(row, R.id.cfc_item_tvGet));
        assertEquals("2016.01.01-2030.12.31", text(row, R.id.cfc_item_tvTime));

        // The claim is sent on click; the poll waits both for the server to record a second coupon
        // and for row 1's label to turn into the held marker.
        row.findViewById(R.id.cfc_item_tvGet).performClick();
        StoreServerRule.idleUntil(() -> m.coupons.size() == 2 && "  ".equals(text(rows(list).getView(1, null, null), R.id.cfc_item_tvGet)));
        // The popup is checked only after the wait, because it is shown when the claim reply
        // arrives.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof LingQuPopuWindow && popup.isShowing());

        list.findViewById(R.id.kfc_yesuse).performClick();
        // The unused tab lists the member's two tickets, the one held from the start and the one
        // just claimed.
        StoreServerRule.idleUntil(() -> rows(list).getCount() == 2);
        // Index 1 is taken as the ticket the claim appended after the held one.
        Store.MemberCoupon ticket = m.coupons.get(1);
        assertEquals(server.store().coupons.get(1).name, text(rows(list).getView(1, null, null), R.id.cfc_item_tvName));
        assertEquals(View.GONE, rows(list).getView(1, null, null).findViewById(R.id.cfc_item_tvGet).getVisibility());

        // The detail intent must carry the ticket's own id, not the kind's; its code is fetched
        // afterwards, hence the poll before checking the QR area.
        CouponsDetailsActivity detail = details(list, 1);
        assertEquals(ticket.id, detail.getIntent().getIntExtra("ticket_id", 0));
        StoreServerRule.idleUntil(() -> ticket.ticket_code.equals(text(detail, R.id.kfcinfo_tvMa)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.kfcinfo_rlErWeiMa).getVisibility());
    }

    @Test
    public void aKindClaimedOnItsDetailScreenShowsTheNewTicketsCode() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        // Row 2 is a kind the member does not hold, so its detail screen offers the claim button
        // once it has loaded.
        CouponsDetailsActivity detail = details(fromMemberPage(), 2);
        View get = detail.findViewById(R.id.kfcinfo_tvGet);
        StoreServerRule.idleUntil(() -> get.getVisibility() == View.VISIBLE);
        get.performClick();
        StoreServerRule.idleUntil(() -> m.coupons.size() == 2);
        // After the server records the new ticket, the detail screen must show that ticket's code
        // and hide the claim button.
        StoreServerRule.idleUntil(() -> m.coupons.get(1).ticket_code.equals(text(detail, R.id.kfcinfo_tvMa)));
        assertEquals(View.GONE, get.getVisibility());
    }

    @Test
    public void loggedOutTheHomeShortcutShowsTheLoginPanel() throws Exception {
        // No login here, so the coupon list opens in its logged-out state.
        Activity home = AppHost.startCurrentTab(AppHost.launch());
        ViewPager pages = (ViewPager) home.findViewById(R.id.viewpage);
        StoreServerRule.idleUntil(() -> pages.getChildCount() > 0);
        // The first pager page is the shortcut grid; position 4 is the one this test expects to
        // start the coupon list.
        GridView shortcuts = (GridView) pages.getChildAt(0);
        shortcuts.performItemClick(null, 4, shortcuts.getAdapter().getItemId(4));
        CouponsListActivity list = Robolectric.buildActivity(CouponsListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.mfc_notlogin).getVisibility());
        assertEquals("呜呜~你好像还没有登陆哦~", text(list, R.id.kfc_tvnodata2));
        // The login button starts the password login screen and finishes the list, so returning
        // from login reopens it fresh.
        list.findViewById(R.id.kfc_imlogin).performClick();
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aHeldKindTheEmptyTabAndNoNetwork() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        CouponsListActivity list = fromMemberPage();
        // Row 0 is a kind already held, so claiming it again only shows a toast.
        rows(list).getView(0, null, null).findViewById(R.id.cfc_item_tvGet).performClick();
        StoreServerRule.idleUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        list.findViewById(R.id.kfc_overdue).performClick();
        // An empty tab reuses the logged-out panel with a different message and without the login
        // button.
        StoreServerRule.idleUntil(() -> list.findViewById(R.id.mfc_notlogin).getVisibility() == View.VISIBLE);
        assertEquals("你还没有优惠券哦~", text(list, R.id.kfc_tvnodata1));
        assertEquals(View.GONE, list.findViewById(R.id.kfc_imlogin).getVisibility());
        // the held ticket, used meanwhile, is in the used tab
        m.coupons.get(0).status = 1;
        list.findViewById(R.id.kfc_nosuse).performClick();
        StoreServerRule.idleUntil(() -> list.findViewById(R.id.mfc_notlogin).getVisibility() == View.GONE);
        assertEquals(1, rows(list).getCount());
        assertEquals(server.store().coupons.get(0).name, text(rows(list).getView(0, null, null), R.id.cfc_item_tvName));

        // With the server stopped, the next tab request fails and the app shows its network toast
        // instead of rows.
        server.server().stop();
        list.findViewById(R.id.kfc_yesuse).performClick();
        StoreServerRule.idleUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
