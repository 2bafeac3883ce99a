/*
 * Connects the bank-transfer confirmation fragment's view fields to the views of its inflated
 * layout, and sends taps on the confirm button to the fragment's confirmButton method. The
 * constructor looks up each view by id and fails at once if one is missing or has the wrong type.
 * It keeps the button view so that unbind can later detach its listener. unbind may run only once:
 * it clears every view field on the fragment and the click listener, so the fragment holds no
 * references to a discarded view tree.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.bonifico;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ConfirmBonificoFragment_ViewBinding implements Unbinder {
  private ConfirmBonificoFragment target;

  /**
   * Holds the confirm button separately from the fragment field, so that unbind can still reach it
   * after the fragment's fields are nulled and remove its listener.
   */
  private View confirmView;

  @UiThread
  public ConfirmBonificoFragment_ViewBinding(final ConfirmBonificoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source tree or the view cannot be
    // cast to the requested class, so a layout mismatch fails while binding rather than as a later
    // null dereference.
    target.mEditBonificoAmount = Utils.findRequiredViewAsType(source, R.id.et_bonifico_amount, "field 'mEditBonificoAmount'", EditText.class);
    target.mEditBonificoTo = Utils.findRequiredViewAsType(source, R.id.et_bonifico_to, "field 'mEditBonificoTo'", EditText.class);
    target.mTextIban = Utils.findRequiredViewAsType(source, R.id.tv_iban, "field 'mTextIban'", TextView.class);
    target.mEditCausal = Utils.findRequiredViewAsType(source, R.id.et_bonifico_causal, "field 'mEditCausal'", EditText.class);
    target.mEditMyIban = Utils.findRequiredViewAsType(source, R.id.et_bonifico_card_info, "field 'mEditMyIban'", EditText.class);
    target.mCommissioni = Utils.findRequiredViewAsType(source, R.id.et_commissioni, "field 'mCommissioni'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mButtonConfirm' and method 'confirmButton'");
    target.mButtonConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mButtonConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener collapses rapid repeated taps, so a single burst of clicks does not
    // start confirmButton several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmButton();
      }
    });
    target.mPaese_res = Utils.findRequiredViewAsType(source, R.id.et_paese_res, "field 'mPaese_res'", EditText.class);
    target.mIndirizzo_beneficiario = Utils.findRequiredViewAsType(source, R.id.et_indirizzo_beneficiario, "field 'mIndirizzo_beneficiario'", EditText.class);
    target.mLocalita = Utils.findRequiredViewAsType(source, R.id.et_localita, "field 'mLocalita'", EditText.class);
    target.mRif_bene = Utils.findRequiredViewAsType(source, R.id.et_rif_bene, "field 'mRif_bene'", EditText.class);
    target.mBene_effet = Utils.findRequiredViewAsType(source, R.id.et_bene_effet, "field 'mBene_effet'", EditText.class);
    target.mBen_effee_rif = Utils.findRequiredViewAsType(source, R.id.et_ben_effee_rif, "field 'mBen_effee_rif'", EditText.class);
    // These container views are bound as plain View because only their presence is needed, with no
    // widget-specific calls on them.
    target.mvPaese_res = Utils.findRequiredView(source, R.id.paese_res, "field 'mvPaese_res'");
    target.mvIndirizzo_beneficiario = Utils.findRequiredView(source, R.id.indirizzo_beneficiario, "field 'mvIndirizzo_beneficiario'");
    target.mvLocalita = Utils.findRequiredView(source, R.id.localita, "field 'mvLocalita'");
    target.mvRif_bene = Utils.findRequiredView(source, R.id.rif_bene, "field 'mvRif_bene'");
    target.mvBene_effet = Utils.findRequiredView(source, R.id.bene_effet, "field 'mvBene_effet'");
    target.mvBen_effee_rif = Utils.findRequiredView(source, R.id.ben_effee_rif, "field 'mvBen_effee_rif'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmBonificoFragment target = this.target;
    // A second unbind call finds target already null and throws, which makes double release an
    // explicit error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditBonificoAmount = null;
    target.mEditBonificoTo = null;
    target.mTextIban = null;
    target.mEditCausal = null;
    target.mEditMyIban = null;
    target.mCommissioni = null;
    target.mButtonConfirm = null;
    target.mPaese_res = null;
    target.mIndirizzo_beneficiario = null;
    target.mLocalita = null;
    target.mRif_bene = null;
    target.mBene_effet = null;
    target.mBen_effee_rif = null;
    target.mvPaese_res = null;
    target.mvIndirizzo_beneficiario = null;
    target.mvLocalita = null;
    target.mvRif_bene = null;
    target.mvBene_effet = null;
    target.mvBen_effee_rif = null;

    // The anonymous listener keeps a reference to the fragment, so it has to be removed from the
    // button as well as nulling the stored view.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
