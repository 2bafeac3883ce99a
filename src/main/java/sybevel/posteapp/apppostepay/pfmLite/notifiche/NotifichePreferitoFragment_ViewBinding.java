/*
 * Connects the NotifichePreferitoFragment's view fields to views found under a given layout root,
 * and clears them again later. The constructor looks up each id, requires the view to exist with
 * the expected type, and assigns it into the fragment's field. unbind nulls those fields and the
 * stored target. Each binding can be unbound only once.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class NotifichePreferitoFragment_ViewBinding implements Unbinder {
    private NotifichePreferitoFragment target;

    @UiThread
    public NotifichePreferitoFragment_ViewBinding(NotifichePreferitoFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type; the quoted description names the field in that error.
        target.mTvPreferito1 = Utils.findRequiredViewAsType(source, R.id.tv_preferito1, "field 'mTvPreferito1'", CustomTextView.class);
        target.mTvPreferito2 = Utils.findRequiredViewAsType(source, R.id.tv_preferito2, "field 'mTvPreferito2'", CustomTextView.class);
        target.mBtPreferito = Utils.findRequiredViewAsType(source, R.id.bt_set_preferito, "field 'mBtPreferito'", CustomDrawMeButton.class);
        target.mBtAbilitaTutte = Utils.findRequiredViewAsType(source, R.id.bt_abilita_tutte, "field 'mBtAbilitaTutte'", CustomDrawMeButton.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv'", RecyclerView.class);
        // The Group lets the fragment show or hide a set of option views together through one
        // field.
        target.groupNotifichePFM = Utils.findRequiredViewAsType(source, R.id.container_pfm_options_notifiche, "field 'groupNotifichePFM'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifichePreferitoFragment target = this.target;
        // A second call finds target already cleared by the first and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment holding views after its layout is gone.
        target.mTvPreferito1 = null;
        target.mTvPreferito2 = null;
        target.mBtPreferito = null;
        target.mBtAbilitaTutte = null;
        target.rv = null;
        target.groupNotifichePFM = null;
    }
}
