/*
 * Floating action button that replaces the default show and hide with 200 ms scale animations
 * centred on where the button sits, and can move to a translation while appearing. show is showAt
 * with no offset, so it also moves the button back to its untranslated position.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import sybevel.posteapp.postelibrary.utils.R;

public class ChatFab extends FloatingActionButton {


    public ChatFab(Context context) {
        super(context);
    }

    public ChatFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the button if hidden
     */
    @Override
    public void show() {
        showAt(0, 0);
    }

    /**
     * Shows the button if hidden and moves it to the given translation.
     *
     * @param translationX The new X translation.
     * @param translationY The new Y translation.
     */
    public void showAt(float translationX, float translationY) {
        translateTo(translationX, translationY);
        if (getVisibility() != VISIBLE) {
            // The pivot is shifted by the target translation so the button grows from where it
            // will end up. For example, pivot 28,28 with translation 0,-100 gives px 28 and py
            // -72.
            float px = getPivotX() + translationX;
            float py = getPivotY() + translationY;
            ScaleAnimation anim;
            // A zero coordinate, such as a pivot of 0 before layout, falls back to scaling about
            // the view's own centre.
            if (px == 0 || py == 0) {
                anim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                anim = new ScaleAnimation(0, 1, 0, 1, px, py);
            }

            anim.setDuration(200);
            anim.setInterpolator(getInterpolator());
            startAnimation(anim);
        }
        setVisibility(VISIBLE);
    }


    /**
     * Hide the button if visible
     */
    @Override
    public void hide() {
        // The shrink animation runs only when the button is currently visible; otherwise the call
        // just ensures INVISIBLE.
        if (getVisibility() == VISIBLE) {
            float px = getPivotX() + getTranslationX();
            float py = getPivotY() + getTranslationY();
            ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0, px, py);

            anim.setDuration(200);
            anim.setInterpolator(getInterpolator());
            startAnimation(anim);
        }
        // INVISIBLE keeps the button's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    /**
     * A property animation on the absolute translation that runs alongside the scale animation,
     * with the same 200 ms and interpolator.
     */
    private void translateTo(float x, float y) {
        animate().setInterpolator(getInterpolator())
                .setDuration(200)
                .translationX(x)
                .translationY(y);
    }

    private Interpolator getInterpolator() {
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.msf_interpolator);
    }
}
