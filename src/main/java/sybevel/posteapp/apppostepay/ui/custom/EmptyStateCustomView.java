/*
 * Vertical LinearLayout that builds its own inner column of image, header, description and button
 * in code. Each part has a content setter and a visibility setter that toggles between VISIBLE and
 * GONE, so hidden parts take no space. At first the image and header are shown but empty, while
 * the description and button are gone. setCentered moves the whole column by changing the outer
 * gravity.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty state of a list: an image, a header, a description and an optional action button, each
 * shown or hidden by its own setter. setContentVisible shows or hides the whole block.
 */
public class EmptyStateCustomView extends LinearLayout {

    /**
     * Inner column that holds every child; hiding it hides the whole block at once.
     */
    private final LinearLayout content;
    private final ImageView image;
    private final TextView header;
    private final TextView description;
    private final Button button;

    public EmptyStateCustomView(Context context) {
        this(context, null);
    }

    public EmptyStateCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp converted to pixels for the screen density, for example 32 px at density 2.0; the
        // cast truncates any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(pad, pad, pad, pad);
        // Full width, so the column's centre-horizontal gravity centres children across the whole
        // view.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        image = new ImageView(context);
        content.addView(image);
        header = new TextView(context);
        header.setTextColor(0xFF1A1A1A);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.setGravity(Gravity.CENTER);
        content.addView(header);
        description = new TextView(context);
        description.setTextColor(0xFF37474F);
        description.setGravity(Gravity.CENTER);
        // Hidden until setDescriptionVisible(true), so an unset description leaves no gap.
        description.setVisibility(GONE);
        content.addView(description);
        button = new Button(context);
        // Hidden until setButtonVisible(true); a listener set earlier only fires once it is shown.
        button.setVisibility(GONE);
        content.addView(button);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void setImageVisible(boolean visible) {
        image.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHeaderText(String text) {
        header.setText(text);
    }

    public void setHeaderVisible(boolean visible) {
        header.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDescriptionText(String text) {
        description.setText(text);
    }

    public void setDescriptionVisible(boolean visible) {
        description.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setButtonActionText(String text) {
        button.setText(text);
    }

    public void setButtonActionListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setButtonVisible(boolean visible) {
        button.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Only the column's visibility changes, so each child keeps its own setting and reappears as
     * it was.
     */
    public void setContentVisible(boolean visible) {
        content.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Centres the block vertically in the space the view is given. */
    public void setCentered(boolean centered) {
        setGravity(centered ? Gravity.CENTER : Gravity.TOP);
    }
}
