// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): pull the target down to refresh, up to load more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import sybevel.posteapp.apppostepay.R;

public class SwipeToLoadLayout extends ViewGroup {
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /** How far the target is moved: above 0 the header shows, below 0 the footer. */
    private int offset;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.swipe_refresh_header) {
                header = child;
            } else if (child.getId() == R.id.swipe_target) {
                target = child;
            } else if (child.getId() == R.id.swipe_load_more_footer) {
                footer = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        SwipeTrigger trigger = trigger(header);
        if (refreshing) {
            if (trigger != null && !dragging) {
                trigger.onPrepare();
            }
            moveTo(height(header));
            if (trigger != null) {
                trigger.onMove(offset, false);
            }
            if (header instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) header).onRefresh();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            finish(trigger);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        SwipeTrigger trigger = trigger(footer);
        if (loadingMore) {
            if (trigger != null && !dragging) {
                trigger.onPrepare();
            }
            moveTo(-height(footer));
            if (trigger != null) {
                trigger.onMove(offset, false);
            }
            if (footer instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footer).onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            finish(trigger);
        }
    }

    /**
     * Calls onComplete, moves back and calls onReset all at once in this stub; the library waits a
     * short delay after onComplete and animates the way back before onReset.
     */
    private void finish(SwipeTrigger trigger) {
        if (trigger != null) {
            trigger.onComplete();
        }
        moveTo(0);
        if (trigger != null) {
            trigger.onReset();
        }
    }

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /**
     * Jumps straight to the new offset and asks for a relayout in this stub, unlike
     * SwipeToLoadLayout, which scrolls the header or footer there with an animation.
     */
    private void moveTo(int y) {
        offset = y;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child == target
                    ? MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), childHeight);
        }
    }

    /**
     * Always places the header right above the target and the footer right below it, moving with
     * it as in the library's classic style; the library's other swipe styles, which lay the header
     * or footer over or under the target, are not handled here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop() + offset;
        int bottom = b - t - getPaddingBottom() + offset;
        if (target != null) {
            target.layout(left, top, right, bottom);
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), right, top);
        }
        if (footer != null) {
            footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isEnabled() && !refreshing && !loadingMore && target != null) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && header != null && !target.canScrollVertically(-1)) {
                        startDrag(true);
                    } else if (dy < -touchSlop && loadMoreEnabled && footer != null && !target.canScrollVertically(1)) {
                        startDrag(false);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag(boolean down) {
        dragging = true;
        pullingDown = down;
        SwipeTrigger trigger = trigger(down ? header : footer);
        if (trigger != null) {
            trigger.onPrepare();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev);
                }
                int dy = (int) ((ev.getY() - downY) / 2);
                moveTo(pullingDown ? Math.max(0, dy) : Math.min(0, dy));
                SwipeTrigger moved = trigger(pullingDown ? header : footer);
                if (moved != null) {
                    moved.onMove(offset, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                SwipeTrigger released = trigger(pullingDown ? header : footer);
                if (released != null) {
                    released.onRelease();
                }
                if (pullingDown && offset >= height(header) && offset > 0) {
                    setRefreshing(true);
                } else if (!pullingDown && -offset >= height(footer) && offset < 0) {
                    setLoadingMore(true);
                } else {
                    moveTo(0);
                    if (released != null) {
                        released.onReset();
                    }
                }
                dragging = false;
                return true;
            default:
                return dragging;
        }
    }
}
