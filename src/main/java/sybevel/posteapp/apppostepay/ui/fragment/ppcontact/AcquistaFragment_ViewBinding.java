/*
 * Fills the view fields of AcquistaFragment from the inflated layout and clears them again in
 * unbind. The constructor looks up each id under source and casts it; a missing view or a view of
 * the wrong type throws, with the quoted field name in the message. unbind may run only once: it
 * drops the target first, so a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

/**
 * Binds AcquistaFragment fields to views in the given layout. It must be built on the UI thread.
 */
public class AcquistaFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also marks the binding as already cleared.
     */
    private AcquistaFragment target;

    @UiThread
    public AcquistaFragment_ViewBinding(AcquistaFragment target, View source) {
        this.target = target;

        // Each id must belong to a view of the class named on the same line, so changing a widget
        // type in the layout means changing the class here as well.
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", CustomTextView.class);
        target.mEtScadenza = Utils.findRequiredViewAsType(source, R.id.et_scadenza, "field 'mEtScadenza'", CustomEditText.class);
        target.mEtPagaCon = Utils.findRequiredViewAsType(source, R.id.et_paga_con, "field 'mEtPagaCon'", CustomEditText.class);
        target.mEtImporto = Utils.findRequiredViewAsType(source, R.id.et_importo, "field 'mEtImporto'", CustomEditText.class);
        target.mBtnInvia = Utils.findRequiredViewAsType(source, R.id.btn_invia, "field 'mBtnInvia'", CustomDrawMeButton.class);
        target.mEtCifraCredit = Utils.findRequiredViewAsType(source, R.id.et_cifra_credit, "field 'mEtCifraCredit'", CustomEditText.class);
        target.mTiCredit = Utils.findRequiredViewAsType(source, R.id.ti_credit, "field 'mTiCredit'", TextInputLayout.class);
        target.mEtCifraGiga = Utils.findRequiredViewAsType(source, R.id.et_cifra_giga, "field 'mEtCifraGiga'", CustomEditText.class);
        target.mTiGiga = Utils.findRequiredViewAsType(source, R.id.ti_giga, "field 'mTiGiga'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcquistaFragment target = this.target;
        // Reading the target and then nulling it makes a repeated unbind fail at once instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be released while the fragment object itself lives
        // on.
        target.mTvDesc = null;
        target.mEtScadenza = null;
        target.mEtPagaCon = null;
        target.mEtImporto = null;
        target.mBtnInvia = null;
        target.mEtCifraCredit = null;
        target.mTiCredit = null;
        target.mEtCifraGiga = null;
        target.mTiGiga = null;
    }
}
