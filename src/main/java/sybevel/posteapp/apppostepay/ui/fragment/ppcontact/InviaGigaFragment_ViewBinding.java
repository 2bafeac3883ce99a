/*
 * Binds InviaGigaFragment's six view fields, three texts, two buttons and the info text, by id
 * from the given source view, and nulls them again on unbind. Each lookup throws if the id is
 * missing or the view has the wrong type. unbind may be called once per binding.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class InviaGigaFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private InviaGigaFragment target;

    @UiThread
    public InviaGigaFragment_ViewBinding(InviaGigaFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
        target.mTvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'mTvText1'", CustomTextView.class);
        target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTvText2'", CustomTextView.class);
        target.mBtnInfo = Utils.findRequiredViewAsType(source, R.id.tv_piuInfo, "field 'mBtnInfo'", CustomTextView.class);
        target.mBtnProcedi = Utils.findRequiredViewAsType(source, R.id.btn_procedi, "field 'mBtnProcedi'", CustomDrawMeButton.class);
        target.mBtnAnnulla = Utils.findRequiredViewAsType(source, R.id.btn_annulla, "field 'mBtnAnnulla'", CustomDrawMeButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviaGigaFragment target = this.target;
        // Calling unbind again on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvText1 = null;
        target.mTvText2 = null;
        target.mBtnInfo = null;
        target.mBtnProcedi = null;
        target.mBtnAnnulla = null;
    }
}
