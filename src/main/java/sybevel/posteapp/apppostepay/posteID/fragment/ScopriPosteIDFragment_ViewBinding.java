/*
 * Looks up the required WebView with id webView in the source view, stores it in
 * ScopriPosteIDFragment.webView, and clears that field again on unbind. Because the target
 * reference is nulled, a second unbind throws.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ScopriPosteIDFragment_ViewBinding implements Unbinder {
    private ScopriPosteIDFragment target;

    @UiThread
    public ScopriPosteIDFragment_ViewBinding(ScopriPosteIDFragment target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing from source or the view is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScopriPosteIDFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
