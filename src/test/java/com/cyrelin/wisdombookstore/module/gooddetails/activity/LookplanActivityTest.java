/*
 * Drives the stock-location screen end to end against the test store server. It opens the details
 * screen for product 2, taps its details entry and builds the screen that tap started from the
 * captured intent. It then waits until the web view has been given content before checking any
 * text. Tapping another branch tab must trigger a fresh load whose text names that branch.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cyrelin.wisdombookstore.AppHost.text;
import static com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LookplanActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** "查看详情" shows where the book stands in the chosen branch; another branch tab asks for that branch. */
    @Test
    public void locationPerBranch() throws Exception {
        // open is shared from GoodDetailsActivityTest and returns the details screen for product
        // 2.
        GoodDetailsActivity detail = open(2);
        detail.findViewById(R.id.details).performClick();
        LookplanActivity plan = Robolectric.buildActivity(LookplanActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView content = (WebView) plan.findViewById(R.id.tv_content);
        // The location text arrives asynchronously from the server, so the checks below wait until
        // loadDataWithBaseURL has run at least once.
        StoreServerRule.idleUntil(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertEquals("西游记", text(plan, R.id.tv_product_name));
        assertEquals("取经路上九九八十一难", text(plan, R.id.tv_ShortDescription));
        assertEquals("中心书城 文学区 2号架\n\n库存 9 本", shadowOf(content).getLastLoadDataWithBaseURL().data.trim());
        LinearLayout pics = (LinearLayout) plan.findViewById(R.id.lv_lookplan);
        assertEquals(2, pics.getChildCount());
        // Image URLs are built on the rule's server base URL, so the expected value follows the
        // address the server was started on.
        assertEquals(server.server().baseUrl() + "/img/branch2.png", shadowOf((WebView) pics.getChildAt(0)).getLastLoadedUrl());

        plan.findViewById(R.id.bookcity_yesuse).performClick();
        // This waits for the branch name rather than for any load, because until the new reply
        // arrives the last load is still the first branch's text.
        StoreServerRule.idleUntil(() -> shadowOf(content).getLastLoadDataWithBaseURL().data.contains("南山书城"));
        assertEquals("南山书城 暂无库存", shadowOf(content).getLastLoadDataWithBaseURL().data.trim());
    }
}
