/*
 * Intercepts taps on a RecyclerView and decides, for the row under the finger, whether the tap
 * landed on one of a set of inner views given by id or elsewhere on the row. It then calls the
 * matching callback method with the row's adapter position. Setup goes through chained setters,
 * and no tap is reported until setClickable(true) has been called and a callback is set. The
 * GestureDetector only singles out completed taps, and the hit test then compares the inner view's
 * visible bounds with the event position moved into screen terms.
 */
package sybevel.posteapp.postelibrary.utils.view.touch;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells taps on chosen views inside the rows of a RecyclerView from taps on the rest of the row.
 */
public class IndependentViewClickListener implements RecyclerView.OnItemTouchListener {

    public interface ClickCallback {
        /** A tap on the view of the given id inside the row at the position. */
        void onIndependentViewClicked(int viewId, int position);

        void onRowClicked(int position);
    }

    private final RecyclerView recyclerView;
    private final GestureDetector detector;
    private boolean clickable;
    private boolean longClickable;
    private boolean swipeable;
    /**
     * Starts empty, so the loop in onInterceptTouchEvent runs zero times and every tap counts as a
     * row tap until ids are given. Ids are checked in array order, and the first one that contains
     * the tap wins.
     */
    private Integer[] independentViews = new Integer[0];
    private ClickCallback callback;

    public IndependentViewClickListener(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public IndependentViewClickListener setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public IndependentViewClickListener setLongClickable(boolean longClickable) {
        this.longClickable = longClickable;
        return this;
    }

    public IndependentViewClickListener setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
        return this;
    }

    public IndependentViewClickListener setIndependentViews(Integer[] viewIds) {
        this.independentViews = viewIds;
        return this;
    }

    public IndependentViewClickListener setClickCallback(ClickCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The detector returns false for down and move events, so only the finger-up event of a
        // tap gets past this line.
        if (!clickable || callback == null || !detector.onTouchEvent(e)) return false;
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) return false;
        int position = recyclerView.getChildAdapterPosition(row);
        for (Integer id : independentViews) {
            View inner = row.findViewById(id);
            // An inner view that is missing from this row, or is invisible or gone, is skipped, so
            // a tap over its area falls through to the row.
            if (inner != null && inner.getVisibility() == View.VISIBLE) {
                Rect bounds = new Rect();
                inner.getGlobalVisibleRect(bounds);
                int[] origin = new int[2];
                recyclerView.getLocationOnScreen(origin);
                // The event's coordinates are local to the RecyclerView, so its on-screen origin
                // is added before the comparison. For example, a tap at (20, 30) in a list whose
                // origin is (0, 200) is tested as (20, 230).
                if (bounds.contains((int) e.getX() + origin[0], (int) e.getY() + origin[1])) {
                    callback.onIndependentViewClicked(id, position);
                    return true;
                }
            }
        }
        callback.onRowClicked(position);
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
