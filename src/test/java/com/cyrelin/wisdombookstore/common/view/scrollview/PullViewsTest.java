/*
 * Drives two pull-to-refresh containers with synthetic drags from Drag. PullToRefreshView,
 * inflated from a layout, must call its header listener on a downward pull and its footer listener
 * on an upward pull, but not while the header is still refreshing. MyElasticScrollView must call
 * its refresh listener only for a long enough downward pull from the top. It must show its
 * progress view until onRefreshComplete hides it.
 */
package com.cyrelin.wisdombookstore.common.view.scrollview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.view.Drag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records listener calls in order; JUnit makes a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void pullToRefreshViewCallsHeaderAndFooterUntilTheFooterIsLocked() {
        activity.setContentView(R.layout.gooddetails_activity_comment_layout);
        PullToRefreshView view = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view);
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView v) {
                calls.add("header");
            }
        });
        view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView v) {
                calls.add("footer");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // A downward pull from 50 to 300 starts the header refresh.
        Drag.drag(view, 50, 80, 300);
        Drag.drag(view, 300, 270, 50); // ignored: the header is still refreshing
        view.onHeaderRefreshComplete();
        view.onFooterRefreshComplete();
        shadowOf(Looper.getMainLooper()).idle();
        // With the header refresh completed, the same upward drag now reaches the footer listener.
        Drag.drag(view, 300, 270, 50);
        view.onFooterRefreshComplete();
        view.setmLockFoot(false);
        // The final assertion shows this drag calls neither listener, so the list still holds only
        // header and footer.
        Drag.drag(view, 300, 270, 50);

        assertEquals(Arrays.asList("header", "footer"), calls);
    }

    @Test
    public void elasticScrollViewRefreshesWhenPulledAtTheTop() {
        MyElasticScrollView view = new MyElasticScrollView(activity, null);
        TextView content = new TextView(activity);
        content.setText("content");
        view.addChild(content, 1);
        view.setonRefreshListener(new MyElasticScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }
        });
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        Drag.drag(view, 50, 60); // too short to refresh
        // A 250 px downward pull from the top is long enough and calls onRefresh once.
        Drag.drag(view, 50, 80, 300);

        assertEquals(Arrays.asList("refresh"), calls);
        // The progress view stays visible for as long as the refresh is pending.
        assertEquals(View.VISIBLE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        view.onRefreshComplete();
        assertEquals(View.GONE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());
    }
}
