/*
 * Checks DragLayout's two-page switch. It holds two children, and an upward drag long enough moves
 * it to the second page and reports index 1 to its ShowNextPageNotifier. A short drag reports
 * nothing. currenItem then brings it back and reports 0.
 */
package com.cyrelin.wisdombookstore.common.view.viewgroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cyrelin.wisdombookstore.common.view.Drag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragLayoutTest {

    @Test
    public void draggingUpShowsPageOneAndCurrenItemReturnsToPageZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragLayout layout = new DragLayout(activity, null);
        layout.addView(new FrameLayout(activity));
        layout.addView(new FrameLayout(activity));
        final List<Integer> pages = new ArrayList<Integer>();
        layout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext(int index) {
                pages.add(index);
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        Drag.drag(layout, 300, 290, 280); // too short: stays on page 0
        // An upward drag from 300 to 50, 250 px, is enough to move to page 1.
        Drag.drag(layout, 300, 270, 50);
        layout.currenItem(500);

        // Only 1 and then 0 may appear; anything from the short drag would add an entry.
        assertEquals(Arrays.asList(1, 0), pages);
    }
}
