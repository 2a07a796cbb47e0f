/*
 * Walks the account security flows against the test store server: changing the password from the
 * member page and changing the phone number. Each flow goes through a verify screen and then a
 * second screen. AppHost's next, tapAndWait and type follow started screens, tap and wait for
 * replies, and fill fields. SMS codes are read back from server.store().smsCodes by mobile number.
 * The last test checks the phone screen's refusals and that a member who is not logged in is sent
 * to login.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.AccountSecurityActivity;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.UpdatePhoneActivity;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.UpdatePhoneActivity2;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.UpdatePwdActivity;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.UpdatePwdActivity2;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginPwdActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberActivityTest;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.next;
import static com.cyrelin.wisdombookstore.AppHost.tapAndWait;
import static com.cyrelin.wisdombookstore.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security: change password (UpdatePwdActivity, 2) and change phone (UpdatePhoneActivity, 2). */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void changePasswordFromMemberPage() throws Exception {
        // The member is logged in before any screen opens, so the member page and the screens
        // after it act for that member.
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        Activity tab = MemberActivityTest.memberPage(m);
        tab.findViewById(R.id.ill_to_memberinfo).performClick();
        MemberInfoActivity info = next(tab, MemberInfoActivity.class);
        info.findViewById(R.id.rl_accout_security).performClick();
        AccountSecurityActivity security = next(info, AccountSecurityActivity.class);
        // The number is shown masked, keeping its first three and last three digits.
        assertEquals("138*****000", ((TextView) security.findViewById(R.id.tv_phone_num)).getText().toString());

        security.findViewById(R.id.rl_change_loginpwd).performClick();
        UpdatePwdActivity verify = next(security, UpdatePwdActivity.class);
        // Asks for a code for the member's own mobile. The code is then read from the server's
        // record rather than typed by hand.
        tapAndWait(verify, R.id.ctv_verify);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.cet_verify_code, server.store().smsCodes.get(m.mobile));
        verify.findViewById(R.id.bt_next_step).performClick();
        UpdatePwdActivity2 pwd = next(verify, UpdatePwdActivity2.class);
        type(pwd, R.id.cet_pwd_first, "secret9");
        type(pwd, R.id.cet_pwd_second, "secret9");
        // After confirming, the server holds the new password, the login screen is started and the
        // stored user id is reset to "0".
        tapAndWait(pwd, R.id.bt_confirm);
        assertEquals("secret9", m.pwd);
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", ApplicationVar.getUserId(pwd));
    }

    @Test
    public void changePhone() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Store.Member m = server.login(c);
        // Built with no extras, so the screen works from the login done above.
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.rl_telenum_replace).performClick();
        UpdatePhoneActivity old = next(security, UpdatePhoneActivity.class);
        tapAndWait(old, R.id.ctv_verify);
        // The first step verifies the current number, 13800138000, using the code the server
        // issued for it.
        type(old, R.id.cet_verify_code, server.store().smsCodes.get("13800138000"));
        old.findViewById(R.id.bt_next_step).performClick();

        UpdatePhoneActivity2 phone = next(old, UpdatePhoneActivity2.class);
        type(phone, R.id.cet_tel_number, "13911112222");
        tapAndWait(phone, R.id.ctv_verify);
        type(phone, R.id.cet_verify_code, server.store().smsCodes.get("13911112222"));
        // Success finishes the screen and writes the new number both to the server's member and to
        // the Mobile preference.
        tapAndWait(phone, R.id.bt_confirm);
        assertTrue(phone.isFinishing());
        assertEquals("13911112222", m.mobile);
        assertEquals("13911112222", SharedPreferencesUtil.getStringData(c, "Mobile", "Mobile", null));
    }

    @Test
    public void newPhoneMustBeFreeCodeRightAndMemberLoggedIn() throws Exception {
        // No member is logged in here, which is why the final confirm must lead to login.
        UpdatePhoneActivity2 phone = Robolectric.buildActivity(UpdatePhoneActivity2.class).setup().get();
        // A number that is already registered is refused as soon as a code is requested.
        type(phone, R.id.cet_tel_number, "13800138000");
        tapAndWait(phone, R.id.ctv_verify);
        assertEquals("该手机号码已被注册", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.cet_tel_number, "13911112222");
        tapAndWait(phone, R.id.ctv_verify);
        // A wrong code is refused on confirm with a toast, and no other screen is started.
        type(phone, R.id.cet_verify_code, "x");
        phone.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        type(phone, R.id.cet_verify_code, server.store().smsCodes.get("13911112222"));
        // With the right code but no member logged in, confirm opens login and stores "1" under
        // the state preference.
        phone.findViewById(R.id.bt_confirm).performClick();
        Intent login = shadowOf(phone).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", SharedPreferencesUtil.getStringData(phone, "state", "state", null));
    }
}
