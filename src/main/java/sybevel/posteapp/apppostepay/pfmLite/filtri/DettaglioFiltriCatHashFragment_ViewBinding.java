/*
 * Looks up rv_spese by id in the given view and assigns it to DettaglioFiltriCatHashFragment,
 * failing if the view is absent or has another type; unbind clears the field again.
 */
package sybevel.posteapp.apppostepay.pfmLite.filtri;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class DettaglioFiltriCatHashFragment_ViewBinding implements Unbinder {
    private DettaglioFiltriCatHashFragment target;

    @UiThread
    public DettaglioFiltriCatHashFragment_ViewBinding(DettaglioFiltriCatHashFragment target, View source) {
        this.target = target;

        target.rv_spese = Utils.findRequiredViewAsType(source, R.id.rv_spese, "field 'rv_spese'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DettaglioFiltriCatHashFragment target = this.target;
        // A second unbind throws, because the first call has already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_spese = null;
    }
}
