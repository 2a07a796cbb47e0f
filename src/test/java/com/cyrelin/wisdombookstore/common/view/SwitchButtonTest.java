/*
 * Checks that SwitchButton reports every state change to its OnChangeListener, whether the state
 * is set from code or by a click, and that each click flips the current state.
 */
package com.cyrelin.wisdombookstore.common.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void setSwitchAndClicksReportTheState() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication(), null);
        final List<Boolean> states = new ArrayList<Boolean>();
        button.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                states.add(state);
            }
        });

        // setSwitch(true) reports true, then each click toggles it: true, false, true.
        button.setSwitch(true);
        button.performClick();
        button.performClick();

        assertEquals(Arrays.asList(true, false, true), states);
    }
}
