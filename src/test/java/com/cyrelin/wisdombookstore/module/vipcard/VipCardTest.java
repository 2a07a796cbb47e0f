/*
 * Robolectric tests of the club card screens. They cover binding an existing card, opening a new
 * one, viewing and editing a card and its mobile, and replacing an expired card on a mobile that
 * has several. Each flow runs against the store server, whose state the tests both seed and read
 * back: the logged-in member, clubCards, smsCodes and the member's card. Screens are chained with
 * AppHost.next from the intent the previous screen started. SMS codes are read from the server
 * instead of being made up. cardPage waits until the card page shows its ID line before the caller
 * reads it.
 */
package com.cyrelin.wisdombookstore.module.vipcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberActivityTest;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardMainActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardMainGuoqiActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardNewBindingActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardRegisterActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardRegisterActivity2;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardUpdateActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardUpdatePhoneActivity;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardUpdatePhoneActivity2;
import com.cyrelin.wisdombookstore.module.vipcard.activity.VipCardUserManualActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.next;
import static com.cyrelin.wisdombookstore.AppHost.text;
import static com.cyrelin.wisdombookstore.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipCardTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** Logs the member in (with a card of the card system, or none) and taps the member tab's club card. */
    private Intent cardFromMemberTab(String cardNo) throws Exception {
        // The member from login takes the matching card from the store's list. With null or an
        // unmatched number, m.card keeps whatever login gave it.
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        for (Store.ClubCard c : server.store().clubCards) {
            if (c.card_no.equals(cardNo)) {
                m.card = c;
            }
        }
        // The member's card is taken out of clubCards, so that list holds the other cards; the
        // expired-card test later expects its old card back at the head of it.
        server.store().clubCards.remove(m.card);
        Activity tab = MemberActivityTest.memberPage(m);
        tab.findViewById(R.id.my_huiyuanka).performClick();
        // The tap may wait on the server before starting a screen, so the intent is peeked until
        // it exists and only then taken.
        StoreServerRule.idleUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        return shadowOf(tab).getNextStartedActivity();
    }

    /** Taps "get code" and types the code the server sent to the phone. */
    private void smsCode(Activity screen, String phone) throws Exception {
        // Clearing toasts first makes the wait below see this send's success, not a toast left
        // from an earlier step.
        ShadowToast.reset();
        screen.findViewById(R.id.ctv_verify).performClick();
        StoreServerRule.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Types the code the server stored for this phone, so phone must be the number the screen
        // actually sent the code to.
        type(screen, R.id.cet_verify_code, server.store().smsCodes.get(phone));
    }

    private static VipCardMainActivity cardPage(Activity from) throws Exception {
        VipCardMainActivity page = next(from, VipCardMainActivity.class);
        // The card page fills in after its request, and the ID label is the sign that the card
        // data has arrived.
        StoreServerRule.idleUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains("ID:"));
        return page;
    }

    @Test
    public void memberWithoutACardBindsOneOfHisMobile() throws Exception {
        VipCardActivity none = Robolectric.buildActivity(VipCardActivity.class, cardFromMemberTab(null)).setup().get();
        none.findViewById(R.id.activity_tv1).performClick();
        VipCardNewBindingActivity bind = next(none, VipCardNewBindingActivity.class);
        type(bind, R.id.et_no, "6001000501");
        type(bind, R.id.cet_tel_number, "13800138000");
        type(bind, R.id.cet_verify_code, "000000");
        bind.findViewById(R.id.zhuce).performClick();
        // A made-up code is refused at once, without waiting on any reply.
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        smsCode(bind, "13800138000");
        // After a real code, an unknown card number reaches the server and gets its refusal.
        type(bind, R.id.et_no, "6001000502x");
        bind.findViewById(R.id.zhuce).performClick();
        StoreServerRule.awaitToast("会员卡号不存在");

        type(bind, R.id.et_no, "6001000501");
        bind.findViewById(R.id.zhuce).performClick();
        StoreServerRule.awaitToast("绑定新卡成功");
        // The bound card's page shows the holder, the masked mobile, the points and the expiry
        // from the card record.
        String shown = AppHost.texts(cardPage(bind).getWindow().getDecorView());
        assertTrue(shown, shown.contains("ID:6001000501\n姓名：\n王书友\n手机：\n138****8000\n积分：\n320\n有效期：\n2030-12-31\n"));
    }

    @Test
    public void memberOpensANewCard() throws Exception {
        server.login(RuntimeEnvironment.getApplication());
        VipCardActivity none = Robolectric.buildActivity(VipCardActivity.class).setup().get();
        none.findViewById(R.id.activity_tv2).performClick();
        VipCardRegisterActivity step1 = next(none, VipCardRegisterActivity.class);
        type(step1, R.id.cet_tel_number, "13700137000");
        smsCode(step1, "13700137000");
        step1.findViewById(R.id.zhuce).performClick();
        VipCardRegisterActivity2 step2 = next(step1, VipCardRegisterActivity2.class);
        step2.findViewById(R.id.zhuce).performClick();
        // Step two checks for an empty name before sending anything.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.cet_name, "李读者");
        type(step2, R.id.cet_no, "440301199202023456");
        step2.findViewById(R.id.zhuce).performClick();
        StoreServerRule.awaitToast("注册会员卡成功");
        String shown = AppHost.texts(cardPage(step2).getWindow().getDecorView());
        assertTrue(shown, shown.contains("姓名：\n李读者\n手机：\n137****7000\n积分：\n0\n"));
        // The ID number typed in step two is stored on the member's new card.
        assertEquals("440301199202023456", server.store().members.get(0).card.ssn);
    }

    @Test
    public void cardPageShowsTheCardAndUpdatesItsDetailsAndMobile() throws Exception {
        // Gives the card an email, so the edit form can be checked for it.
        server.store().clubCards.stream().filter(c -> c.card_no.equals("6001000501")).findFirst().get().email = "a@b.cn";
        VipCardMainActivity page = Robolectric.buildActivity(VipCardMainActivity.class, cardFromMemberTab("6001000501")).setup().get();
        page.findViewById(R.id.rel_card).performClick();
        assertEquals("6001000501", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_no)).getText().toString());
        page.findViewById(R.id.rel_vip_manual).performClick();
        next(page, VipCardUserManualActivity.class);

        page.findViewById(R.id.rel_wanshan).performClick();
        // The edit page is started for a result. AppHost.result later hands that result back to
        // page, which then shows the new name.
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        VipCardUpdateActivity update = Robolectric.buildActivity(VipCardUpdateActivity.class, edit.intent).setup().get();
        // The form shows the ID number masked, yet the stored ssn is still whole after the update,
        // as checked below.
        assertEquals("4403****1234", text(update, R.id.et_no));
        assertEquals("a@b.cn", text(update, R.id.et_email));
        assertEquals("广东省深圳市福田区", text(update, R.id.tv_address));
        update.findViewById(R.id.rel_address).performClick();
        // Only the district differs from the stored region, and the update stores it in
        // location_a.
        AppHost.pickRegion(update, "广东省", "深圳市", "南山区");
        type(update, R.id.et_name, "王小友");
        update.findViewById(R.id.zhuce).performClick();
        StoreServerRule.awaitToast("更新数据成功");
        Store.ClubCard card = server.store().members.get(0).card;
        assertEquals("王小友", card.username);
        assertEquals("南山区", card.location_a);
        assertEquals("440301199001011234", card.ssn);
        AppHost.result(update, edit, page);
        StoreServerRule.idleUntil(() -> AppHost.texts(page.getWindow().getDecorView()).contains("王小友"));

        page.findViewById(R.id.rel_phone).performClick();
        VipCardUpdatePhoneActivity phone1 = next(page, VipCardUpdatePhoneActivity.class);
        // The first phone step names the last four digits of the current mobile and needs a code
        // sent to it. The second step needs a code sent to the new mobile.
        assertEquals("输入手机号尾号8000接收到的短信验证码", text(phone1, R.id.text));
        smsCode(phone1, "13800138000");
        phone1.findViewById(R.id.tv_ok).performClick();
        VipCardUpdatePhoneActivity2 phone2 = next(phone1, VipCardUpdatePhoneActivity2.class);
        type(phone2, R.id.cet_tel_number, "13900139000");
        smsCode(phone2, "13900139000");
        phone2.findViewById(R.id.zhuce).performClick();
        StoreServerRule.awaitToast("重设手机号码成功");
        assertTrue(AppHost.texts(cardPage(phone2).getWindow().getDecorView()).contains("139****9000"));
    }


    @Test
    public void expiredCardOfAMobileWithTwoCardsIsReplacedByTheOneTyped() throws Exception {
        // Opening the expired card's page finishes that page at once and starts the expired-card
        // screen instead.
        VipCardMainActivity page = Robolectric.buildActivity(VipCardMainActivity.class, cardFromMemberTab("6001000502")).setup().get();
        assertTrue(page.isFinishing());
        VipCardMainGuoqiActivity expired = next(page, VipCardMainGuoqiActivity.class);
        assertTrue(AppHost.texts(expired.getWindow().getDecorView()).contains("【138****8000】已开多张卡"));
        type(expired, R.id.cet_no, "6001999999");
        expired.findViewById(R.id.tv_immediately_active).performClick();
        StoreServerRule.awaitReplies();
        // A card number the server does not know starts no screen and leaves the expired screen
        // open.
        assertNull(shadowOf(expired).getNextStartedActivity());
        assertFalse(expired.isFinishing());
        // Robolectric only marks the activity finishing and does not destroy it, so the test goes
        // on typing into the same screen.
        expired.findViewById(R.id.back).performClick();
        assertTrue(expired.isFinishing());

        type(expired, R.id.cet_no, "6001000501");
        expired.findViewById(R.id.tv_immediately_active).performClick();
        StoreServerRule.idleUntil(() -> shadowOf(expired).peekNextStartedActivity() != null);
        assertTrue(AppHost.texts(cardPage(expired).getWindow().getDecorView()).contains("ID:6001000501"));
        // After the replacement, the old card is back at the head of clubCards.
        assertEquals("6001000502", server.store().clubCards.get(0).card_no);
    }
}
