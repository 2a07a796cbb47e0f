/*
 * Tests registration. The code screen sends an SMS code to a number not yet registered and passes
 * the number on in the phone extra. SetPwdActivity then registers the member with two matching
 * passwords and logs them in. The failure cases check three things: a registered number gets no
 * code, a send that cannot reach the server re-enables the button, and mismatched passwords or a
 * taken number add no member.
 */
package com.cyrelin.wisdombookstore.module.member.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.member.login.activity.LoginVerCodeActivity;
import com.cyrelin.wisdombookstore.module.member.login.activity.SetPwdActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.tapAndWait;
import static com.cyrelin.wisdombookstore.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register: LoginVerCodeActivity (SMS code) then SetPwdActivity (password, register, log in). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** With a 17x number, as any current mobile number is accepted. */
    @Test
    public void registerFromMemberTabLogsTheNewMemberIn() throws Exception {
        Activity tab = MemberActivityTest.memberTab();
        tab.findViewById(R.id.tv_zhuce).performClick();
        Activity code = Robolectric.buildActivity(LoginVerCodeActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        type(code, R.id.cet_tel_number, "17712345678");
        tapAndWait(code, R.id.ctv_verify);
        // 发送成功 means the send succeeded.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The code is read after the send, so it is the one stored for the new number.
        type(code, R.id.cet_verify_code, server.store().smsCodes.get("17712345678"));
        code.findViewById(R.id.bt_login).performClick();
        Intent next = shadowOf(code).getNextStartedActivity();
        // The code screen passes the number on to SetPwdActivity as the phone extra.
        assertEquals("17712345678", next.getStringExtra("phone"));

        Activity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        type(setPwd, R.id.cet_password, "abc123");
        type(setPwd, R.id.cet_pwd1, "abc123");
        setPwd.findViewById(R.id.bt_login).performClick();
        // Registering and logging in both wait on server replies, so the test polls until the
        // screen finishes.
        StoreServerRule.idleUntil(setPwd::isFinishing);
        Store.Member m = server.store().member("17712345678");
        assertEquals("abc123", m.pwd);
        // The stored password and the app's user id being the new member's confirm both the
        // registration and the login.
        assertEquals(m.userId + "", ApplicationVar.getUserId(setPwd));
    }

    @Test
    public void codeForRegisteredNumberOrWithoutServerIsNotSent() throws Exception {
        Activity code = Robolectric.buildActivity(LoginVerCodeActivity.class).setup().get();
        TextView verify = (TextView) code.findViewById(R.id.ctv_verify);
        type(code, R.id.cet_tel_number, "13800138000");
        tapAndWait(code, R.id.ctv_verify);
        // 13800138000 is already a member, so the send is refused.
        assertEquals("该手机号码已注册", ShadowToast.getTextOfLatestToast());
        // After the refusal the button reads 重新获取 (get again).
        assertEquals("重新获取", verify.getText().toString());

        System.setProperty("store.api", "http://127.0.0.1:1");
        type(code, R.id.cet_tel_number, "13912345678");
        verify.performClick();
        // The button is disabled at once on the tap and becomes clickable again when the failed
        // send is handled.
        assertFalse(verify.isClickable());
        StoreServerRule.idleUntil(verify::isClickable);
        assertEquals("重新获取", verify.getText().toString());
        // Neither number has a code in the store.
        assertTrue(server.store().smsCodes.isEmpty());
    }

    @Test
    public void setPwdNeedsTwoEqualPasswordsAndANewNumber() throws Exception {
        // Opened directly with a number that is already registered.
        Activity setPwd = Robolectric.buildActivity(SetPwdActivity.class,
                new Intent().putExtra("phone", "13800138000")).setup().get();
        type(setPwd, R.id.cet_password, "abc123");
        type(setPwd, R.id.cet_pwd1, "abc124");
        // Differing entries are refused first, with 两次密码输入不一样 (the two entries differ).
        tapAndWait(setPwd, R.id.bt_login);
        assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.cet_pwd1, "abc123");
        tapAndWait(setPwd, R.id.bt_login);
        // With matching passwords, the server refuses the taken number.
        assertEquals("该手机号码已注册", ShadowToast.getTextOfLatestToast());
        // The store still holds only its one member.
        assertEquals(1, server.store().members.size());
    }
}
