/*
 * Drives the forgot-password flow through Robolectric against the in-process store that
 * StoreServerRule provides. Each screen is built from the Intent the previous screen started, so
 * the test follows the app's own navigation and extras. The first test goes from the member tab to
 * login, then the find-password screen, then the new-password screen, and checks that afterwards
 * only the new password logs in. The second test checks that an unregistered number or a changed
 * SMS code stops the flow before any screen starts. SMS codes are read back from the store's
 * smsCodes map, never typed as constants.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity;

import android.app.Activity;
import android.content.Intent;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.FindPwdActivity;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.SettingPwdActivity;
import com.cyrelin.wisdombookstore.module.member.login.LoginPwdActivityTest;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.cyrelin.wisdombookstore.AppHost.tapAndWait;
import static com.cyrelin.wisdombookstore.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: FindPwdActivity (code by SMS) then SettingPwdActivity (new password). */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void newPasswordLogsInAndOldDoesNot() throws Exception {
        Activity tab = MemberActivityTest.memberTab();
        tab.findViewById(R.id.tv_login).performClick();
        // Building the login screen from the tab's started Intent means it receives whatever
        // extras the tab put there.
        Activity login = Robolectric.buildActivity(LoginPwdActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.ctv_find_pwd).performClick();
        Activity find = Robolectric.buildActivity(FindPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(find, R.id.cet_tel_number, "13800138000");
        tapAndWait(find, R.id.ctv_verify);
        // The code is read after tapAndWait returns, so it is the one the server issued for this
        // number on that tap.
        type(find, R.id.cet_verify_code, server.store().smsCodes.get("13800138000"));
        find.findViewById(R.id.bt_next_step).performClick();
        Intent next = shadowOf(find).getNextStartedActivity();
        // For the registered number 13800138000 the find screen passes the user name "demo" on to
        // SettingPwdActivity in the UserName extra.
        assertEquals("demo", next.getStringExtra("UserName"));

        Activity setting = Robolectric.buildActivity(SettingPwdActivity.class, next).setup().get();
        type(setting, R.id.cet_pwd_first, "newpwd1");
        type(setting, R.id.cet_pwd_second, "newpwd1");
        tapAndWait(setting, R.id.bt_confirm);
        // Confirming finishes the setting screen and starts a login screen, which is built next
        // from that Intent.
        assertTrue(setting.isFinishing());
        Activity relogin = Robolectric.buildActivity(LoginPwdActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // 123456 is the old password. It must now fail with the wrong-password toast before the
        // new one is tried on the same screen.
        LoginPwdActivityTest.login(relogin, "13800138000", "123456");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        LoginPwdActivityTest.login(relogin, "13800138000", "newpwd1");
        assertTrue(relogin.isFinishing());
    }

    @Test
    public void unknownNumberOrWrongCodeStops() throws Exception {
        // This screen is opened without a starting Intent, so it runs with no extras.
        Activity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.cet_tel_number, "13900000000");
        tapAndWait(find, R.id.ctv_verify);
        // 13900000000 has no member, so the send is refused with the not-registered toast.
        assertEquals("该手机号码未注册", ShadowToast.getTextOfLatestToast());
        type(find, R.id.cet_tel_number, "13800138000");
        tapAndWait(find, R.id.ctv_verify);
        // Prefixing "x" makes the code wrong while keeping the real code in it.
        type(find, R.id.cet_verify_code, "x" + server.store().smsCodes.get("13800138000"));
        find.findViewById(R.id.bt_next_step).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A null here means no activity was started after the wrong code.
        assertNull(shadowOf(find).getNextStartedActivity());
    }
}
