package sybevel.posteapp.apppostepay.ui.custom;

import android.view.animation.Interpolator;

/**
 * Interpolator (Elastic) for use in animations.
 */
public class ElasticInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {

        // Start and end values are returned unchanged.
        if (t == 0f || t == 1f)
            return t;

        float p = 0.6f;

        // The 2^(-10t) factor damps the sine, so the output overshoots 1 and settles toward it as
        // t grows.
        return (float) Math.pow(2, -10f * t)
                * (float) Math.sin((t - 0.120000005f) * 8.482301f / p) + 1f;

    }
}
