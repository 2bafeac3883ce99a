/*
 * Binds CreatePosteIdFragment's views and text-change callbacks; ButterKnife.bind in the
 * fragment's onViewCreated reaches this class. The constructor looks up each required view by id,
 * failing with the quoted field description if one is missing or of the wrong type. It attaches a
 * TextWatcher to each code field that forwards only onTextChanged to the fragment. The two views
 * and watchers are kept so unbind can detach exactly what was attached.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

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

public class CreatePosteIdFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CreatePosteIdFragment target;

  private View pinView;

  private TextWatcher pinTextWatcher;

  private View confirmPinView;

  private TextWatcher confirmPinTextWatcher;

  @UiThread
  public CreatePosteIdFragment_ViewBinding(final CreatePosteIdFragment target, View source) {
    this.target = target;

    View view;
    target.mTextLayoutPosteID = Utils.findRequiredViewAsType(source, R.id.ptl_crea_posteid, "field 'mTextLayoutPosteID'", PasswordTextInputLayout.class);
    // One lookup serves both the field and the text callback, so the description names both.
    view = Utils.findRequiredView(source, R.id.etPin, "field 'mEditPosteID' and method 'onTextChangesPIN'");
    target.mEditPosteID = Utils.castView(view, R.id.etPin, "field 'mEditPosteID'", CustomEditText.class);
    pinView = view;
    // beforeTextChanged and afterTextChanged stay empty; only the text after each change reaches
    // onTextChangesPIN.
    pinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangesPIN(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pinTextWatcher);
    target.mTextLayoutPosteID2 = Utils.findRequiredViewAsType(source, R.id.ptl_crea_posteid2, "field 'mTextLayoutPosteID2'", PasswordTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etConfermaPin, "field 'mEditConfermaPosteID' and method 'onTextChangeConfirmPIN'");
    target.mEditConfermaPosteID = Utils.castView(view, R.id.etConfermaPin, "field 'mEditConfermaPosteID'", CustomEditText.class);
    confirmPinView = view;
    confirmPinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangeConfirmPIN(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPinTextWatcher);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.btnProcedi_step4, "field 'mConfirmButton'", Button.class);
    target.header1 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'header1'", CustomTextView.class);
    target.header2 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'header2'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePosteIdFragment target = this.target;
    // A second unbind throws instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy.
    target.mTextLayoutPosteID = null;
    target.mEditPosteID = null;
    target.mTextLayoutPosteID2 = null;
    target.mEditConfermaPosteID = null;
    target.mConfirmButton = null;
    target.header1 = null;
    target.header2 = null;

    ((TextView) pinView).removeTextChangedListener(pinTextWatcher);
    pinTextWatcher = null;
    pinView = null;
    ((TextView) confirmPinView).removeTextChangedListener(confirmPinTextWatcher);
    confirmPinTextWatcher = null;
    confirmPinView = null;
  }
}
