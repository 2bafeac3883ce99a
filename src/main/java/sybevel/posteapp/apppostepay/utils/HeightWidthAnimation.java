/*
 * Animates a view's layout width and height between two sizes by rewriting its LayoutParams on
 * each frame and requesting a new layout.
 */
package sybevel.posteapp.apppostepay.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightWidthAnimation extends Animation {
    private View view;
    private float endHeight;
    private float endWidth;
    private float startHeight;
    private float startWidth;

    public HeightWidthAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        this.endHeight = toHeight;
        this.endWidth = toWidth;
        this.startHeight = fromHeight;
        this.startWidth = fromWidth;
        this.view = v;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams p = this.view.getLayoutParams();
        // Each frame takes a linear step from start to end. From 100 to 300 at interpolatedTime
        // 0.5 gives 100 + 200 × 0.5 = 200, and the int cast drops any fraction.
        p.height = (int) (this.startHeight + ((this.endHeight - this.startHeight) * interpolatedTime));
        p.width = (int) (this.startWidth + ((this.endWidth - this.startWidth) * interpolatedTime));
        this.view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
