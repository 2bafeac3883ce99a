package sybevel.posteapp.postelibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the height its window loses.
 */
public class KeyboardObserver {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardClosed();
    }

    private final View root;
    private KeyboardListener listener;
    private boolean shown;

    public KeyboardObserver(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int hidden = root.getRootView().getHeight() - visible.bottom;
                // more than a quarter of the screen covered: the keyboard, not a bar
                boolean keyboard = hidden > root.getRootView().getHeight() / 4;
                if (keyboard != shown && listener != null) {
                    if (keyboard) listener.onKeyboardShown(hidden);
                    else listener.onKeyboardClosed();
                }
                shown = keyboard;
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
