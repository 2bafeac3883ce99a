/*
 * Does the same ButterKnife binding for RichiestaSyncCreaPosteIdFragment with the same five IDs as
 * the SCA variant. The constructor fills the fields from the root view and throws an exception
 * naming the field when an ID is missing or has the wrong type. unbind sets the fields back to
 * null.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;

public class RichiestaSyncCreaPosteIdFragment_ViewBinding implements Unbinder {
  private RichiestaSyncCreaPosteIdFragment target;

  @UiThread
  public RichiestaSyncCreaPosteIdFragment_ViewBinding(RichiestaSyncCreaPosteIdFragment target,
      View source) {
    this.target = target;

    target.mTextLayoutPosteID = Utils.findRequiredViewAsType(source,
        R.id.ptl_crea_posteid,
        "field 'mTextLayoutPosteID'", PasswordTextInputLayout.class);
    target.mEditPosteID = Utils.findRequiredViewAsType(source, R.id.etPin, "field 'mEditPosteID'",
        CustomEditText.class);
    target.mTextLayoutPosteID2 = Utils.findRequiredViewAsType(source,
        R.id.ptl_crea_posteid2,
        "field 'mTextLayoutPosteID2'", PasswordTextInputLayout.class);
    target.mEditConfermaPosteID = Utils.findRequiredViewAsType(source, R.id.etConfermaPin,
        "field 'mEditConfermaPosteID'", CustomEditText.class);
    target.mConfirmButton = Utils.findRequiredViewAsType(source,
        R.id.btnProcedi_step4,
        "field 'mConfirmButton'", CustomDrawMeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichiestaSyncCreaPosteIdFragment target = this.target;
    // A second unbind throws IllegalStateException because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its code must not touch them once
    // unbound.
    target.mTextLayoutPosteID = null;
    target.mEditPosteID = null;
    target.mTextLayoutPosteID2 = null;
    target.mEditConfermaPosteID = null;
    target.mConfirmButton = null;
  }
}
