/*
 * Checks two entries on the member page. The code icon opens MyCodeActivity, which shows the
 * account name and a QR bitmap. The wisdom card row opens no screen at all. The page comes from
 * MemberActivityTest.memberPage, so the member's UserInfo has arrived before either tap.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MyCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.Store;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My code and the wisdom card's page, from the member page. */
@RunWith(RobolectricTestRunner.class)
public class MyCodeActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    @Test
    public void myCodeShowsTheAccountAsQrCodeAndTheCardPagesNeedTheBlankKey() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        Activity tab = MemberActivityTest.memberPage(m);

        tab.findViewById(R.id.iv_code).performClick();
        // The tap only records the Intent, so the test builds and sets up MyCodeActivity from it.
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.texts(code.getWindow().getDecorView()).contains("demo"));
        // A BitmapDrawable in the ImageView shows that the generated code image was set.
        assertTrue(((ImageView) code.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);

        // WisdomCardUtils' DES key is blank: the code can't be made, so no card page opens
        tab.findViewById(R.id.wodezhihuika).performClick();
        // Null means the tap started no activity at all.
        assertNull(shadowOf(tab).getNextStartedActivity());
    }
}
