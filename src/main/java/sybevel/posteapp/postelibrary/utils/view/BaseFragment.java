/*
 * Abstract base for support-library fragments. It inflates the layout that subclasses supply and
 * hides the soft keyboard when any view in that layout other than an EditText is touched. It also
 * forwards toolbar and status-bar calls to the host activity. onAttach stores the context, and
 * onCreateView needs that context to be an Activity so it can set the window's soft-input mode;
 * the fragment lifecycle runs onAttach first. Most toolbar helpers cast the host to BaseActivity,
 * while getPosteToolbar also accepts a BaseModalActivity host. getSafeArguments attaches an empty
 * Bundle when none exists, so callers can read arguments without null checks.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.Logger;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and null before that. onCreateView casts it to Activity and getToolbar casts
     * it to BaseActivity.
     */
    protected Context baseContext;
    /**
     * Root view that onCreateView inflates and returns to the framework; each call to onCreateView
     * replaces it.
     */
    public View view;

    /**
     * Layout del fragment.
     *
     * @return @LayoutRes
     */
    @LayoutRes
    protected abstract int getLayoutResource();

    /**
     * Gestione della back press.
     *
     * @param savedInstanceState Bundle
     */
    public abstract boolean onSupportBackPressed(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.baseContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((Activity) baseContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // attachToRoot is false because the framework adds the returned view to container itself.
        // container is passed only so the root's layout params are resolved against it.
        view = inflater.inflate(getLayoutResource(), container, false);

        // Covers only the freshly inflated tree, so views added later get no keyboard-hiding
        // listener unless this method is called again on them.
        hideKeyboardOnClickOutsideEditText(view); //nasconde la tastiera quando si tocca fuori dagli EditText

        return view;
    }

    /**
     * Walks targetView depth first. Each view that is not an EditText gets a touch listener that
     * hides the keyboard, and each ViewGroup recurses into its children. The listener returns
     * false, so the touch is not consumed and clicks, scrolls and focus still work. Any
     * OnTouchListener already set on those views is replaced.
     */
    public void hideKeyboardOnClickOutsideEditText(final View targetView) {//DA CHIAMARE IN ONCREATEVIEW DEL FRAGMENT

        // EditText views are skipped, so touching a field keeps the keyboard open.
        if (!(targetView instanceof EditText)) {
            targetView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideKeyboard(getContext(), targetView);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (targetView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) targetView).getChildCount(); i++) {
                View innerView = ((ViewGroup) targetView).getChildAt(i);
                hideKeyboardOnClickOutsideEditText(innerView);
            }
        }
    }

    public Toolbar getToolbar() {
        // Uses the context stored in onAttach, so the fragment must be attached and hosted by a
        // BaseActivity.
        return ((BaseActivity) baseContext).getToolbar();
    }

    @Nullable
    public PosteToolbar getPosteToolbar() {
        // Returns null when detached. Otherwise the host is expected to be a BaseActivity or a
        // BaseModalActivity, since every other type reaches the second cast.
        if (getActivity() == null)
            return null;
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getPosteToolbar();
        } else {
            return ((BaseModalActivity) getActivity()).getPosteToolbar();
        }
    }

    /**
     * Restituisce l'ombra per la toolbar.
     *
     * @return View
     */
    public View getToolbarShadow() {
        return ((BaseActivity) getActivity()).getToolbarShadow();
    }

    /**
     * Imposta un'icona sulla toolbar.
     *
     * @param icon resource
     */
    public void setIcon(int icon) {
        ((BaseActivity) getActivity()).setIcon(icon);
    }

    /**
     * Imposta un'icona sulla toolbar.
     *
     * @param icon drawable
     */
    public void setIcon(Drawable icon) {
        ((BaseActivity) getActivity()).setIcon(icon);
    }

    /**
     * Imposta il titolo della toolbar.
     *
     * @param title resource
     */
    public void setTitle(int title) {
        ((BaseActivity) getActivity()).setTitle(title);
    }

    /**
     * Imposta il subtitle della toolbar.
     *
     * @param subtitle resource
     */
    public void setSubtitle(int subtitle) {
        ((BaseActivity) getActivity()).setSubtitle(subtitle);
    }

    /**
     * Imposta il titolo della toolbar.
     *
     * @param title String
     */
    public void setTitle(String title) {
        ((BaseActivity) getActivity()).setTitle(title);
    }

    /**
     * Imposta il subtitle della toolbar.
     *
     * @param subtitle String
     */
    public void setSubtitle(String subtitle) {
        ((BaseActivity) getActivity()).setSubtitle(subtitle);
    }

    /**
     * @param resId the drawable resource
     */
    public void setNavigationIcon(int resId) {
        ((BaseActivity) getActivity()).setNavigationIcon(resId);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        ((BaseActivity) getActivity()).setNavigationOnClickListener(listener);
    }

    /**
     * Imposta lo status bar color
     *
     * @param color color
     */
    public void setStatusBarColor(int color) {
        ((BaseActivity) getActivity()).setStatusBarColor(color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the concrete subclass name, so each fragment appears in the log under its own
        // class.
        Logger.log("onResume", getClass().getSimpleName());
    }

    @NonNull
    public Bundle getSafeArguments() {

        // Stores an empty Bundle as the arguments when none exist, so later writes to the returned
        // Bundle are kept as this fragment's arguments. The ternary only guards the return value
        // against a null from getArguments.
        if (getArguments() == null)
            setArguments(new Bundle());
        return getArguments() != null ? getArguments() : new Bundle();
    }
}
