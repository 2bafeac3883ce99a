/*
 * ViewPager whose swipe paging can be switched off. While disabled, both touch methods return
 * false, so a swipe neither turns the page nor is taken from child views.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves like a plain ViewPager until setPagingEnabled(false).
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet att) {
        super(context, att);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so the super handler is not called at all while paging is
        // disabled.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
