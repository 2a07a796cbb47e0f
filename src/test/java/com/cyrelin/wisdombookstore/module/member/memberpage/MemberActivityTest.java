/*
 * Drives the member tab through AppHost against the store server that StoreServerRule provides,
 * and checks what a logged-in member sees and where taps on the page lead. memberTab opens the tab
 * and drains the main looper. memberPage builds on it and waits until the member's nickname
 * appears in the window text. Other test classes reuse both helpers as their way in. The test adds
 * a club card and an unpaid order to the store before opening the page, so that the page's replies
 * already include them.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.DetailActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /**
     * The rule's server answers the app's requests; login and store() below read and change the
     * data it answers from.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The launcher's fourth tab, as the user taps it (logged out it leads to login and register: see login/). */
    public static Activity memberTab() throws Exception {
        Activity tab = AppHost.openTab(R.id.home_tab_member);
        assertTrue(tab instanceof MemberActivity);
        // Idling runs the tab's posted start-up work, so callers get a tab that has already sent
        // its requests.
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The member tab once the logged-in member's UserInfo has arrived. */
    public static Activity memberPage(Store.Member m) throws Exception {
        Activity tab = memberTab();
        // idleUntil keeps running the app until the condition holds. The nickname shows only after
        // the UserInfo reply is bound, so its presence marks that moment.
        StoreServerRule.idleUntil(() -> AppHost.texts(tab.getWindow().getDecorView()).contains(m.nickName));
        return tab;
    }

    @Test
    public void loggedInShowsTheMemberTheServerKnows() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        // a bound club card leaves the wisdom cards' panel to the member's wisdom cards (2 in the data file)
        m.card = server.store().clubCards.get(0);
        // Status 1 is what the first cell of the order grid counts, which is why that cell reads
        // "1" below.
        Store.Order unpaid = new Store.Order();
        unpaid.userId = m.userId;
        unpaid.status = 1;
        server.store().orders.add(unpaid);

        Activity tab = memberPage(m);
        String texts = AppHost.texts(tab.getWindow().getDecorView());
        assertTrue(texts, texts.contains("2张，余额：\n￥200.00"));
        GridView orders = (GridView) tab.findViewById(R.id.gd_myorder_logined);
        // A GridView creates its child views only when it is measured and laid out. Without these
        // two calls, getChildAt(0) would return null.
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 1000);
        assertEquals("1", ((TextView) ((ViewGroup) orders.getChildAt(0)).findViewById(R.id.tv_num)).getText().toString());

        orders.performItemClick(orders.getChildAt(0), 0, 0);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // The first cell passes state 1, the same value as the status of the seeded order it
        // counts.
        assertEquals(1, next.getIntExtra("state", -1));

        // my activities: the member's page of the site, with the member's id
        tab.findViewById(R.id.my_huodong).performClick();
        DetailActivity page = AppHost.next(tab, DetailActivity.class);
        assertEquals("我的活动", AppHost.text(page, R.id.title));
        assertEquals("http://app.example/Question/index?id=0&uid=" + m.userId,
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
