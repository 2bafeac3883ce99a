/*
 * Wires RicaricaPostePayFragment's views to its fields and handler methods through ButterKnife,
 * and later undoes that wiring. The constructor looks up each view in the inflated source by id
 * and stores it on the fragment. For each view that also gets a handler, it keeps the view and its
 * listener here, so unbind can detach them after the fragment fields are cleared. Text fields
 * forward edits, clickable views forward debounced clicks and the switch forwards its checked
 * state. unbind can run only once after the constructor, and a second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CurrencyEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

public class RicaricaPostePayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bound views; unbind sets it to null, and that null marks the binding as
   * cleared.
   */
  private RicaricaPostePayFragment target;

  /**
   * Each view and watcher pair below is kept so unbind can remove the exact listener instance it
   * added; removeTextChangedListener matches by instance, so a new watcher object would not detach
   * the old one.
   */
  private View panView;
  private TextWatcher panWatcher;
  private View imageRubricaView;
  private View intestatarioView;
  private TextWatcher intestatarioWatcher;
  private View amountView;
  private TextWatcher amountWatcher;
  private View confirmButtonView;
  private View autoSwitchView;
  private View panContainerView;
  private View aliasView;
  private TextWatcher aliasWatcher;
  private View selezionaView;

  @UiThread
  public RicaricaPostePayFragment_ViewBinding(final RicaricaPostePayFragment target, View source) {
    this.target = target;

    // Reused for every view that also gets a listener; findRequiredView throws, naming the
    // description string, when the id is missing from source, and castView throws when the view is
    // not of the given class.
    View view;
    view = Utils.findRequiredView(source, R.id.et_pan, "field 'mEditPan' and method 'onTextChangesPan'");
    target.mEditPan = Utils.castView(view, R.id.et_pan, "field 'mEditPan'", CustomEditText.class);
    panView = view;
    // Only onTextChanged forwards, and onTextChangesPan takes no arguments, so the fragment has to
    // read the text from mEditPan itself; TextWatcher also fires for text set from code, not only
    // for typing.
    panWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesPan();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(panWatcher);
    view = Utils.findRequiredView(source, R.id.iv_rubrica, "field 'mImageRubrica' and method 'clickRubrica'");
    target.mImageRubrica = Utils.castView(view, R.id.iv_rubrica, "field 'mImageRubrica'", ImageView.class);
    imageRubricaView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap runs clickRubrica once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRubrica();
      }
    });
    // Bound as a field only, with no listener, so unbind clears the field and never touches this
    // view.
    target.mCheckBoxSave = Utils.findRequiredViewAsType(source, R.id.cb_save_contact, "field 'mCheckBoxSave'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_intestatario, "field 'mEditIntestatario' and method 'onTextChangesIntestatario'");
    target.mEditIntestatario = Utils.castView(view, R.id.et_intestatario, "field 'mEditIntestatario'", CustomEditText.class);
    intestatarioView = view;
    intestatarioWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesIntestatario();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(intestatarioWatcher);
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'mEditAmount' and method 'onTextChangesAmount'");
    target.mEditAmount = Utils.castView(view, R.id.et_amount, "field 'mEditAmount'", CurrencyEditText.class);
    amountView = view;
    // Same pattern as the pan watcher: every change to the amount text, typed or set from code,
    // calls onTextChangesAmount.
    amountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesAmount();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(amountWatcher);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mConfirmButton' and method 'confirmButton'");
    target.mConfirmButton = Utils.castView(view, R.id.bt_confirm, "field 'mConfirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButton();
      }
    });
    // The switch listener passes the new checked state, so onCheckedAuto(true) runs when it turns
    // on and onCheckedAuto(false) when it turns off, including changes made with setChecked from
    // code.
    view = Utils.findRequiredView(source, R.id.sw_auto, "field 'mSWauto' and method 'onCheckedAuto'");
    target.mSWauto = Utils.castView(view, R.id.sw_auto, "field 'mSWauto'", Switch.class);
    autoSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        target.onCheckedAuto(b);
      }
    });
    view = Utils.findRequiredView(source, R.id.pan_container, "field 'pan_container' and method 'pan_container'");
    // Stored as a plain View, since this field needs no cast.
    target.pan_container = view;
    panContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pan_container();
      }
    });
    // Constraint Groups bound as plain fields with no listeners.
    target.cc_auto = Utils.findRequiredViewAsType(source, R.id.cc_auto, "field 'cc_auto'", Group.class);
    target.ricarica_group = Utils.findRequiredViewAsType(source, R.id.ricarica_group, "field 'ricarica_group'", Group.class);
    // The et_alias view is stored in mRicorrenteCausale, while its watcher calls
    // onTextChangesAlias.
    view = Utils.findRequiredView(source, R.id.et_alias, "field 'mRicorrenteCausale' and method 'onTextChangesAlias'");
    target.mRicorrenteCausale = Utils.castView(view, R.id.et_alias, "field 'mRicorrenteCausale'", CustomEditText.class);
    aliasView = view;
    aliasWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesAlias();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(aliasWatcher);
    target.mCausale = Utils.findRequiredViewAsType(source, R.id.et_causale, "field 'mCausale'", CustomEditText.class);
    // An edit text that reacts to clicks rather than to text changes, calling selezionaRicorrenza.
    view = Utils.findRequiredView(source, R.id.tv_seleziona, "field 'tv_seleziona' and method 'selezionaRicorrenza'");
    target.tv_seleziona = Utils.castView(view, R.id.tv_seleziona, "field 'tv_seleziona'", CustomEditText.class);
    selezionaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selezionaRicorrenza();
      }
    });
    target.mTiPan = Utils.findRequiredViewAsType(source, R.id.ti_pan, "field 'mTiPan'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RicaricaPostePayFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches every later call.
    this.target = null;

    // Drops the fragment's references to the views so the old view tree is no longer held through
    // these fields.
    target.mEditPan = null;
    target.mImageRubrica = null;
    target.mCheckBoxSave = null;
    target.mEditIntestatario = null;
    target.mEditAmount = null;
    target.mConfirmButton = null;
    target.mSWauto = null;
    target.pan_container = null;
    target.cc_auto = null;
    target.ricarica_group = null;
    target.mRicorrenteCausale = null;
    target.mCausale = null;
    target.tv_seleziona = null;
    target.mTiPan = null;

    ((TextView) panView).removeTextChangedListener(panWatcher);
    panWatcher = null;
    panView = null;
    // Listeners come off the views saved here, because the fragment fields are already null;
    // without this the views would keep calling into the fragment.
    imageRubricaView.setOnClickListener(null);
    imageRubricaView = null;
    ((TextView) intestatarioView).removeTextChangedListener(intestatarioWatcher);
    intestatarioWatcher = null;
    intestatarioView = null;
    ((TextView) amountView).removeTextChangedListener(amountWatcher);
    amountWatcher = null;
    amountView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    ((CompoundButton) autoSwitchView).setOnCheckedChangeListener(null);
    autoSwitchView = null;
    panContainerView.setOnClickListener(null);
    panContainerView = null;
    ((TextView) aliasView).removeTextChangedListener(aliasWatcher);
    aliasWatcher = null;
    aliasView = null;
    selezionaView.setOnClickListener(null);
    selezionaView = null;
  }
}
