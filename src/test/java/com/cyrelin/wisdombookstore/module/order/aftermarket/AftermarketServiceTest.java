/*
 * Checks the two tabs of AftermarketServiceActivity, which needs no server rule. It opens with the
 * fragment tagged AftermarketServiceFragment and a list of two rows. Tapping the second tab hides
 * that fragment, shows an IsAftermarketServiceFragment in the R.id.fragment container and swaps
 * the two tabs' text colors.
 */
package com.cyrelin.wisdombookstore.module.order.aftermarket;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.module.order.aftermarket.activity.AftermarketServiceActivity;
import com.cyrelin.wisdombookstore.module.order.aftermarket.fragment.AftermarketServiceFragment;
import com.cyrelin.wisdombookstore.module.order.aftermarket.fragment.IsAftermarketServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AftermarketServiceTest {

    @Test
    public void theTwoTabsSwitchBetweenTheirLists() {
        Activity a = Robolectric.buildActivity(AftermarketServiceActivity.class).setup().get();
        // The opening fragment is looked up by its tag.
        Fragment apply = a.getFragmentManager().findFragmentByTag("AftermarketServiceFragment");
        assertTrue(apply instanceof AftermarketServiceFragment);
        ListView list = (ListView) apply.getView().findViewById(R.id.lv_aftermark_service);
        assertEquals(2, list.getAdapter().getCount());
        TextView applyTab = (TextView) a.findViewById(R.id.tv_aftermark_service);
        TextView doneTab = (TextView) a.findViewById(R.id.tv_is_aftermark_service);

        doneTab.performClick();
        // Idling the main looper lets the fragment transaction started by the tap complete before
        // its result is checked.
        shadowOf(a.getMainLooper()).idle();
        assertTrue(apply.isHidden());
        // After the switch, the container holds the fragment for the second tab.
        Fragment done = a.getFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(done instanceof IsAftermarketServiceFragment);
        assertTrue(done.isVisible());
        // The selected tab turns white and the other one turns gray.
        assertEquals(a.getColor(R.color.white), doneTab.getCurrentTextColor());
        assertEquals(a.getColor(R.color.gray_color), applyTab.getCurrentTextColor());
    }
}
