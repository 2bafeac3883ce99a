/*
 * Connects GigaBonusFragment to its layout in the ButterKnife binding style. The constructor looks
 * up nine views by id in the source view and assigns them to the fragment's fields. unbind nulls
 * those same fields and can run only once per binding. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, so every listed id must exist in the inflated layout.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.ConnectProgressBar;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class GigaBonusFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private GigaBonusFragment target;

    @UiThread
    public GigaBonusFragment_ViewBinding(GigaBonusFragment target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message when the lookup
        // fails.
        target.mTvDescrizione = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDescrizione'", CustomTextView.class);
        target.mTvDescrizione2 = Utils.findRequiredViewAsType(source, R.id.tv_descrizione2, "field 'mTvDescrizione2'", CustomTextView.class);
        target.mTvGiga = Utils.findRequiredViewAsType(source, R.id.tv_giga, "field 'mTvGiga'", CustomTextView.class);
        target.mTvIndice = Utils.findRequiredViewAsType(source, R.id.indicatore_giga, "field 'mTvIndice'", CustomTextView.class);
        target.progress1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progress1'", ConnectProgressBar.class);
        target.progress2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progress2'", ConnectProgressBar.class);
        target.mBtnAggiungi = Utils.findRequiredViewAsType(source, R.id.btn_aggiungi, "field 'mBtnAggiungi'", CustomDrawMeButton.class);
        target.mContainerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'mContainerProgress'", RelativeLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GigaBonusFragment target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before nulling the fields, so this binding no longer holds the
        // fragment.
        this.target = null;

        target.mTvDescrizione = null;
        target.mTvDescrizione2 = null;
        target.mTvGiga = null;
        target.mTvIndice = null;
        target.progress1 = null;
        target.progress2 = null;
        target.mBtnAggiungi = null;
        target.mContainerProgress = null;
        target.mRoot = null;
    }
}
