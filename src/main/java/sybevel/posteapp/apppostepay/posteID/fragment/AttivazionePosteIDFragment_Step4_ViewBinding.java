/*
 * Wires the views of the AttivazionePosteIDFragment_Step4 layout into the fragment's fields and
 * sends their events to it. A debounced click on the proceed button calls Procedi_step3, and each
 * edit in either PIN field passes the whole current text to onTextChangesPIN or
 * onTextChangeConfirmPIN. The constructor does all the binding at once on the UI thread and keeps
 * its own references to the three listened views and both watchers. unbind must then run exactly
 * once to clear the fragment's view fields and detach those listeners, so the views stop calling
 * into the fragment.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;
import sybevel.posteapp.postelibrary.utils.view.PasswordTextInputLayout;

public class AttivazionePosteIDFragment_Step4_ViewBinding implements Unbinder {
  private AttivazionePosteIDFragment_Step4 target;

  private View viewBtnProcediStep4;

  private View viewEtPin;

  private TextWatcher viewEtPinTextWatcher;

  private View viewEtConfermaPin;

  private TextWatcher viewEtConfermaPinTextWatcher;

  @UiThread
  public AttivazionePosteIDFragment_Step4_ViewBinding(final AttivazionePosteIDFragment_Step4 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is absent
    // from source. A layout without the button therefore fails here at bind time rather than later
    // as a null field.
    view = Utils.findRequiredView(source, R.id.btnProcedi_step4, "field 'btnProcedi_step4' and method 'Procedi_step3'");
    target.btnProcedi_step4 = Utils.castView(view, R.id.btnProcedi_step4, "field 'btnProcedi_step4'", Button.class);
    viewBtnProcediStep4 = view;
    // The debouncing listener drops a second tap that arrives before its pending re-enable runs,
    // so a fast double tap calls Procedi_step3 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Procedi_step3();
      }
    });
    target.mTextLayoutPosteID = Utils.findRequiredViewAsType(source, R.id.ptl_crea_posteid, "field 'mTextLayoutPosteID'", PasswordTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etPin, "field 'mEditPosteID' and method 'onTextChangesPIN'");
    target.mEditPosteID = Utils.castView(view, R.id.etPin, "field 'mEditPosteID'", CustomEditText.class);
    viewEtPin = view;
    // Only onTextChanged forwards anything. Its text is the field's full content after the edit,
    // so typing a third digit passes all three characters, not just the new one.
    viewEtPinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChangesPIN(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPinTextWatcher);
    target.mTextLayoutPosteID2 = Utils.findRequiredViewAsType(source, R.id.ptl_crea_posteid2, "field 'mTextLayoutPosteID2'", PasswordTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etConfermaPin, "field 'mEditConfermaPosteID' and method 'onTextChangeConfirmPIN'");
    target.mEditConfermaPosteID = Utils.castView(view, R.id.etConfermaPin, "field 'mEditConfermaPosteID'", CustomEditText.class);
    viewEtConfermaPin = view;
    viewEtConfermaPinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChangeConfirmPIN(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtConfermaPinTextWatcher);
    target.header1 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'header1'", CustomTextView.class);
    target.header2 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'header2'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so each binding must be paired with exactly
    // one unbind.
    AttivazionePosteIDFragment_Step4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProcedi_step4 = null;
    target.mTextLayoutPosteID = null;
    target.mEditPosteID = null;
    target.mTextLayoutPosteID2 = null;
    target.mEditConfermaPosteID = null;
    target.header1 = null;
    target.header2 = null;

    // Listeners are detached through the binder's own view references because the target's
    // matching fields were already nulled above. Without this step the views would keep the
    // anonymous listeners and, through them, the fragment.
    viewBtnProcediStep4.setOnClickListener(null);
    viewBtnProcediStep4 = null;
    ((TextView) viewEtPin).removeTextChangedListener(viewEtPinTextWatcher);
    viewEtPinTextWatcher = null;
    viewEtPin = null;
    ((TextView) viewEtConfermaPin).removeTextChangedListener(viewEtConfermaPinTextWatcher);
    viewEtConfermaPinTextWatcher = null;
    viewEtConfermaPin = null;
  }
}
