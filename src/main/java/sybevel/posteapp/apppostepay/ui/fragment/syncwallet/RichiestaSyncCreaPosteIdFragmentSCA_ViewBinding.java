/*
 * Connects RichiestaSyncCreaPosteIdFragmentSCA to its layout through ButterKnife. The constructor
 * looks up the five views by ID in the given root and stores them in the fragment's fields, and
 * unbind later clears them. Each lookup throws an exception naming the field if the ID is absent
 * or the view has another type, so any layout change must keep these IDs and types.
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

public class RichiestaSyncCreaPosteIdFragmentSCA_ViewBinding implements Unbinder {
  private RichiestaSyncCreaPosteIdFragmentSCA target;

  @UiThread
  public RichiestaSyncCreaPosteIdFragmentSCA_ViewBinding(RichiestaSyncCreaPosteIdFragmentSCA target,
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
    RichiestaSyncCreaPosteIdFragmentSCA target = this.target;
    // Unbinding twice throws; clearing target first makes any later call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.mTextLayoutPosteID = null;
    target.mEditPosteID = null;
    target.mTextLayoutPosteID2 = null;
    target.mEditConfermaPosteID = null;
    target.mConfirmButton = null;
  }
}
