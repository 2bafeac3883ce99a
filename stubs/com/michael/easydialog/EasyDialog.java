// Stand-in for EasyDialog (com.michael.easydialog): a tip window shown next to a view, over a tinted screen.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final Context context;
    private View layout;
    private View attachedView;
    private int backgroundColor = 0xFFFFFFFF;
    private int outsideColor = 0x00000000;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private int showDuration;
    private float[] showAlpha;
    private int dismissDuration;
    private float[] dismissAlpha;
    private Dialog dialog;
    private View shown;

    public EasyDialog(Context context) {
        this.context = context;
    }

    public EasyDialog setLayout(View layout) { this.layout = layout; return this; }

    public EasyDialog setBackgroundColor(int color) { backgroundColor = color; return this; }

    public EasyDialog setLocationByAttachedView(View view) { attachedView = view; return this; }

    public EasyDialog setGravity(int gravity) { this.gravity = gravity; return this; }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showDuration = duration;
        showAlpha = values;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissDuration = duration;
        dismissAlpha = values;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) { touchOutsideDismiss = dismiss; return this; }

    public EasyDialog setMatchParent(boolean matchParent) { this.matchParent = matchParent; return this; }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) { outsideColor = color; return this; }

    public EasyDialog show() {
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(outsideColor);
        final FrameLayout content = new FrameLayout(context);
        content.setBackgroundColor(backgroundColor);
        if (layout != null) {
            content.addView(layout);
        }
        root.addView(content, new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setClickable(true);
        root.setOnClickListener(v -> {
            if (touchOutsideDismiss) {
                dismiss();
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        shown = content;
        root.post(() -> place(root, content));
        dialog.show();
        animate(content, showDuration, showAlpha, null);
        return this;
    }

    /** Puts the tip under (or above) the attached view, within the left and right margins. */
    private void place(View root, View content) {
        // Only margins are set here and no pointer is drawn toward the attached view, unlike the
        // EasyDialog library, which draws a small triangle pointing at it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        if (attachedView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            attachedView.getLocationOnScreen(anchor);
            root.getLocationOnScreen(origin);
            int top = anchor[1] - origin[1];
            // Any gravity other than GRAVITY_TOP puts the tip below the view; the library also
            // offers left and right gravities, which this stub treats as bottom.
            params.topMargin = gravity == GRAVITY_TOP
                    ? Math.max(0, top - content.getHeight())
                    : top + attachedView.getHeight();
            if (!matchParent) {
                params.leftMargin = Math.max(marginLeft, anchor[0] - origin[0]);
            }
        }
        content.setLayoutParams(params);
    }

    private void animate(View view, int duration, float[] alpha, Runnable end) {
        if (alpha == null || alpha.length == 0) {
            if (end != null) {
                end.run();
            }
            return;
        }
        // Only the first and last alpha values are used here, while the library animates through
        // every value given.
        view.setAlpha(alpha[0]);
        android.view.ViewPropertyAnimator animator = view.animate().alpha(alpha[alpha.length - 1]).setDuration(duration);
        if (end != null) {
            animator.withEndAction(end);
        }
        animator.start();
    }

    /**
     * This dismiss is private, so only a touch outside closes the dialog, whereas the library's
     * dismiss can be called by the app.
     */
    private void dismiss() {
        if (dialog.isShowing()) {
            animate(shown, dismissDuration, dismissAlpha, dialog::dismiss);
        }
    }
}
