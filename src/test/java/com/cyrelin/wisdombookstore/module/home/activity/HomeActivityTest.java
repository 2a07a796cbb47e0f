/*
 * Covers the home tab hosted by MainActivity against the test store server. It checks the
 * server-driven page content, pull-to-refresh, branch switching, the news ticker, the shortcut
 * grid, taps on banners, ads and grids, failure toasts and the double-back exit. startHomeTab
 * launches the app, takes the current tab as HomeActivity and waits for gv_home to fill, so every
 * test starts from a loaded page. Tests change server.store() and then reload through a drag, a
 * branch switch or initData. They read results through list, tagGrid and next.
 */
package com.cyrelin.wisdombookstore.module.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.view.Drag;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.coupons.activity.CouponsListActivity;
import com.cyrelin.wisdombookstore.module.funactivities.activity.FunActivitiesActivity;
import com.cyrelin.wisdombookstore.module.gobookcity.GoBookcityActivity;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivity;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeDetailsActivity;
import com.cyrelin.wisdombookstore.module.prime.activity.PrimeListActivity;
import com.cyrelin.wisdombookstore.module.seach.activity.SeachTaiActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Set up before each test: main hosts the tabs and home is the tab under test.
     */
    private MainActivity main;
    private HomeActivity home;

    @Before
    public void startHomeTab() throws Exception {
        main = AppHost.launch();
        home = (HomeActivity) AppHost.startCurrentTab(main);
        // Rows in gv_home are taken as the sign that the home reply has been applied.
        StoreServerRule.idleUntil(() -> list(R.id.gv_home).getCount() > 0);
    }

    private ListAdapter list(int id) {
        // Serves both the ListView lv_home and the GridViews, since both extend AbsListView.
        return ((AbsListView) home.findViewById(id)).getAdapter();
    }

    /** The products shown in a tag section's grid. */
    private GridView tagGrid(int row) {
        // getView with no convert view and no parent inflates a fresh row for that tag section,
        // and the grid inside that row is returned.
        return (GridView) list(R.id.lv_home).getView(row, null, null).findViewById(R.id.list_gv);
    }

    /** The next screen the home tab opens, after the product request (if any) got its reply. */
    private Intent next() throws Exception {
        // peek waits without consuming the intent. The get below removes it, so the next call only
        // sees a newer one.
        StoreServerRule.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheServersPageAndPullToRefreshReloadsIt() throws Exception {
        GridView shortcuts = (GridView) ((ViewPager) home.findViewById(R.id.viewpage)).getChildAt(0);
        // The shortcut count must match the store's home shortcuts, all of which sit on the
        // pager's first page with the seeded data.
        assertEquals(server.store().home.shortcuts.size(), shortcuts.getAdapter().getCount());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.cycle_view_pager)).getAdapter().getCount());
        assertEquals("古典名著珍藏版上架", text(home, R.id.tv_kuaibao));
        assertEquals("编程入门", text(home, R.id.tv_yushou));
        assertEquals("周末一起读书", text(home, R.id.tv_yushou3));
        assertEquals(3, list(R.id.lv_home).getCount());
        assertEquals(6, tagGrid(0).getAdapter().getCount());
        assertEquals(4, list(R.id.gv_home).getCount());

        // Removing one related product and every bulletin gives the refresh a visible result:
        // gv_home drops from 4 to 3 entries, and the ticker and tv_yushou1 become empty.
        server.store().home.related.remove(0);
        server.store().home.bulletins.clear();
        // The drag on elascl_main is the pull gesture that triggers the reload awaited below.
        Drag.drag(home.findViewById(R.id.elascl_main), 50, 80, 300);
        StoreServerRule.idleUntil(() -> list(R.id.gv_home).getCount() == 3);
        assertEquals("", text(home, R.id.tv_kuaibao));
        assertEquals("", text(home, R.id.tv_yushou1));
    }

    @Test
    public void branchSwitchStoresTheStockAndReloadsThatBranchsPage() throws Exception {
        home.findViewById(R.id.lin_swich_bookstore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking a branch closes the dialog, shows the branch name and saves its number, which
        // getStock then reads back as 1.
        dialog.findViewById(R.id.luohu).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("罗湖书城", text(home, R.id.name));
        assertEquals(1, ApplicationVar.getStock(home));
        // branch 1 has no copy of book 6 and the second offer is branch 2's
        StoreServerRule.idleUntil(() -> tagGrid(0).getAdapter().getCount() == 5);
        assertEquals(1, tagGrid(2).getAdapter().getCount());

        GridView shortcuts = (GridView) ((ViewPager) home.findViewById(R.id.viewpage)).getChildAt(0);
        // performItemClick at position 1, with the adapter's own item id, acts like a tap on the
        // second shortcut, which opens the branch screen.
        shortcuts.performItemClick(null, 1, shortcuts.getAdapter().getItemId(1));
        GoBookcityActivity city = Robolectric.buildActivity(GoBookcityActivity.class, next()).setup().get();
        // The area text fills in only after that screen's own request has answered.
        StoreServerRule.idleUntil(() -> ((TextView) city.findViewById(R.id.tv_area)).length() > 0);
        assertEquals(server.store().branch(1).area, text(city, R.id.tv_area));
        assertEquals(2, ((android.view.ViewGroup) city.findViewById(R.id.lin_book_city_img)).getChildCount());
    }

    /** The news ticker turns through the bulletins, one every 5 s, after two refreshes and branch switches too. */
    @Test
    public void tickerTurnsOnceEvery5sAfterReloads() throws Exception {
        // The page is reloaded four times before measuring, so the count below would also catch an
        // extra ticker left running by any of those reloads.
        for (int i = 0; i < 2; i++) {
            Drag.drag(home.findViewById(R.id.elascl_main), 50, 80, 300);
            AppHost.settle(300);
        }
        for (int branch : new int[] {R.id.luohu, R.id.zhongxin}) {
            home.findViewById(R.id.lin_swich_bookstore).performClick();
            ShadowDialog.getLatestDialog().findViewById(branch).performClick();
            AppHost.settle(300);
        }
        List<String> shown = new ArrayList<>();
        shown.add(text(home, R.id.tv_kuaibao));
        // Idles the main looper one second at a time for 15 s and records the ticker text only
        // when it changes, so repeated reads of the same bulletin add nothing.
        for (int second = 0; second < 15; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (!shown.get(shown.size() - 1).equals(text(home, R.id.tv_kuaibao))) {
                shown.add(text(home, R.id.tv_kuaibao));
            }
        }
        // The starting text plus one change every 5 s over 15 s gives 4 entries; a ticker turning
        // faster would give more.
        assertEquals(shown.toString(), 4, shown.size());
        List<String> titles = new ArrayList<>();
        for (Store.Link bulletin : server.store().home.bulletins) {
            titles.add(bulletin.name);
        }
        // Compared as sets because the first bulletin shown depends on the reloads. Every title
        // shown must be a bulletin, and every bulletin must have been shown.
        assertEquals(new HashSet<>(titles), new HashSet<>(shown));
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        GridView shortcuts = (GridView) ((ViewPager) home.findViewById(R.id.viewpage)).getChildAt(0);
        // Indexed by shortcut position. null marks the entry that switches tabs instead of
        // starting a screen.
        Class<?>[] screens = {SeachTaiActivity.class, GoBookcityActivity.class, PrimeListActivity.class,
                LoginPwdActivity.class, CouponsListActivity.class, null, FunActivitiesActivity.class, FunActivitiesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            shortcuts.performItemClick(null, i, shortcuts.getAdapter().getItemId(i));
            if (screens[i] == null) {
                // 分类: the tab host shows the category tab
                StoreServerRule.idleUntil(() -> "Product_ACTIVITY".equals(main.getTabHost().getCurrentTabTag()));
                continue;
            }
            Intent intent = next();
            assertOpens(screens[i], intent);
            // The last shortcut opens the same screen as the one before it, with both state and
            // index set to 2.
            if (i == 7) {
                assertEquals(2, intent.getIntExtra("state", 0));
                assertEquals(2, intent.getIntExtra("index", 0));
            }
        }

        // 会员卡 logged in: the card screens, by the member's card
        Store.Member m = server.login(home);
        shortcuts.performItemClick(null, 3, 3);
        assertOpens(VipCardActivity.class, next());
        // Giving the member the first club card makes the same tap open the card main screen, with
        // the card number inside the result extra.
        m.card = server.store().clubCards.get(0);
        shortcuts.performItemClick(null, 3, 3);
        Intent card = next();
        assertOpens(VipCardMainActivity.class, card);
        assertTrue(card.getStringExtra("result").contains(m.card.card_no));
    }

    @Test
    public void bannerTickerAdsAndGridsOpenDetails() throws Exception {
        ViewPager banner = (ViewPager) home.findViewById(R.id.cycle_view_pager);
        // The first banner page opens details for product 1 and passes the reply along in the
        // result extra, which contains SUCCESS.
        banner.getChildAt(0).performClick();
        Intent goods = next();
        assertOpens(GoodDetailsActivity.class, goods);
        assertEquals(1, goods.getIntExtra("ProductSN", 0));
        assertTrue(goods.getStringExtra("result").contains("SUCCESS"));

        home.findViewById(R.id.tv_kuaibao).performClick();
        Intent article = next();
        assertOpens(PrimeDetailsActivity.class, article);
        assertEquals(201, article.getIntExtra("articleId", 0));

        // iv_tehui0 opens product 11. iv_tehui3 opens an offer, and its index, articleId and stock
        // extras are checked.
        home.findViewById(R.id.iv_tehui0).performClick();
        assertEquals(11, next().getIntExtra("ProductSN", 0));
        home.findViewById(R.id.iv_tehui3).performClick();
        Intent offer = next();
        assertEquals(104, offer.getIntExtra("index", 0));
        assertEquals(101, offer.getIntExtra("articleId", 0));
        assertEquals(2, offer.getIntExtra("stock", 0));

        tagGrid(0).getAdapter().getView(1, null, null).performClick();
        assertEquals(2, next().getIntExtra("ProductSN", 0));
        // tv_info in the first tag section opens the goods list filtered by label "1".
        list(R.id.lv_home).getView(0, null, null).findViewById(R.id.tv_info).performClick();
        Intent tag = next();
        assertOpens(GoodsListActivity.class, tag);
        assertEquals("1", tag.getStringExtra("label"));
        GoodsListActivity labelled = Robolectric.buildActivity(GoodsListActivity.class, tag).setup().get();
        // awaitReplies lets pending requests answer. The product count is then read from the
        // wrapped adapter, because the list's adapter is a HeaderViewListAdapter around it.
        StoreServerRule.awaitReplies();
        assertEquals(server.store().home.tags.get(0).products.size(),
                ((android.widget.HeaderViewListAdapter) ((AbsListView) labelled.findViewById(R.id.lv_goods)).getAdapter())
                        .getWrappedAdapter().getCount());
        list(R.id.gv_home).getView(0, null, null).performClick();
        assertEquals(7, next().getIntExtra("ProductSN", 0));

        // a tag without a genre holds goods too
        server.store().home.tags.get(0).param_genre = null;
        // initData reloads the page directly after the store changes, since no gesture does it
        // here.
        home.initData();
        StoreServerRule.awaitReplies();
        tagGrid(0).getAdapter().getView(1, null, null).performClick();
        assertEquals(2, next().getIntExtra("ProductSN", 0));

        // a web-page banner: login first, then its page
        server.store().home.banners.get(0).param_genre = 4;
        // Genre 4 is given to the first banner before reloading; tapped while logged out, it must
        // lead to login first.
        home.initData();
        StoreServerRule.awaitReplies();
        ((ViewPager) home.findViewById(R.id.cycle_view_pager)).getChildAt(0).performClick();
        assertOpens(LoginPwdActivity.class, next());
        server.login(home);
        ((ViewPager) home.findViewById(R.id.cycle_view_pager)).getChildAt(0).performClick();
        Intent page = next();
        assertOpens(com.cyrelin.wisdombookstore.module.DetailActivity.class, page);
        // The page URL must end with the question page for id 1 and the logged-in member's uid 1.
        assertTrue(page.getStringExtra("URL").endsWith("/Question/index?id=1&uid=1"));
    }

    @Test
    public void failedRepliesShowTheirMessage() throws Exception {
        // Saving branch 9 under the stock preference makes the home reply fail with its own
        // message, which is toasted; the grid keeps its 4 earlier entries.
        SharedPreferencesUtil.saveStringData(home, "stock", "stock", "9");
        home.initData();
        StoreServerRule.idleUntil(() -> "没有这个书城".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list(R.id.gv_home).getCount());

        // The store.api property is pointed at port 1 on the loopback address, so the refresh
        // request cannot connect and the network toast must appear.
        System.setProperty("store.api", "http://127.0.0.1:1");
        Drag.drag(home.findViewById(R.id.elascl_main), 50, 80, 300);
        StoreServerRule.idleUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceExits() {
        // The first back press is consumed, shows a hint toast and leaves the screen open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // A temporary SecurityManager turns System.exit into a SecurityException that carries the
        // exit status, so the second press can be checked without stopping the JVM.
        // checkPermission does nothing, so installing a manager and setting the old one back are
        // both allowed.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests run under the previous manager even when an
            // assertion fails.
            System.setSecurityManager(before);
        }
        // After the exit attempt, both the home tab and its host activity must be finishing.
        assertTrue(home.isFinishing() && main.isFinishing());
    }
}
