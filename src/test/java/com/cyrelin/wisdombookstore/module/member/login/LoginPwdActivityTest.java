/*
 * Tests the password login screen, and provides the login helper that the find-password test also
 * uses. A successful login finishes the screen and saves the user id, user name and mobile. After
 * a pause and resume, the member tab then shows the member's nick name. An empty account or a
 * wrong password leaves the screen open, and the user id stays "0".
 */
package com.cyrelin.wisdombookstore.module.member.login;

import android.app.Activity;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPwdActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** Types an account and password and taps login; returns once the reply is handled (or at once if none is sent). */
    public static void login(Activity login, String account, String pwd) throws InterruptedException {
        AppHost.type(login, R.id.cet_account, account);
        AppHost.type(login, R.id.cet_pwd, pwd);
        // Everything after this, such as toast or isFinishing checks, relies on tapAndWait letting
        // the reply be handled.
        AppHost.tapAndWait(login, R.id.bt_login);
    }

    @Test
    public void loginFromMemberTabShowsTheMember() throws Exception {
        Activity tab = MemberActivityTest.memberTab();
        // logged out, the orders, coupons and club card links lead to login too
        for (int link : new int[] {R.id.rl_allorder, R.id.my_youhuiquan, R.id.my_huiyuanka}) {
            tab.findViewById(link).performClick();
            assertEquals(LoginPwdActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        }
        tab.findViewById(R.id.tv_login).performClick();
        Activity login = Robolectric.buildActivity(LoginPwdActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        // Logs in with the store's first member's mobile and password.
        Store.Member m = server.store().members.get(0);
        login(login, m.mobile, m.pwd);
        assertTrue(login.isFinishing());
        Context c = RuntimeEnvironment.getApplication();
        // The user id is compared as a string. "0" means no member is logged in, as the second
        // test shows.
        assertEquals(m.userId + "", ApplicationVar.getUserId(c));
        // A null default makes a missing preference fail the comparison.
        assertEquals(m.userName, SharedPreferencesUtil.getStringData(c, "UserName", "UserName", null));
        assertEquals(m.mobile, SharedPreferencesUtil.getStringData(c, "Mobile", "Mobile", null));

        // back on the member tab
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
        StoreServerRule.idleUntil(() -> AppHost.texts(tab.getWindow().getDecorView()).contains(m.nickName));
    }

    @Test
    public void emptyFieldOrWrongPasswordDoesNotLogIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        // The empty account is refused with 请输入用户名！ (enter a user name).
        login(login, "", "123456");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        login(login, "13800138000", "wrong1");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The failed login leaves no user id stored.
        assertEquals("0", ApplicationVar.getUserId(login));
    }
}
