/*
 * Binds the fragment's annotated view fields for ButterKnife: the constructor looks up each view
 * by id in the given root and stores it in the matching field, and unbind clears them.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout must
 * contain all ten ids. The fragment must be bound before populateViews touches any field, and
 * unbinding makes every field null again.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.ConnectProgressBar;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class RiepilogoInviaGigaFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so a null value means the bindings were
     * already released.
     */
    private RiepilogoInviaGigaFragment target;

    @UiThread
    public RiepilogoInviaGigaFragment_ViewBinding(RiepilogoInviaGigaFragment target, View source) {
        this.target = target;

        // Each lookup passes the field's description so that a missing or wrongly typed view can
        // be reported by field name.
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit_destinatario, "field 'mTvEdit'", ImageView.class);
        target.mEtGiga = Utils.findRequiredViewAsType(source, R.id.et_giga, "field 'mEtGiga'", CustomEditText.class);
        target.mEtDestinatario = Utils.findRequiredViewAsType(source, R.id.et_destinatario, "field 'mEtDestinatario'", CustomEditText.class);
        target.mTvGiga = Utils.findRequiredViewAsType(source, R.id.tv_giga, "field 'mTvGiga'", CustomTextView.class);
        target.mTvGigaTotali = Utils.findRequiredViewAsType(source, R.id.tv_giga_tot, "field 'mTvGigaTotali'", CustomTextView.class);
        target.mTvIndice = Utils.findRequiredViewAsType(source, R.id.indicatore_giga, "field 'mTvIndice'", CustomTextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ConnectProgressBar.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", CustomTextView.class);
        target.mBtnInvia = Utils.findRequiredViewAsType(source, R.id.btn_invia, "field 'mBtnInvia'", CustomDrawMeButton.class);
        target.mContainerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'mContainerProgress'", RelativeLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        RiepilogoInviaGigaFragment target = this.target;
        // A second call throws instead of silently clearing fields that might already belong to a
        // newer binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every view field to null releases the views once unbound; any later use of these
        // fields in the fragment would then throw a NullPointerException.
        target.mTvEdit = null;
        target.mEtGiga = null;
        target.mEtDestinatario = null;
        target.mTvGiga = null;
        target.mTvGigaTotali = null;
        target.mTvIndice = null;
        target.mProgress = null;
        target.mTvDesc = null;
        target.mBtnInvia = null;
        target.mContainerProgress = null;
    }
}
