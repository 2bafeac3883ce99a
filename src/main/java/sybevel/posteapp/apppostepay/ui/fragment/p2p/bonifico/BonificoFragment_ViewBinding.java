/*
 * Connects the fields and callbacks of a bank-transfer entry fragment to the views in its layout,
 * in the manner of ButterKnife's view-binding classes. The constructor looks up each view by id
 * and stores it in a fragment field. For the IBAN, account holder and amount fields it attaches
 * text watchers, and for the country field, the confirm button and the optional-data row it
 * attaches debounced click listeners, all of which forward events to the fragment. `unbind` undoes
 * all of this: it clears the fragment's fields and detaches every listener. It may run only once
 * per binding.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.bonifico;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;

public class BonificoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by `unbind`. A null value is how `unbind` recognises that
   * bindings were already cleared.
   */
  private BonificoFragment target;

  /**
   * The views that received listeners are kept together with their watchers.
   * `removeTextChangedListener` only removes the exact watcher instance that was added, so
   * `unbind` must hand back the same objects.
   */
  private View ibanView;
  private TextWatcher ibanWatcher;
  private View intestatarioView;
  private TextWatcher intestatarioWatcher;
  private View paeseResidenzaView;
  private View amountView;
  private TextWatcher amountWatcher;
  private View confirmButtonView;
  private View datiFacoltativiView;

  @UiThread
  public BonificoFragment_ViewBinding(final BonificoFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is absent from `source`. The description string names
    // the field and method so that such an error says what was being bound.
    view = Utils.findRequiredView(source, R.id.et_iban, "field 'mEditIban' and method 'onTextChangesPan'");
    target.mEditIban =
        Utils.castView(view, R.id.et_iban, "field 'mEditIban'", EditText.class);
    ibanView = view;
    // Only `onTextChanged` forwards to the fragment, with the whole current text. It fires for
    // every change, including text set from code, so the fragment sees programmatic edits as well
    // as typed ones.
    ibanWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangesPan(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(ibanWatcher);
    // This field and the other `findRequiredViewAsType` bindings have no listener, so `unbind`
    // only needs to null them.
    target.mImageAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'mImageAddress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_intestatario, "field 'mEditIntestatario' and method 'onTextChangesIntestatario'");
    target.mEditIntestatario =
        Utils.castView(view, R.id.et_intestatario, "field 'mEditIntestatario'", EditText.class);
    intestatarioView = view;
    intestatarioWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangesIntestatario(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(intestatarioWatcher);
    target.mCheckBoxSave =
        Utils.findRequiredViewAsType(source, R.id.cb_save_contact, "field 'mCheckBoxSave'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_paese_residenza, "field 'mEditPaeseResidenza' and method 'clickPaeseResidenza'");
    target.mEditPaeseResidenza =
        Utils.castView(view, R.id.et_paese_residenza, "field 'mEditPaeseResidenza'", EditText.class);
    paeseResidenzaView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // dispatch has cleared. A quick double tap therefore calls `clickPaeseResidenza` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPaeseResidenza();
      }
    });
    target.mEditCodiceBic =
        Utils.findRequiredViewAsType(source, R.id.et_codice_bic, "field 'mEditCodiceBic'", EditText.class);
    target.mDatiFacoltativi =
        Utils.findRequiredViewAsType(source, R.id.tv_dati_facoltativi, "field 'mDatiFacoltativi'", TextView.class);
    target.mEditIndirizzoBeneficiario =
        Utils.findRequiredViewAsType(source, R.id.et_indirizzo_beneficiario, "field 'mEditIndirizzoBeneficiario'", EditText.class);
    target.mEditLocalita =
        Utils.findRequiredViewAsType(source, R.id.et_localita, "field 'mEditLocalita'", EditText.class);
    target.mEditRiferimentoBeneficiario =
        Utils.findRequiredViewAsType(source, R.id.et_riferimento_beneficiario, "field 'mEditRiferimentoBeneficiario'", EditText.class);
    target.mEditBeneficiarioEffettivo =
        Utils.findRequiredViewAsType(source, R.id.et_beneficiario_effettivo, "field 'mEditBeneficiarioEffettivo'", EditText.class);
    target.mEditRifBenEffettivo =
        Utils.findRequiredViewAsType(source, R.id.et_riferimento_beneficiario_effettivo, "field 'mEditRifBenEffettivo'", EditText.class);
    // The amount field is cast to `CurrencyEditText` rather than `EditText`. If the layout view is
    // another type, `castView` fails here.
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'mEditAmount' and method 'onTextChangesAmount'");
    target.mEditAmount =
        Utils.castView(view, R.id.et_amount, "field 'mEditAmount'", CurrencyEditText.class);
    amountView = view;
    amountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangesAmount(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(amountWatcher);
    target.mEditMessage =
        Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEditMessage'", EditText.class);
    // Bound as a plain `View` without a cast, so any view type in the layout is accepted.
    target.mContainerDatiFacoltativi =
        Utils.findRequiredView(source, R.id.container_dati_facoltativi, "field 'mContainerDatiFacoltativi'");
    // The confirm button is both stored in a field and wired to `confirmButton`, so one lookup
    // serves both purposes.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mButtonConfirm' and method 'confirmButton'");
    target.mButtonConfirm =
        Utils.castView(view, R.id.bt_confirm, "field 'mButtonConfirm'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmButton();
      }
    });
    target.im_freccia =
        Utils.findRequiredViewAsType(source, R.id.im_freccia, "field 'im_freccia'", ImageView.class);
    // This row is bound only for its click handler and gets no fragment field.
    // `datiFacoltativiView` is the only reference `unbind` has to it.
    view = Utils.findRequiredView(source, R.id.rl_dati_facoltativi, "method 'clickDatiFacoltativi'");
    datiFacoltativiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickDatiFacoltativi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second call hits the null
    // check and throws instead of clearing twice.
    BonificoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view hierarchy. Fragment code that
    // reads these fields after `unbind` gets null.
    target.mEditIban = null;
    target.mImageAddress = null;
    target.mEditIntestatario = null;
    target.mCheckBoxSave = null;
    target.mEditPaeseResidenza = null;
    target.mEditCodiceBic = null;
    target.mDatiFacoltativi = null;
    target.mEditIndirizzoBeneficiario = null;
    target.mEditLocalita = null;
    target.mEditRiferimentoBeneficiario = null;
    target.mEditBeneficiarioEffettivo = null;
    target.mEditRifBenEffettivo = null;
    target.mEditAmount = null;
    target.mEditMessage = null;
    target.mContainerDatiFacoltativi = null;
    target.mButtonConfirm = null;
    target.im_freccia = null;

    ((TextView) ibanView).removeTextChangedListener(ibanWatcher);
    // The watcher instance was removed from its view just before this, so both references can now
    // be released.
    ibanWatcher = null;
    ibanView = null;
    ((TextView) intestatarioView).removeTextChangedListener(intestatarioWatcher);
    intestatarioWatcher = null;
    intestatarioView = null;
    // Setting a null click listener removes the debounced listener added in the constructor.
    paeseResidenzaView.setOnClickListener(null);
    paeseResidenzaView = null;
    ((TextView) amountView).removeTextChangedListener(amountWatcher);
    amountWatcher = null;
    amountView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    datiFacoltativiView.setOnClickListener(null);
    datiFacoltativiView = null;
  }
}
