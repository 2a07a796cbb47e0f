/*
 * Robolectric tests of the review list screen GoodDetailsCommentActivity, against
 * StoreServerRule's store. The first test adds 23 reviews for book 1 and reaches the list through
 * the product screen opened with GoodDetailsActivityTest.open. It then drives paging by calling
 * the pull-to-refresh callbacks directly with a null view and checks the row count after each
 * reply. The second test starts the screen straight from an intent for a book without reviews and
 * checks that the empty view replaces the list.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.text;
import static com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailsCommentActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The comment row opens the reviews, 20 a page, newest first; pulling up adds the next page, pulling down reloads page 1. */
    @Test
    public void reviewsPageByPage() throws Exception {
        // User names run from 13500000011 to 13500000033 and dates from Jan 1 to Jan 23, so the
        // newest review is number 23; 20 fill page 1 and the rest spill onto page 2.
        for (int i = 1; i <= 23; i++) {
            Store.Review r = new Store.Review();
            r.bookId = 1;
            r.userName = "135000000" + (10 + i);
            r.date = String.format("2017-01-%02dT08:00:00", i);
            r.stars = 3;
            r.text = "评价" + i;
            server.store().reviews.add(r);
        }
        GoodDetailsActivity detail = open(1);
        detail.findViewById(R.id.rel_comment).performClick();
        GoodDetailsCommentActivity comments = Robolectric.buildActivity(GoodDetailsCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.lv_comment);
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 20);
        View row = list.getAdapter().getView(0, null, list);
        // The name is masked to its first 3 and last 4 digits, and the date is shown with a space
        // in place of the "T".
        assertEquals("135****0033", text(row, R.id.tv_name));
        assertEquals("2017-01-23 08:00:00", text(row, R.id.tv_date));

        // Page 2 is appended, bringing the count to 25, so row 24 is the oldest review, the one
        // with a picture.
        comments.onFooterRefresh(null);
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 25);
        View oldest = list.getAdapter().getView(24, null, list);
        GridView pics = (GridView) oldest.findViewById(R.id.gv_comment_img);
        // Its first picture opens the big-image viewer, with the review's picture paths passed in
        // the "paths" extra.
        pics.getAdapter().getView(0, null, pics).performClick();
        Intent big = shadowOf(comments).getNextStartedActivity();
        assertEquals(ImageBigActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(((List<?>) big.getSerializableExtra("paths")).get(0).toString().endsWith("/img/review1.png"));

        comments.onHeaderRefresh(null);
        // The header refresh reloads page 1; idling the looper for a second lets any posted delay
        // pass, and a count back at 20 shows page 1 replaced the rows rather than adding to them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == 20);
    }

    /** A book without reviews shows the empty view. */
    @Test
    public void noReviews() throws Exception {
        // The screen needs only the product id; book 2 has no reviews, so the empty view shows and
        // the pull-to-refresh list is hidden.
        Intent intent = new Intent().putExtra("ProductSN", 2);
        GoodDetailsCommentActivity comments = Robolectric.buildActivity(GoodDetailsCommentActivity.class, intent).setup().get();
        StoreServerRule.idleUntil(() -> comments.findViewById(R.id.lin_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, comments.findViewById(R.id.main_pull_refresh_view).getVisibility());
    }
}
