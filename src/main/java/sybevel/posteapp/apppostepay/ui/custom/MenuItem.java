/*
 * Horizontal row built in code: an icon, a label that takes the remaining width, and a badge. The
 * constructor reads checkable, text and src from the layout attributes. Its own click listener
 * first selects the item when it is selectable and then calls the callback, so the callback
 * already sees the new state. select and deselect touch only this item, and nothing here deselects
 * other entries.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of the side menu: icon, label and an unread badge. In a layout it takes android:text,
 * android:src and android:checkable (false for an entry that does not stay selected). A tap
 * selects it and reports it to the callback set with setOnClickCallback.
 */
public class MenuItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private final TextView badgeView;
    /**
     * Stays true when the row is created without attributes.
     */
    private boolean selectable = true;
    private MenuItemListener callback;

    public MenuItem(Context context) {
        this(context, null);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(24), dp(24)));
        textView = new TextView(context);
        textView.setTextColor(0xFF1A1A1A);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 lets the label fill the spare width and pushes the badge to the
        // right edge.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = pad;
        addView(textView, textParams);
        badgeView = new TextView(context);
        badgeView.setTextColor(0xFFFFFFFF);
        badgeView.setBackgroundColor(0xFF003A8C);
        badgeView.setPadding(dp(6), 0, dp(6), 0);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Indices 0, 1 and 2 follow the order of this array; recycle returns the TypedArray
            // after the values are read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checkable, android.R.attr.text, android.R.attr.src});
            selectable = a.getBoolean(0, true);
            textView.setText(a.getText(1));
            iconView.setImageDrawable(a.getDrawable(2));
            a.recycle();
        }
        // Set in the constructor. A caller's own setOnClickListener would replace it, and with it
        // the selection and callback, so callers should use setOnClickCallback instead.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) select();
                if (callback != null) callback.onMenuItemSelected(MenuItem.this);
            }
        });
    }

    /**
     * Density conversion, for example 12 dp becomes 36 px at density 3.0; the cast drops
     * fractions.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setOnClickCallback(MenuItemListener callback) {
        this.callback = callback;
    }

    public void select() {
        setSelected(true);
        // Translucent tint of the same blue used for the badge, marking the selected row.
        setBackgroundColor(0x1A003A8C);
        textView.setTypeface(null, Typeface.BOLD);
    }

    public void deselect() {
        setSelected(false);
        // A fully transparent colour removes the selection tint.
        setBackgroundColor(0x00000000);
        textView.setTypeface(null, Typeface.NORMAL);
    }

    /** Shows the count in the badge; zero or less hides it. */
    public void setBadgeNumber(int count) {
        // The text is set even when hidden, so a zero count stores "0" while the badge stays gone.
        badgeView.setText(String.valueOf(count));
        badgeView.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
