/*
 * Attaches a debouncing click listener to cof_button that calls onCofButtonClicked on the
 * fragment, and detaches it on unbind.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class StrumentoPagamentoFragment_ViewBinding implements Unbinder {
    private StrumentoPagamentoFragment target;

    private View cofButton;

    @UiThread
    public StrumentoPagamentoFragment_ViewBinding(final StrumentoPagamentoFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no cof_button, naming the bound method in the message.
        view = Utils.findRequiredView(source, R.id.cof_button, "method 'onCofButtonClicked'");
        cofButton = view;
        // The debouncing listener drops a second click that arrives in quick succession, so the
        // activity is not finished twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCofButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;


        // Removing the listener stops a later click on the retained view from calling into the
        // fragment.
        cofButton.setOnClickListener(null);
        cofButton = null;
    }
}
