/*
 * Starts ChangePwdActicity and ReplacePhoneNumActivity directly and checks that their SMS and
 * next-step requests reach the test server. Before each test the static bound phone number that
 * both screens compare with is set, and after each test it is cleared. The clicks return before
 * their replies are handled, so each check polls with StoreServerRule.idleUntil until the store or
 * a recording handler shows that the request arrived.
 */
package com.cyrelin.wisdombookstore.module.member.accoutseruity;

import android.os.Looper;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.ChangePwdActicity;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.ReplacePhoneNumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import storeserver.StoreServer;

import static com.cyrelin.wisdombookstore.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** ChangePwdActicity and ReplacePhoneNumActivity: nothing in the app starts them; started, their requests reach the server. */
@RunWith(RobolectricTestRunner.class)
public class OlderPhoneScreensTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Before
    public void boundNumber() {
        // the bound number these screens compare with (set by the older login)
        ApplicationVar.MemberVar.phoneNum = "13800138000";
    }

    @After
    public void reset() {
        // The static field lives as long as the process, so clearing it keeps the number out of
        // later tests.
        ApplicationVar.MemberVar.phoneNum = null;
    }

    @Test
    public void changePwdActicitySendsCodeAndNextStep() throws Exception {
        Map<String, String> registered = new HashMap<>();
        // Replaces the register endpoint with a handler that copies the posted form fields into
        // the map and answers with a fail reply carrying "ok". The test only checks what was sent.
        server.server().on("/API/Member/RegisterMember", (request, store) -> {
            registered.putAll(request.form);
            return StoreServer.fail("ok");
        });
        ChangePwdActicity a = Robolectric.buildActivity(ChangePwdActicity.class).setup().get();
        type(a, R.id.cet_tel_number, "13800138000");
        a.findViewById(R.id.ctv_verify).performClick();
        // The store holding a code for the number shows that the send request arrived.
        StoreServerRule.idleUntil(() -> server.store().smsCodes.containsKey("13800138000"));
        type(a, R.id.cet_verify_code, server.store().smsCodes.get("13800138000"));
        a.findViewById(R.id.bt_next_step).performClick();
        // Only the handler above fills the map, so a non-empty map means the next-step request
        // reached the register endpoint.
        StoreServerRule.idleUntil(() -> !registered.isEmpty());
        assertEquals("13800138000", registered.get("AccountID"));
        // The form's Code must be the exact code the store issued for the number.
        assertEquals(server.store().smsCodes.get("13800138000"), registered.get("Code"));
    }

    @Test
    public void replacePhoneNumFragmentsSendCodes() throws Exception {
        ReplacePhoneNumActivity a = Robolectric.buildActivity(ReplacePhoneNumActivity.class).setup().get();
        type(a, R.id.cet_tel_number, "13800138000");
        a.findViewById(R.id.ctv_verify).performClick();
        StoreServerRule.idleUntil(() -> server.store().smsCodes.containsKey("13800138000"));

        // loadNext moves the screen on with the old number. Idling the main looper lets the
        // pending UI work run before the next fields are typed into.
        a.loadNext("13800138000");
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.cet_tel_number, "13911112222");
        a.findViewById(R.id.ctv_verify).performClick();
        // A code stored for the second number, 13911112222, shows that the next step sends its own
        // request.
        StoreServerRule.idleUntil(() -> server.store().smsCodes.containsKey("13911112222"));
    }
}
