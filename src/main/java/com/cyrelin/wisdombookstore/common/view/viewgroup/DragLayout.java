/*
 * Vertical two-page container. Each child is measured to the full size of this view and laid out
 * one page height below the one before it, and pages change by scrolling this view itself. A drag
 * is taken from the children only when the current page's content under the finger can't scroll
 * further that way. While dragging, the scroll follows the finger, clamped between the first two
 * pages. On release, settle animates through Scroller and computeScroll to the other page if the
 * drag passed a quarter page, and back otherwise. mPage changes only in settle, which also
 * notifies the listener.
 */
package com.cyrelin.wisdombookstore.common.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的布局：XML里的两个子View各占一整页，第一页内容滑到底后继续上拉进入第二页，
 * 第二页内容在顶部时下拉回到第一页；换页时通知ShowNextPageNotifier（0第一页，1第二页）。
 */
public class DragLayout extends ViewGroup {

    /** 拖动超过页高的这个比例才换页 */
    private static final float PAGE_FRACTION = 0.25f;
    private static final int SETTLE_DURATION = 300;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private ShowNextPageNotifier mNotifier;
    /**
     * The current page, 0 or 1. It is updated when a settle starts, not when it ends.
     */
    private int mPage;
    private boolean mDragging;
    private float mDownY;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface ShowNextPageNotifier {
        void onDragNext(int index);
    }

    public void setNextPageListener(ShowNextPageNotifier notifier) {
        mNotifier = notifier;
    }

    /**
     * 用duration毫秒滑回第一页
     */
    public void currenItem(int duration) {
        // Notifies the listener as well, but only if the view was on page 1.
        settle(0, duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY specs force each child to a full page whatever its layout params say.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // After a size change, re-aligns the scroll to the current page's new offset.
        if (changed) {
            scrollTo(0, mPage * height);
        }
    }

    /** 当前页的内容已经到头时，这次拖动是否用来换页 */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        // Once dragging starts it stays true for the rest of the gesture. No decision is made
        // before the touch slop is passed or with fewer than two children.
        if (mDragging || Math.abs(dy) < mTouchSlop || getChildCount() < 2) {
            return mDragging;
        }
        View page = getChildAt(mPage);
        // Converts the touch point into the page's own coordinates, allowing for this view's
        // scroll.
        float x = ev.getX() + getScrollX() - page.getLeft();
        float y = ev.getY() + getScrollY() - page.getTop();
        // An upward drag on page 0 counts only if the content can't scroll down any further. A
        // downward drag on page 1 counts only if it can't scroll up any further.
        if (mPage == 0 && dy < 0) {
            mDragging = !canScroll(page, 1, x, y);
        } else if (mPage == 1 && dy > 0) {
            mDragging = !canScroll(page, -1, x, y);
        }
        return mDragging;
    }

    /** v或触点下的某个子View还能向direction滚动（x、y为v里的坐标） */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Checks children from last to first and counts only visible children under the point.
            // It recurses with the coordinates shifted into each child.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + v.getScrollX() - child.getLeft();
                float cy = y + v.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 子View没有接收按下事件时，由这里接收后续事件
            return true;
        case MotionEvent.ACTION_MOVE:
            if (startDrag(ev)) {
                // Example: with height 1000 on page 0, moving the finger up 200 gives y = 200. The
                // clamp keeps the scroll between 0 and height.
                int y = (int) (mPage * height - (ev.getY() - mDownY));
                scrollTo(0, Math.max(0, Math.min(height, y)));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                mDragging = false;
                // Example: with height 1000 on page 0, a scroll of 300 is over 250 and goes to
                // page 1, while 200 goes back to page 0.
                boolean far = Math.abs(getScrollY() - mPage * height) > height * PAGE_FRACTION;
                settle(far ? 1 - mPage : mPage, SETTLE_DURATION);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle(int page, int duration) {
        // startScroll only records the animation. invalidate leads to computeScroll, which applies
        // each step.
        mScroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY(), duration);
        invalidate();
        if (page != mPage) {
            mPage = page;
            if (mNotifier != null) {
                mNotifier.onDragNext(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // Asks for another frame until the Scroller reports it has finished.
            postInvalidate();
        }
    }
}
