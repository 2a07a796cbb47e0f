/*
 * Checks XListView's load-more trigger. When the list comes to rest with its footer in view it
 * calls onLoadMore. A second idle scroll while that load is still pending does not call it again.
 * Once loading is stopped and pull-load disabled, further idle scrolls load nothing and the footer
 * content is hidden.
 */
package com.cyrelin.wisdombookstore.common.view.gridview.anomaly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.cyrelin.wisdombookstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    /**
     * A field rather than a local, because the anonymous listener cannot assign to a local
     * variable.
     */
    private int loads;

    @Test
    public void reachingTheFooterLoadsMoreOnceUntilStoppedAndNotWhenDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        // Idling runs the layout pass, so with only two rows the footer is on screen when the
        // scroll events arrive.
        shadowOf(Looper.getMainLooper()).idle();

        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // This second idle scroll comes while the first load is still pending and must not load
        // again.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        list.stopLoadMore();
        list.setPullLoadEnable(false);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
    }
}
