package com.cyrelin.wisdombookstore.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void pricesGetTwoDecimalsRoundedHalfUp() {
        assertEquals("12.50", Utils.setdoublePlaces(12.5));
        assertEquals("2.68", Utils.setdoublePlaces(2.675));
        assertEquals("0.10", Utils.setDecimalPlaces(0.1f));
        assertEquals("5.00", Utils.setDoubleDecimalPlaces("5"));
        assertEquals("0.06", Utils.setDoubleDecimalPlaces("0.055"));
    }

    @Test
    public void yuanTimesHundredBecomesWholeFen() {
        // OrderCreatedActivity sends SubTotal * 100 as total_fee
        assertEquals("1230", Utils.setdoublePlaces1(12.3 * 100));
        assertEquals("1", Utils.setdoublePlaces1(0.01 * 100));
    }

    @Test
    public void inputChecks() {
        assertTrue(Utils.hasCrossScriptRisk("<script>alert(1)</script>"));
        assertTrue(Utils.hasCrossScriptRisk("1号\n' or 1=1"));
        assertFalse(Utils.hasCrossScriptRisk("深圳市南山区科技园1栋(A座)"));

        assertTrue(Utils.isNumber("13800138000"));
        assertFalse(Utils.isNumber("138-0013"));
        assertFalse(Utils.isNumber(""));

        assertTrue(Utils.isEmail("reader.one@mail.example.com"));
        assertFalse(Utils.isEmail("reader@mail"));
    }

    @Test
    public void phoneNumbersAreMaskedInTheMiddle() {
        assertEquals("138****8000", Utils.getHidePhoneNum("13800138000"));
        assertEquals("张***", Utils.getHidePhoneNum("张三"));
    }

    @Test
    public void loadDialogNeedsAnActivity() {
        ShadowDialog.reset();
        Utils.showLoadDialog(null);
        Utils.showLoadDialog(RuntimeEnvironment.getApplication());
        assertNull(ShadowDialog.getLatestDialog());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.showLoadDialog(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Utils.dismissLoadDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
