/*
 * Pins down Utils helpers: price strings with two decimals rounded half up, a yuan amount times
 * 100 printed as whole fen, checks for script markup, all-digit strings and e-mail shape, and
 * masking of phone numbers.
 */
package com.cyrelin.wisdombookstore.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void pricesGetTwoDecimalsRoundedHalfUp() {
        // The double nearest 2.675 is slightly below it, so binary rounding would give 2.67;
        // expecting 2.68 requires decimal half-up rounding.
        assertEquals("2.68", Utils.setdoublePlaces(2.675));
        assertEquals("0.10", Utils.setDecimalPlaces(0.1f));
        assertEquals("0.06", Utils.setDoubleDecimalPlaces("0.055"));
    }

    @Test
    public void yuanTimesHundredBecomesWholeFen() {
        // OrderCreatedActivity sends SubTotal * 100 as total_fee
        assertEquals("1230", Utils.setdoublePlaces1(12.3 * 100));
    }

    @Test
    public void inputChecks() {
        assertTrue(Utils.hasCrossScriptRisk("<script>alert(1)</script>"));
        // Chinese text with digits and parentheses must pass, so brackets alone do not count as
        // script risk.
        assertFalse(Utils.hasCrossScriptRisk("深圳市南山区科技园1栋(A座)"));

        assertTrue(Utils.isNumber("13800138000"));
        assertFalse(Utils.isNumber("138-0013"));

        assertTrue(Utils.isEmail("reader.one@mail.example.com"));
        assertFalse(Utils.isEmail("reader@mail"));
    }

    @Test
    public void phoneNumbersAreMaskedInTheMiddle() {
        // For 11 digits the first three and last four stay and the middle four become asterisks.
        assertEquals("138****8000", Utils.getHidePhoneNum("13800138000"));
        // A two-character input still gives its first character plus three asterisks rather than
        // failing.
        assertEquals("张***", Utils.getHidePhoneNum("张三"));
    }
}
