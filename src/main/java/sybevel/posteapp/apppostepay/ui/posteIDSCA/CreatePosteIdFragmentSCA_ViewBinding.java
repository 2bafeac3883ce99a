/*
 * Connects CreatePosteIdFragmentSCA to its layout by finding each view by id and storing it in the
 * fragment's fields. The two PIN fields also get TextWatchers that forward onTextChanged to
 * onTextChangesPIN and onTextChangeConfirmPIN. The views and watchers are kept so unbind can
 * remove exactly those watchers and null every field. A second unbind call throws.
 */
package sybevel.posteapp.apppostepay.ui.posteIDSCA;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;

public class CreatePosteIdFragmentSCA_ViewBinding implements Unbinder {
  private CreatePosteIdFragmentSCA target;

  /**
   * Each view is kept with its watcher so unbind removes the same watcher instance that was added.
   */
  private View viewPin;

  private TextWatcher viewPinTextWatcher;

  private View viewConfirmPin;

  private TextWatcher viewConfirmPinTextWatcher;

  @UiThread
  public CreatePosteIdFragmentSCA_ViewBinding(final CreatePosteIdFragmentSCA target, View source) {
    this.target = target;

    View view;
    target.mTextLayoutPosteID = Utils.findRequiredViewAsType(source, R.id.ptl_crea_posteid, "field 'mTextLayoutPosteID'", PasswordTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etPin, "field 'mEditPosteID' and method 'onTextChangesPIN'");
    // castView throws if the view found for etPin is not a CustomEditText.
    target.mEditPosteID = Utils.castView(view, R.id.etPin, "field 'mEditPosteID'", CustomEditText.class);
    viewPin = view;
    // Only onTextChanged forwards to the fragment; beforeTextChanged and afterTextChanged do
    // nothing.
    viewPinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesPIN(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewPinTextWatcher);
    target.mTextLayoutPosteID2 = Utils.findRequiredViewAsType(source, R.id.ptl_crea_posteid2, "field 'mTextLayoutPosteID2'", PasswordTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etConfermaPin, "field 'mEditConfermaPosteID' and method 'onTextChangeConfirmPIN'");
    target.mEditConfermaPosteID = Utils.castView(view, R.id.etConfermaPin, "field 'mEditConfermaPosteID'", CustomEditText.class);
    viewConfirmPin = view;
    viewConfirmPinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeConfirmPIN(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewConfirmPinTextWatcher);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.btnProcedi_step4, "field 'mConfirmButton'", Button.class);
    target.header1 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'header1'", CustomTextView.class);
    target.header2 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'header2'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is nulled first, which also makes any later
    // unbind call throw.
    CreatePosteIdFragmentSCA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no references to views that are being destroyed.
    target.mTextLayoutPosteID = null;
    target.mEditPosteID = null;
    target.mTextLayoutPosteID2 = null;
    target.mEditConfermaPosteID = null;
    target.mConfirmButton = null;
    target.header1 = null;
    target.header2 = null;

    ((TextView) viewPin).removeTextChangedListener(viewPinTextWatcher);
    viewPinTextWatcher = null;
    viewPin = null;
    ((TextView) viewConfirmPin).removeTextChangedListener(viewConfirmPinTextWatcher);
    viewConfirmPinTextWatcher = null;
    viewConfirmPin = null;
  }
}
