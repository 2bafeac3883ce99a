/*
 * Connects a ModalitaAccessoInsertPosteIdFragment to its inflated layout. The constructor looks up
 * four views in the given root and stores them in the fragment's fields, and unbind clears those
 * fields again. The constructor must run on the UI thread after inflation, and unbind may be
 * called only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;

public class ModalitaAccessoInsertPosteIdFragment_ViewBinding implements Unbinder {
  private ModalitaAccessoInsertPosteIdFragment target;

  @UiThread
  public ModalitaAccessoInsertPosteIdFragment_ViewBinding(ModalitaAccessoInsertPosteIdFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the requested class, so the layout must contain all four ids with matching
    // widget types.
    target.mEditPosteID = Utils.findRequiredViewAsType(source, R.id.et_poste_id, "field 'mEditPosteID'", CustomEditText.class);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.bt_confirm_poste_id, "field 'mConfirmButton'", CustomDrawMeButton.class);
    target.mTextLayoutPosteID = Utils.findRequiredViewAsType(source, R.id.ptl_posteid, "field 'mTextLayoutPosteID'", PasswordTextInputLayout.class);
    target.mMsgHeader = Utils.findRequiredViewAsType(source, R.id.tv_msg_header, "field 'mMsgHeader'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModalitaAccessoInsertPosteIdFragment target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPosteID = null;
    target.mConfirmButton = null;
    target.mTextLayoutPosteID = null;
    target.mMsgHeader = null;
  }
}
