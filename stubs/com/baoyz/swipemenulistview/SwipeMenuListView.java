// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows slide aside to show a menu of buttons.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnMenuStateChangeListener menuStateChangeListener;
    private OnSwipeListener swipeListener;
    private int direction = DIRECTION_LEFT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private MenuRow touchedRow;
    private MenuRow openRow;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) { this.menuCreator = menuCreator; }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) { menuItemClickListener = listener; }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) { menuStateChangeListener = listener; }

    public void setOnSwipeListener(OnSwipeListener listener) { swipeListener = listener; }

    public void setSwipeDirection(int direction) { this.direction = direction; }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at this position, if it is on screen. */
    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof MenuRow) {
            open((MenuRow) child);
        }
    }

    private void open(MenuRow row) {
        if (openRow != null && openRow != row) {
            close(openRow);
        }
        row.slide(row.menuWidth());
        if (openRow != row && menuStateChangeListener != null) {
            menuStateChangeListener.onMenuOpen(row.position);
        }
        openRow = row;
    }

    private void close(MenuRow row) {
        row.slide(0);
        if (openRow == row) {
            openRow = null;
            if (menuStateChangeListener != null) {
                menuStateChangeListener.onMenuClose(row.position);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = child instanceof MenuRow && ((MenuRow) child).menuWidth() > 0 ? (MenuRow) child : null;
            if (openRow != null && openRow != touchedRow) {
                close(openRow);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            if (swipeListener != null) {
                swipeListener.onSwipeStart(touchedRow.position);
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    float opened = touchedRow == openRow ? touchedRow.menuWidth() : 0;
                    touchedRow.slide((int) Math.max(0, Math.min(touchedRow.menuWidth(), opened - direction * (ev.getX() - downX))));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (touchedRow.shown * 2 >= touchedRow.menuWidth()) {
                        open(touchedRow);
                    } else {
                        close(touchedRow);
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchedRow.position);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the menu's buttons on the swipe side, the adapter's view over them. */
    private class MenuRow extends FrameLayout {
        final SwipeMenu menu;
        final LinearLayout menuView;
        View content;
        int position;
        int shown;

        MenuRow(SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    button.setImageResource(item.getIcon());
                }
                button.setOnClickListener(v -> {
                    if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                        close(this);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    (direction == DIRECTION_LEFT ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL));
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        /** Moves the content aside by this many pixels, showing as much of the menu. */
        void slide(int pixels) {
            // Sets the translation at once in this stub, so opening and closing, smoothOpenMenu
            // included, are not animated, unlike the library, which slides the menu open or shut
            // with a scroller.
            shown = pixels;
            if (content != null) {
                content.setTranslationX(-direction * pixels);
            }
        }
    }

    /** Wraps each of the adapter's rows in a MenuRow; everything else is the adapter's own. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() { return adapter.getCount(); }

        @Override
        public Object getItem(int position) { return adapter.getItem(position); }

        @Override
        public long getItemId(int position) { return adapter.getItemId(position); }

        @Override
        public boolean hasStableIds() { return adapter.hasStableIds(); }

        @Override
        public int getViewTypeCount() { return adapter.getViewTypeCount(); }

        @Override
        public int getItemViewType(int position) { return adapter.getItemViewType(position); }

        @Override
        public boolean isEnabled(int position) { return adapter.isEnabled(position); }

        @Override
        public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
            } else {
                // The creator gets a menu with no view type set in this stub; the library sets it
                // from the adapter's getItemViewType before calling the creator.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(menu);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            row.setContent(adapter.getView(position, row.content, row));
            row.slide(0);
            return row;
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }
}
