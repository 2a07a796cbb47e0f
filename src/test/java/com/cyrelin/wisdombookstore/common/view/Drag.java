package com.cyrelin.wisdombookstore.common.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Sends a finger drag to a view: down at the first y, a move to each further y, up at the last. */
public final class Drag {

    private Drag() {
    }

    public static void drag(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        send(view, t, MotionEvent.ACTION_DOWN, ys[0]);
        for (int i = 1; i < ys.length; i++) {
            send(view, t, MotionEvent.ACTION_MOVE, ys[i]);
        }
        send(view, t, MotionEvent.ACTION_UP, ys[ys.length - 1]);
    }

    private static void send(View view, long downTime, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
