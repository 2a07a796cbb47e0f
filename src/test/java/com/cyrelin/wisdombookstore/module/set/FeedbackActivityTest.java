/*
 * Robolectric tests of the feedback form. One covers a logged-in member reaching it from the
 * member tab, and the record the server stores. One covers the selection colouring of the category
 * grid. The last covers the checks that stop or refuse a submission. submit fills all three fields
 * and presses submit, so each test drives the form as a user would. The server's feedbacks list
 * then holds what was sent.
 */
package com.cyrelin.wisdombookstore.module.set;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.set.activity.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /**
     * Each call overwrites all three fields, so no value carries over from an earlier call on the
     * same form.
     */
    private static void submit(FeedbackActivity form, String title, String content, String contact) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        ((EditText) form.findViewById(R.id.et_contact)).setText(contact);
        form.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void memberSendsFeedbackFromTheMemberTab() throws Exception {
        // Logging in first is what puts the member's id and name on the stored record checked
        // below.
        server.login(RuntimeEnvironment.getApplication());
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                SetActivityTest.fromMemberTab(AppHost.launch(), R.id.my_jianyi)).setup().get();
        submit(form, "配送", "希望周末也能送货", "13800138000");
        // The form finishes after the success reply, so waiting on isFinishing also waits for the
        // server round trip.
        StoreServerRule.idleUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Store.Feedback f = server.store().feedbacks.get(0);
        assertEquals(1, f.userId);
        assertEquals("demo", f.userName);
        assertEquals("配送", f.title);
        assertEquals("希望周末也能送货", f.details);
        assertEquals("13800138000", f.contact);
        assertEquals(2, f.stock);
    }

    /** The tapped category alone shows as chosen, in the theme colour. */
    @Test
    public void theTappedCategoryAloneShowsAsChosen() {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        GridView grid = form.findViewById(R.id.grid_gongneng);
        // Tapping two cells in turn checks that the earlier choice loses the theme colour, not
        // only that the new one gains it.
        for (int tapped : new int[] {2, 3}) {
            grid.performItemClick(grid.getChildAt(tapped), tapped, tapped);
            // Idling the main looper runs the work queued by the tap before the text colours are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < grid.getChildCount(); i++) {
                assertEquals(form.getResources().getColor(i == tapped ? R.color.purple : R.color.q_black),
                        ((TextView) grid.getChildAt(i)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void emptyContentAndABadContactAreStoppedAndARefusalIsShown() throws Exception {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Empty content is caught at once, before any request. A contact in a bad format is caught
        // the same way. No dialog appears for either, so neither reached the server.
        submit(form, "", "", "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        submit(form, "", "好", "abc");
        assertEquals("邮箱货联系电话格式有误", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Content of spaces only passes the local check and is refused by the server. Its message
        // is toasted while the form stays open.
        submit(form, "", "  ", "demo@example.com");
        StoreServerRule.idleUntil(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
