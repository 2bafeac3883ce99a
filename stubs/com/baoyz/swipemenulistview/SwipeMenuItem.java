// Stand-in for SwipeMenuListView's SwipeMenuItem (com.baoyz.swipemenulistview): one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private Drawable background;
    private int icon;
    private int width;

    /**
     * Ignores context, unlike the library, which keeps it to load resources.
     */
    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() { return background; }

    public void setBackground(Drawable background) { this.background = background; }

    public int getIcon() { return icon; }

    public void setIcon(int icon) { this.icon = icon; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }
}
