/*
 * Connects RicaricaTelefonicaFragment's views to its fields and handler methods. The constructor
 * finds each required view by id, assigns the fragment's fields, and attaches text watchers and
 * debounced click listeners that call the fragment's @OnClick and @OnTextChanged methods. Each
 * listened-to view and its watcher are kept in fields of their own so unbind can detach exactly
 * those instances. unbind clears everything and can run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricarica_telefonica;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RicaricaTelefonicaFragment_ViewBinding implements Unbinder {
  private RicaricaTelefonicaFragment target;

  private View viewTelephoneNumber;

  private TextWatcher viewTelephoneNumberTextWatcher;

  private View viewMobileProvider;

  private TextWatcher viewMobileProviderTextWatcher;

  private View viewAmount;

  private TextWatcher viewAmountTextWatcher;

  private View viewConfirm;

  /**
   * Utils.findRequiredView throws if an id is absent from source, and its description string names
   * the field and methods in that error.
   */
  @UiThread
  public RicaricaTelefonicaFragment_ViewBinding(final RicaricaTelefonicaFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_telephone_number, "field 'mEditTelephoneNumber' and method 'onTelephoneNumberChange'");
    target.mEditTelephoneNumber = Utils.castView(view, R.id.et_telephone_number, "field 'mEditTelephoneNumber'", EditText.class);
    viewTelephoneNumber = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks are intentionally
    // empty.
    viewTelephoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTelephoneNumberChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewTelephoneNumberTextWatcher);
    // The image view gets no listener here, so no reference to it is kept for unbind.
    target.mImageAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'mImageAddress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_mobile_provider, "field 'mEditMobileProvider', method 'onClickMobileProvider', and method 'onMobileProviderChange'");
    target.mEditMobileProvider = Utils.castView(view, R.id.et_mobile_provider, "field 'mEditMobileProvider'", EditText.class);
    viewMobileProvider = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap opens the
    // operator picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMobileProvider();
      }
    });
    viewMobileProviderTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMobileProviderChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMobileProviderTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'mEditAmount', method 'onClickTagliDisponibili', and method 'onTagliDisponibiliChange'");
    target.mEditAmount = Utils.castView(view, R.id.et_amount, "field 'mEditAmount'", EditText.class);
    viewAmount = view;
    // The amount field forwards its debounced clicks to onClickTagliDisponibili, which may start a
    // verification call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTagliDisponibili();
      }
    });
    viewAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTagliDisponibiliChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewAmountTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mButtonConfirm' and method 'confirmButton'");
    target.mButtonConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mButtonConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RicaricaTelefonicaFragment target = this.target;
    // Nulling target right after the check makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's bound fields are reset to null so they no longer point at the released views.
    target.mEditTelephoneNumber = null;
    target.mImageAddress = null;
    target.mEditMobileProvider = null;
    target.mEditAmount = null;
    target.mButtonConfirm = null;

    ((TextView) viewTelephoneNumber).removeTextChangedListener(viewTelephoneNumberTextWatcher);
    viewTelephoneNumberTextWatcher = null;
    viewTelephoneNumber = null;
    viewMobileProvider.setOnClickListener(null);
    ((TextView) viewMobileProvider).removeTextChangedListener(viewMobileProviderTextWatcher);
    viewMobileProviderTextWatcher = null;
    viewMobileProvider = null;
    viewAmount.setOnClickListener(null);
    ((TextView) viewAmount).removeTextChangedListener(viewAmountTextWatcher);
    viewAmountTextWatcher = null;
    viewAmount = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
