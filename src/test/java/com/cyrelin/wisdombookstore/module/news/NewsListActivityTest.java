/*
 * Starts NewsListActivity on its own, with no server rule, and follows its single row to
 * NewsDetailsActivity. The list and the page show fixed content, so the test checks the row count,
 * the date label, the question prefix of the description, and that back finishes the page.
 */
package com.cyrelin.wisdombookstore.module.news;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.module.news.activity.NewsDetailsActivity;
import com.cyrelin.wisdombookstore.module.news.activity.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens the message list; started, it and its row's page show their fixed questions. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Test
    public void theListsRowOpensTheQuestionsPage() {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_news);
        assertEquals(1, lv.getAdapter().getCount());
        // The row view is taken straight from the adapter, and the click goes to its title view,
        // not to a list item click; that click is what starts the details page.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_title).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        // The Intent that the title click started is used to build the details activity.
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, next).setup().get();
        assertEquals("2016-01-26", ((TextView) details.findViewById(R.id.tv_data)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tv_describe)).getText().toString().startsWith("问："));
        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
    }
}
