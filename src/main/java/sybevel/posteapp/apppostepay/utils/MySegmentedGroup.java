/*
 * RadioGroup that draws its buttons as one joined segmented control. updateChildren gives each
 * child a text colour list and a checked/unchecked background built from two shape drawable
 * resources, with a stroke in the tint colour and corner radii chosen by the child's position.
 * Defaults come from resources and can be overridden by XML attributes. Styling runs after XML
 * inflation and on setTintColor. Children added later stay unstyled until updateChildren is called
 * again.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import sybevel.posteapp.apppostepay.R;

public class MySegmentedGroup extends RadioGroup {

    private Resources resources;

    private int tintColor;
    private int checkedTextColor;

    private int strokeWidth;
    /**
     * Passed to CornerRadiusCalculator once in the constructor, so later changes to this field do
     * not reach the radii.
     */
    private Float cornerRadius;

    private CornerRadiusCalculator radiusCalculator;

    /**
     * For groups built in code, onFinishInflate is not called, so the caller must run
     * updateChildren after adding buttons.
     */
    public MySegmentedGroup(Context context) {
        super(context);

        checkedTextColor = Color.WHITE;
        resources = getResources();
        tintColor = resources.getColor(R.color.radio_button_selected_color);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

        radiusCalculator = new CornerRadiusCalculator(cornerRadius);
    }

    public MySegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        checkedTextColor = Color.WHITE;
        resources = getResources();
        tintColor = resources.getColor(R.color.radio_button_selected_color);
        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

        // Runs after the resource defaults and before the calculator is built, so an XML corner
        // radius reaches the radii arrays.
        readAttributes(attrs);

        radiusCalculator = new CornerRadiusCalculator(cornerRadius);
    }

    private void readAttributes(AttributeSet attrs) {
        // Reads by position in the SegmentedGroup styleable: 0 stroke width, 1 checked text
        // colour, 2 corner radius, 3 tint. Each falls back to the same resource default, and the
        // TypedArray is recycled even if a read throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);
        try {
            // The int cast truncates, so a 1.5px dimension becomes a 1px stroke.
            strokeWidth = (int) a.getDimension(0, getResources().getDimension(R.dimen.radio_button_stroke_border));
            cornerRadius = a.getDimension(2, getResources().getDimension(R.dimen.radio_button_conner_radius));
            tintColor = a.getColor(3, getResources().getColor(R.color.radio_button_selected_color));
            checkedTextColor = a.getColor(1, getResources().getColor(android.R.color.white));
        }
        finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children declared in XML exist only from this point, so they can be styled here.
        updateChildren();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;

        updateChildren();
    }

    /**
     * With strokeWidth 2 and three horizontal buttons, buttons 0 and 1 each get a -2 right margin
     * and overlap their right neighbour by one border.
     */
    public void updateChildren() {
        int childCount = super.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            styleChild(child);

            // The last child gets no negative margin, so the group's outer edge keeps its full
            // border.
            if (i == childCount - 1) {
                break;
            }

            // Overlap adjacent borders so they are drawn only once
            final LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Only width, height and weight are copied; other margins and gravity in the child's
            // original params are replaced.
            final LayoutParams newParams = new LayoutParams(params.width, params.height, params.weight);
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                newParams.setMargins(0, 0, -strokeWidth, 0);
            }
            else {
                newParams.setMargins(0, 0, 0, -strokeWidth);
            }

            child.setLayoutParams(newParams);
        }
    }

    /**
     * Every child must be a Button and both drawable resources must be GradientDrawables, or the
     * casts throw. The first matching state wins: any pressed child shows gray text, an unpressed
     * unchecked child shows the tint, and an unpressed checked child shows checkedTextColor.
     */
    @SuppressWarnings("deprecation")
    private void styleChild(View child) {
        int selectorCheckedId = radiusCalculator.getCheckedDrawableRes();
        int selectorUnCheckedId = radiusCalculator.getUncheckedDrawableRes();

        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}},
                new int[]{Color.GRAY, tintColor, checkedTextColor}
        );

        ((Button) child).setTextColor(colorStateList);

        // mutate() gives this child its own drawable state, so the colour, stroke and radii set
        // next do not leak to other children loaded from the same resource. The checked fill uses
        // the fixed blue_poste colour, so setTintColor changes strokes and text but not that fill.
        Drawable checked = resources.getDrawable(selectorCheckedId).mutate();
        Drawable unchecked = resources.getDrawable(selectorUnCheckedId).mutate();

        ((GradientDrawable) checked).setColor(resources.getColor(R.color.blue_poste));
        ((GradientDrawable) checked).setStroke(strokeWidth, tintColor);

        ((GradientDrawable) unchecked).setStroke(strokeWidth, tintColor);

        ((GradientDrawable) checked).setCornerRadii(radiusCalculator.getRadii(child));
        ((GradientDrawable) unchecked).setCornerRadii(radiusCalculator.getRadii(child));

        // The two states exclude each other, so exactly one drawable matches at any time.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        selector.addState(new int[]{android.R.attr.state_checked}, checked);

        // setBackground exists from API 16. Older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            child.setBackground(selector);
        }
        else {
            child.setBackgroundDrawable(selector);
        }
    }

    /**
     * Holds six precomputed corner arrays. Each has eight floats, one x/y pair per corner in the
     * order top-left, top-right, bottom-right, bottom-left. It returns the array that fits a
     * child's index among the group's children.
     */
    private class CornerRadiusCalculator {
        private final int checkedDrawableRes;
        private final int uncheckedDrawableRes;

        private final float smallRadius;

        private final float[] radiiHorizontalFirst;
        private final float[] radiiHorizontalLast;
        private final float[] radiiMiddle;
        private final float[] radiiSingle;
        private final float[] radiiVerticalFirst;
        private final float[] radiiVerticalLast;

        private float[] currentRadii;

        /**
         * The -1 sentinels make sure the first getRadii call always computes an array.
         */
        private int childCount = -1;
        private int childIndex = -1;

        private float cornerRadius;

        public CornerRadiusCalculator(float cornerRadius) {
            this.checkedDrawableRes = R.drawable.radio_checked;
            this.uncheckedDrawableRes = R.drawable.radio_unchecked;
            // A 0.1dp radius keeps inner corners almost square; at density 2 this is 0.2px.
            this.smallRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics());

            this.cornerRadius = cornerRadius;

            // Horizontal first: left corners use the full radius and right corners the small one.
            // Horizontal last is the mirror image.
            this.radiiHorizontalFirst = new float[]{this.cornerRadius, this.cornerRadius, smallRadius, smallRadius, smallRadius, smallRadius, this.cornerRadius, this.cornerRadius};
            this.radiiHorizontalLast = new float[]{smallRadius, smallRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, smallRadius, smallRadius};
            this.radiiMiddle = new float[]{smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius, smallRadius};
            this.radiiSingle = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
            // Vertical first rounds the top corners; vertical last rounds the bottom ones.
            this.radiiVerticalFirst = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, smallRadius, smallRadius, smallRadius, smallRadius};
            this.radiiVerticalLast = new float[]{smallRadius, smallRadius, smallRadius, smallRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
        }

        /**
         * Calls are routed through MySegmentedGroup.this because inside this class an unqualified
         * getChildCount() would resolve to this method.
         */
        private int getChildCount() {
            return MySegmentedGroup.this.getChildCount();
        }

        private int indexOfChild(View child) {
            return MySegmentedGroup.this.indexOfChild(child);
        }

        private void updateRadii(int childCount, int childIndex) {
            // Children at the same position reuse the previous array without recomputing.
            if (this.childCount == childCount && this.childIndex == childIndex) {
                // no update needed
                return;
            }

            this.childCount = childCount;
            this.childIndex = childIndex;

            // With three horizontal children, index 0 gets radiiHorizontalFirst, 1 radiiMiddle and
            // 2 radiiHorizontalLast. A lone child is rounded on all corners. A view not in the
            // group has index -1 and gets radiiMiddle when there are several children.
            if (this.childCount == 1) {
                currentRadii = radiiSingle;
            }
            else {

                if (this.childIndex == 0) {
                    currentRadii = (MySegmentedGroup.this.getOrientation() == LinearLayout.HORIZONTAL) ? radiiHorizontalFirst : radiiVerticalFirst;
                }
                else if (this.childIndex == this.childCount - 1) {
                    currentRadii = (MySegmentedGroup.this.getOrientation() == LinearLayout.HORIZONTAL) ? radiiHorizontalLast : radiiVerticalLast;
                }
                else {
                    currentRadii = radiiMiddle;
                }
            }
        }

        public float[] getRadii(View child) {
            updateRadii(getChildCount(), indexOfChild(child));
            return currentRadii;
        }

        public int getCheckedDrawableRes() {
            return this.checkedDrawableRes;
        }

        public int getUncheckedDrawableRes() {
            return this.uncheckedDrawableRes;
        }
    }
}
