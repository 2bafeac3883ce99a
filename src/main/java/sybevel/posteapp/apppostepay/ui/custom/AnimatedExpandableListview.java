/*
 * ExpandableListView paired with an abstract adapter. expandGroupWithAnimation marks the group in
 * the adapter before expanding it. The adapter's final getChildView then fades in each child row
 * it builds for that group until it builds the last child, which clears the mark. Collapsing is
 * not animated, and adapters supply rows through createChildView.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with a short fade of their children. Its
 * adapter extends AnimatedAdapter and builds child rows in createChildView.
 */
public class AnimatedExpandableListview extends ExpandableListView {

    /**
     * Fade length in milliseconds.
     */
    private static final long DURATION = 200;

    public AnimatedExpandableListview(Context context) {
        super(context);
    }

    public AnimatedExpandableListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        AnimatedAdapter adapter = getExpandableListAdapter() instanceof AnimatedAdapter
                ? (AnimatedAdapter) getExpandableListAdapter() : null;
        // With any other adapter type the group still expands, just without the fade.
        if (adapter != null) adapter.animateGroup = groupPos;
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    public abstract static class AnimatedAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is marked, since group positions start at 0.
         */
        private int animateGroup = -1;

        public abstract View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        /** Type of the child rows of a group, for adapters that tell their rows apart. */
        public int getChildType(int groupPosition) {
            return 0;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == animateGroup) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(DURATION);
                view.startAnimation(fade);
                // Clearing on the last child stops later rebinds, such as scrolling, from fading
                // again. If the last child is never built, the mark stays set until it is.
                if (isLastChild) animateGroup = -1;
            }
            return view;
        }
    }
}
