/*
 * Tests reviewing a book from a completed order, reached through OrderListTest's helpers from the
 * member page's completed list. reviewForm walks from the list to the order's goods and then to
 * the review form. It returns the form's Intent without building it, so a test can build the form
 * several times from one Intent. send sets a 4-star rating and the given text, resets toasts,
 * submits and waits for the first toast. The tests check that a review is stored against its book
 * and shown among the book's comments, and that an empty text and a second review of the same book
 * are refused.
 */
package com.cyrelin.wisdombookstore.module.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.gooddetails.activity.GoodDetailsCommentActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCommentActivity;
import com.cyrelin.wisdombookstore.module.order.activity.OrderCommentDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.module.order.OrderListTest.tap;
import static com.cyrelin.wisdombookstore.module.order.OrderListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The review form of the first goods of the first completed order, as the member page's "completed" list opens it. */
    Intent reviewForm() throws Exception {
        // 3 selects the completed orders list, as its heading in the check below shows.
        Activity orders = OrderListTest.fromMemberPage(server, 3);
        ListView list = OrderListTest.list(orders);
        assertTrue(texts(orders), texts(orders).startsWith("返回\n已完成订单\n下拉刷新\n罗湖书城\n已完成\n小王子\n"));
        // On a completed order's row, the tv_cancel button opens the list of goods to review.
        tap(list.getChildAt(0).findViewById(R.id.tv_cancel));
        Activity goods = Robolectric.buildActivity(OrderCommentActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The goods list is laid out so that getChildAt(0) has a view to click.
        ListView items = OrderListTest.layout((ListView) goods.findViewById(R.id.lv_unpay));
        assertTrue(texts(goods), texts(goods).contains("晒单评价\n下拉刷新\n小王子\n￥18.80\n评价晒单\n"));
        items.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        return shadowOf(goods).getNextStartedActivity();
    }

    static Activity send(Intent form, String text) throws Exception {
        Activity review = Robolectric.buildActivity(OrderCommentDetailsActivity.class, form).setup().get();
        ((RatingBar) review.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) review.findViewById(R.id.et_content)).setText(text);
        // Resetting makes the wait below stop at this submit's toast and not at one left over from
        // an earlier step.
        ShadowToast.reset();
        tap(review.findViewById(R.id.tv_submit_comment));
        StoreServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return review;
    }

    @Test
    public void aCompletedOrdersBookIsReviewedAndTheReviewShowsWithTheBook() throws Exception {
        Activity review = send(reviewForm(), "孩子读了好几遍");
        assertEquals("晒单评论成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
        Store.Review r = server.store().reviews.get(server.store().reviews.size() - 1);
        // Book 9 is the first goods of that completed order in the store's data.
        assertEquals(9, r.bookId);
        assertEquals(4.0, r.stars, 0);

        Activity comments = Robolectric.buildActivity(GoodDetailsCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodDetailsCommentActivity.class).putExtra("ProductSN", 9)).setup().get();
        StoreServerRule.idleUntil(() -> texts(comments).contains("孩子读了好几遍"));
    }

    @Test
    public void anEmptyTextIsRefusedAndABookIsReviewedOnce() throws Exception {
        Intent form = reviewForm();
        Activity review = send(form, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        // The first review with text succeeds. A second form built from the same Intent is then
        // refused, and that form stays open.
        send(form, "很好");
        review = send(form, "再评一次");
        assertEquals("只能评价已完成订单中未评价的商品", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
    }
}
