package sybevel.posteapp.apppostepay;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * A RecyclerView row that listens through an item touch listener is tapped with a real touch
 * down and up at its centre, since performClick does not reach that listener.
 */
public final class RowTaps {

    private RowTaps() {
    }

    public static void tap(View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        RecyclerView list = (RecyclerView) row.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
