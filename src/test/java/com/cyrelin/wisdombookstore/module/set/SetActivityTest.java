/*
 * Robolectric tests of the settings screen and the pages it leads to. They cover cache size and
 * clearing, the version check, the introduction and guide pages, the service phone call, logout,
 * and the upgrade flow with its download service. fromMemberTab switches a launched app to the
 * member tab and returns the intent one of its rows starts. The tests build the target activity
 * from that intent, so it opens as it would from the app. Dialogs are answered through confirm,
 * which presses the latest alert's positive button and idles the main looper, so the dialog's
 * effects have run before the asserts.
 */
package com.cyrelin.wisdombookstore.module.set;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.MainActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.set.activity.FeedbackActivity;
import com.cyrelin.wisdombookstore.module.set.activity.SetActivity;
import com.cyrelin.wisdombookstore.module.set.activity.SynopsisActivity;
import com.cyrelin.wisdombookstore.module.set.activity.TrainingActivity;
import com.cyrelin.wisdombookstore.module.set.activity.UpgradeActivity;
import com.cyrelin.wisdombookstore.module.set.service.UpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * The test application, used for the cache directory, the preferences and the record of
     * started services and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The member tab of a started app, then the screen the member tab's item opens. */
    static Intent fromMemberTab(MainActivity main, int item) throws Exception {
        // The member tab is clicked before startCurrentTab, so the tab that is started is the
        // member one.
        main.findViewById(R.id.home_tab_member).performClick();
        Activity tab = AppHost.startCurrentTab(main);
        tab.findViewById(item).performClick();
        return shadowOf(tab).getNextStartedActivity();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the activity that the row's click starts, and takes that intent
     * off the queue.
     */
    private static String opens(Activity from, int row) {
        from.findViewById(row).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsShowAndClearTheCacheOnceAnHourAndLeadOn() throws Exception {
        // A 1500-byte file in the cache directory makes the shown size non-zero.
        File cached = new File(app.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1500]);
        }
        SetActivity set = Robolectric.buildActivity(SetActivity.class, fromMemberTab(AppHost.launch(), R.id.my_set)).setup().get();
        TextView cache = (TextView) set.findViewById(R.id.tv_clean_cache);
        // The label first reads without a size and gains one once the size is known, so the test
        // waits for the text to change.
        StoreServerRule.idleUntil(() -> !cache.getText().toString().equals("清除缓存"));
        // The pattern accepts any size that starts with a digit, and 0B is ruled out because the
        // cache holds the file.
        assertTrue(cache.getText().toString(), cache.getText().toString().matches("清除缓存\\(\\d.*\\)") && !cache.getText().toString().equals("清除缓存(0B)"));

        set.findViewById(R.id.rel_clean_cache).performClick();
        // Confirming the dialog deletes the file, and the label drops to 0B.
        confirm();
        StoreServerRule.idleUntil(() -> cache.getText().toString().equals("清除缓存(0B)"));
        assertFalse(cached.exists());
        // a second clear within the hour only says so
        new FileOutputStream(cached).close();
        // The file recreated just above must still exist afterwards; that is what shows nothing
        // was deleted, even though the success toast appears.
        set.findViewById(R.id.rel_clean_cache).performClick();
        confirm();
        assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
        assertTrue(cached.exists());

        // With no newer version on the server, the version row only toasts and starts no screen.
        set.findViewById(R.id.rel_versions).performClick();
        assertEquals("当前是最新版本了", ShadowToast.getTextOfLatestToast());
        assertEquals(SynopsisActivity.class.getName(), opens(set, R.id.rel_synopsis));
        assertEquals(TrainingActivity.class.getName(), opens(set, R.id.rel_training));
        assertEquals(FeedbackActivity.class.getName(), opens(set, R.id.rel_feedback));
        // The phone row asks first. Only after confirm does it start an ACTION_CALL intent with
        // the service number.
        set.findViewById(R.id.rel_phone).performClick();
        confirm();
        Intent call = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:075512345678", call.getDataString());
        // Logout without a login still shows a dialog, with the not-logged-in message. Confirming
        // it opens the password login and finishes settings.
        set.findViewById(R.id.rel_exit).performClick();
        assertEquals("您还未登陆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    /** 书城简介 shows the server's introduction of the current branch, as it is when the page opens; a refusal its message; 使用指南 keeps its guide. */
    @Test
    public void introductionIsTheServersTextOfTheBranch() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class, fromMemberTab(AppHost.launch(), R.id.my_set)).setup().get();
        // The first pass keeps branch 2's stored text and the second replaces it, so the page must
        // read the server each time it opens.
        for (String text : new String[] {server.store().branch(2).aboutUs, "中心书城：新的简介"}) {
            server.store().branch(2).aboutUs = text;
            set.findViewById(R.id.rel_synopsis).performClick();
            SynopsisActivity page = AppHost.next(set, SynopsisActivity.class);
            // Lets the page's request complete before tv_content is read.
            StoreServerRule.awaitReplies();
            assertEquals(text, AppHost.text(page, R.id.tv_content));
        }
        set.findViewById(R.id.rel_training).performClick();
        TrainingActivity guide = AppHost.next(set, TrainingActivity.class);
        StoreServerRule.awaitReplies();
        assertEquals(app.getString(R.string.set_training_content), AppHost.text(guide, R.id.tv_content));
        // Saving a branch number the server has no record of makes a fresh introduction page get a
        // refusal, whose message is toasted.
        SharedPreferencesUtil.saveStringData(app, "stock", "stock", "9");
        Robolectric.buildActivity(SynopsisActivity.class).setup();
        StoreServerRule.awaitToast("没有这个书城");
    }

    @Test
    public void upgradeShowsTheNewVersionAndStartsItsDownload() throws Exception {
        // the update offered at start was taken and its download is over
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferencesUtil.saveStringData(app, "msg_version", "msg_version", "1001");
        MainActivity main = AppHost.launch();
        // The update popup appears after the startup reply, and pressing its confirm button starts
        // UpdateService.
        StoreServerRule.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popu_surer).performClick();
        // Robolectric does not run started services. The test builds UpdateService from the
        // captured intent, delivers a start command itself, and waits until
        // ApplicationVar.isDownload is cleared.
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        StoreServerRule.idleUntil(() -> !ApplicationVar.isDownload);

        SetActivity set = Robolectric.buildActivity(SetActivity.class, fromMemberTab(main, R.id.my_set)).setup().get();
        // The settings screen shows the server's newer version next to the installed one.
        assertEquals("最新V1.0.1", ((TextView) set.findViewById(R.id.tv_new_versions)).getText().toString());
        assertEquals("版本升级(当前V1.0.0)", ((TextView) set.findViewById(R.id.tv_current_versions)).getText().toString());
        set.findViewById(R.id.rel_versions).performClick();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        // The upgrade page shows the site's renewalofcontent text somewhere in its view tree.
        assertTrue(AppHost.texts(upgrade.getWindow().getDecorView()).contains(server.store().site.renewalofcontent));
        TextView download = (TextView) upgrade.findViewById(R.id.tv_download);
        assertEquals("更新下载（最新版本1.0.1）", download.getText().toString());

        // One tap changes the label and sets the global isDownload flag. It also starts
        // UpdateService with a URL made of the server base, /download/ and the site's applyfile,
        // plus the app name's resource id.
        download.performClick();
        assertEquals("正在下载中", download.getText().toString());
        assertTrue(ApplicationVar.isDownload);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(server.server().baseUrl() + "/download/" + server.store().site.applyfile, service.getStringExtra("downloadurl"));
        assertEquals(R.string.app_name, service.getIntExtra("titleId", 0));
    }
}
