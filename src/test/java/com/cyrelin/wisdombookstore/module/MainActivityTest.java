/*
 * Runs MainActivity against a local store server from StoreServerRule and checks its tab host and
 * start-up popups. The radio buttons and a MEMBER_ACTIVITY broadcast switch tabs, and back in a
 * tab steps to the tab shown before it. At launch a notice from the server pops up and leads to
 * login or to its page in DetailActivity; once seen, the update offer appears instead. The update
 * downloads through UpdateService and starts an install. Newer area data versions go into shared
 * preferences. AppHost starts the activity and its tabs, and the tests poll with idleUntil until
 * the awaited state appears.
 */
package com.cyrelin.wisdombookstore.module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.cart.activity.CartActivity;
import com.cyrelin.wisdombookstore.module.home.activity.HomeActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberActivity;
import com.cyrelin.wisdombookstore.module.product.activity.ProductActivity;
import com.cyrelin.wisdombookstore.module.set.service.UpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import storeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test, so changes to
     * server.store() stay within one test.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stops waiting as soon as start-up has either shown a popup or saved an area version, then
     * returns the latest popup window, null if none was shown.
     */
    private PopupWindow popupAfterStart(MainActivity main) throws Exception {
        StoreServerRule.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                || SharedPreferencesUtil.getStringData(app, "area", "area", null) != null);
        return shadowOf(app).getLatestPopupWindow();
    }

    /** GET of a page: the status, a space and the body. */
    private static String get(String url) throws IOException {
        // A non-200 status gives the status and an empty body, such as "404 ", which the notice
        // test compares against.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int status = connection.getResponseCode();
        return status + " " + (status == 200 ? new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "");
    }

    @Test
    public void launcherStartsTheHomeTabAndEachRadioButtonOpensItsTab() throws Exception {
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.startCurrentTab(main) instanceof HomeActivity);
        // Buttons and expected tab activities are paired by index; ending with home_tab_main
        // checks that going back to the first tab also works.
        int[] buttons = {R.id.home_tab_product, R.id.home_tab_cart, R.id.home_tab_member, R.id.home_tab_main};
        Class<?>[] tabs = {ProductActivity.class, CartActivity.class, MemberActivity.class, HomeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) main.findViewById(buttons[i])).performClick();
            assertEquals(tabs[i], AppHost.startCurrentTab(main).getClass());
        }
    }

    @Test
    public void backInATabReturnsToThePreviousTabAndBroadcastsSwitchTabs() throws Exception {
        MainActivity main = AppHost.launch();
        ((RadioButton) main.findViewById(R.id.home_tab_product)).performClick();
        // The broadcast switches the tab from code, and the member radio button must follow it.
        app.sendBroadcast(new Intent("MEMBER_ACTIVITY"));
        StoreServerRule.idleUntil(() -> "MEMBER_ACTIVITY".equals(main.getTabHost().getCurrentTabTag()));
        assertTrue(((RadioButton) main.findViewById(R.id.home_tab_member)).isChecked());

        Activity member = AppHost.startCurrentTab(main);
        // Back in the member tab returns to the tab shown before it, product, and leaves the
        // member activity running.
        member.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StoreServerRule.idleUntil(() -> "Product_ACTIVITY".equals(main.getTabHost().getCurrentTabTag()));
        assertTrue(((RadioButton) main.findViewById(R.id.home_tab_product)).isChecked());
        assertFalse(member.isFinishing());

        // Back again, now in the product tab, returns to home.
        AppHost.startCurrentTab(main).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StoreServerRule.idleUntil(() -> "Home_ACTIVITY".equals(main.getTabHost().getCurrentTabTag()));
        assertTrue(((RadioButton) main.findViewById(R.id.home_tab_main)).isChecked());
    }

    @Test
    public void newNoticeOpensLoginThenItsPageAndIsShownOnce() throws Exception {
        MainActivity main = AppHost.launch();
        PopupWindow popup = popupAfterStart(main);
        // With the default store data the launch popup shows the name of the notice given by
        // site.msg_id.
        assertTrue(AppHost.texts(popup.getContentView()).contains(server.store().notice(server.store().site.msg_id).msg_name));
        // Confirming while logged out starts login and leaves the popup open, so it can be
        // confirmed again after logging in.
        popup.getContentView().findViewById(R.id.popu_surer).performClick();
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isShowing());

        // Once logged in, the same button opens DetailActivity with the notice page for msg_id and
        // uid 1 and closes the popup.
        server.login(main);
        popup.getContentView().findViewById(R.id.popu_surer).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.server().baseUrl() + "/Question/index?id=" + server.store().site.msg_id + "&uid=1",
                page.getStringExtra("URL"));
        assertFalse(popup.isShowing());
        // DetailActivity must load exactly that URL into its WebView.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("URL"), shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        // the server's page of this notice and of the other one; a notice it doesn't hold is 404
        for (Store.Notice notice : server.store().notices) {
            // Swaps the id in the URL, which is 1 here, for each notice's id; each page must be
            // 200 and show that notice's name and intro.
            String html = get(page.getStringExtra("URL").replace("?id=1&", "?id=" + notice.msg_id + "&"));
            assertTrue(html, html.startsWith("200 ") && html.contains(notice.msg_name) && html.contains(notice.msg_intro));
        }
        assertEquals("404 ", get(page.getStringExtra("URL").replace("?id=1&", "?id=99&")));

        // the same notice again: the update offer instead
        AppHost.launch();
        // The notice popup stays the latest until a new one is shown, so this waits for a
        // different popup.
        StoreServerRule.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != popup);
        assertTrue(AppHost.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("下载更新"));
    }

    @Test
    public void updateOfferDownloadsFromTheServerAndStartsTheInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With msg_version 1001 stored before launch, the first popup is the update offer, which
        // the confirm button below starts.
        SharedPreferencesUtil.saveStringData(app, "msg_version", "msg_version", "1001");
        MainActivity main = AppHost.launch();
        PopupWindow popup = popupAfterStart(main);
        popup.getContentView().findViewById(R.id.popu_surer).performClick();
        // Confirming copies the server's version name into ApplicationVar before the download
        // starts.
        assertEquals(server.store().site.applyversion, ApplicationVar.VersionVar.VersionName);

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds it from the
        // captured intent and delivers one start command.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        StoreServerRule.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file's length must equal site.applysize, and isDownload is cleared once
        // the download ends.
        assertEquals(server.store().site.applysize, new File(install.getData().getPath()).length());
        assertFalse(ApplicationVar.isDownload);
    }

    @Test
    public void newerAreaVersionsAreStoredEachUnderItsOwnKey() throws Exception {
        SharedPreferencesUtil.saveStringData(app, "area", "area", "1005");
        SharedPreferencesUtil.saveStringData(app, "area", "wx_area", "1001");
        SharedPreferencesUtil.saveStringData(app, "msg_version", "msg_version", "1001");
        server.store().site.wx_areaversion = "1.0.0.3";
        MainActivity main = AppHost.launch();
        StoreServerRule.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertEquals("1005", SharedPreferencesUtil.getStringData(main, "area", "area", null));
        // area keeps 1005 and gets no area_path, since only a newer version is stored.
        assertNull(SharedPreferencesUtil.getStringData(main, "area", "area_path", null));
        assertEquals("1003", SharedPreferencesUtil.getStringData(main, "area", "wx_area", null));
        // The saved path is the server's download URL for wx_areafile.
        assertEquals(server.server().baseUrl() + "/download/" + server.store().site.wx_areafile,
                SharedPreferencesUtil.getStringData(main, "area", "wx_area_path", null));
    }
}
