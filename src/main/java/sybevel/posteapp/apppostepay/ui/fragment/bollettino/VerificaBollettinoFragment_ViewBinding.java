/*
 * Binds each view field of VerificaBollettinoFragment to its view inside a given root and clears
 * those fields again on unbind. The constructor looks up every id with
 * Utils.findRequiredViewAsType, which throws an error naming the field when a view is absent or
 * has the wrong type, so the layout must contain all of these ids. unbind nulls the same fields
 * and can succeed only once per binding instance.
 */
package sybevel.posteapp.apppostepay.ui.fragment.bollettino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class VerificaBollettinoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards; a later unbind uses that null to
   * detect that the bindings were already cleared.
   */
  private VerificaBollettinoFragment fragment;

  @UiThread
  public VerificaBollettinoFragment_ViewBinding(VerificaBollettinoFragment fragment, View source) {
    this.fragment = fragment;
    // The string argument only labels the exception message; for example, a missing ti_codice
    // produces an error that mentions "field 'mTiCodice'".
    fragment.mTiCodice = Utils.findRequiredViewAsType(source, R.id.ti_codice,
        "field 'mTiCodice'", TextInputLayout.class);
    fragment.mEtCodice = Utils.findRequiredViewAsType(source, R.id.et_codice,
        "field 'mEtCodice'", EditText.class);
    fragment.mTiCodiceMav = Utils.findRequiredViewAsType(source, R.id.ti_codice_mav,
        "field 'mTiCodiceMav'", TextInputLayout.class);
    fragment.mEtCodiceMav = Utils.findRequiredViewAsType(source, R.id.et_codice_mav,
        "field 'mEtCodiceMav'", EditText.class);
    fragment.mEtContoCorrente = Utils.findRequiredViewAsType(source, R.id.et_conto_corrente,
        "field 'mEtContoCorrente'", EditText.class);
    fragment.mTiIntestatario = Utils.findRequiredViewAsType(source, R.id.ti_intestatario,
        "field 'mTiIntestatario'", TextInputLayout.class);
    fragment.mEtIntestatario = Utils.findRequiredViewAsType(source, R.id.et_intestatario,
        "field 'mEtIntestatario'", EditText.class);
    fragment.mEtImporto = Utils.findRequiredViewAsType(source, R.id.et_importo,
        "field 'mEtImporto'", EditText.class);
    fragment.mEtCommissione = Utils.findRequiredViewAsType(source, R.id.et_commissione,
        "field 'mEtCommissione'", EditText.class);
    fragment.mEsecutore = Utils.findRequiredViewAsType(source, R.id.et_esecutore,
        "field 'mEsecutore'", EditText.class);
    fragment.mTiCausale = Utils.findRequiredViewAsType(source, R.id.ti_causale,
        "field 'mTiCausale'", TextInputLayout.class);
    fragment.mEtCausale = Utils.findRequiredViewAsType(source, R.id.et_causale,
        "field 'mEtCausale'", EditText.class);
    fragment.mTiScadenza = Utils.findRequiredViewAsType(source, R.id.ti_scadenza,
        "field 'mTiScadenza'", TextInputLayout.class);
    fragment.mEtScadenza = Utils.findRequiredViewAsType(source, R.id.et_scadenza,
        "field 'mEtScadenza'", EditText.class);
    fragment.mTiRiferimento = Utils.findRequiredViewAsType(source, R.id.ti_riferimento,
        "field 'mTiRiferimento'", TextInputLayout.class);
    fragment.mEtRiferimento = Utils.findRequiredViewAsType(source, R.id.et_riferimento,
        "field 'mEtRiferimento'", EditText.class);
    // mEtCodiceIUV, mEtCfEnte, mEtCodiceAvviso and mEtCcEnte require a CustomEditText at their
    // ids, while the other input fields accept a plain EditText.
    fragment.mEtCodiceIUV = Utils.findRequiredViewAsType(source, R.id.et_codice_iuv,
        "field 'mEtCodiceIUV'", CustomEditText.class);
    fragment.mTlCodiceIUV = Utils.findRequiredViewAsType(source, R.id.tl_codice_iuv,
        "field 'mTlCodiceIUV'", TextInputLayout.class);
    fragment.mEtCfEnte = Utils.findRequiredViewAsType(source, R.id.et_cf_ente,
        "field 'mEtCfEnte'", CustomEditText.class);
    fragment.mTlCodiceAvviso = Utils.findRequiredViewAsType(source, R.id.tl_codice_avviso,
        "field 'mTlCodiceAvviso'", TextInputLayout.class);
    fragment.mEtCodiceAvviso = Utils.findRequiredViewAsType(source, R.id.et_codice_avviso,
        "field 'mEtCodiceAvviso'", CustomEditText.class);
    fragment.mTlCfEnte = Utils.findRequiredViewAsType(source, R.id.tl_cf_ente,
        "field 'mTlCfEnte'", TextInputLayout.class);
    fragment.mEtCcEnte = Utils.findRequiredViewAsType(source, R.id.et_cc_ente,
        "field 'mEtCcEnte'", CustomEditText.class);
    fragment.mTlCcEnte = Utils.findRequiredViewAsType(source, R.id.tl_cc_ente,
        "field 'mTlCcEnte'", TextInputLayout.class);
    fragment.mTvPagaCon = Utils.findRequiredViewAsType(source, R.id.tv_paga_con,
        "field 'mTvPagaCon'", CustomTextView.class);
    // Both action buttons must be CustomDrawMeButton views, or the type check fails.
    fragment.mBtConferma = Utils.findRequiredViewAsType(source, R.id.bt_conferma,
        "field 'mBtConferma'", CustomDrawMeButton.class);
    fragment.mBtModifica = Utils.findRequiredViewAsType(source, R.id.bt_modifica,
        "field 'mBtModifica'", CustomDrawMeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificaBollettinoFragment fragment = this.fragment;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, so the binding no longer keeps the fragment alive
    // even while its fields are being cleared.
    this.fragment = null;
    // Nulling every field lets the old views be collected while the fragment instance itself lives
    // on, for example after its view hierarchy is torn down.
    fragment.mTiCodice = null;
    fragment.mEtCodice = null;
    fragment.mTiCodiceMav = null;
    fragment.mEtCodiceMav = null;
    fragment.mEtContoCorrente = null;
    fragment.mTiIntestatario = null;
    fragment.mEtIntestatario = null;
    fragment.mEtImporto = null;
    fragment.mEtCommissione = null;
    fragment.mEsecutore = null;
    fragment.mTiCausale = null;
    fragment.mEtCausale = null;
    fragment.mTiScadenza = null;
    fragment.mEtScadenza = null;
    fragment.mTiRiferimento = null;
    fragment.mEtRiferimento = null;
    fragment.mEtCodiceIUV = null;
    fragment.mTlCodiceIUV = null;
    fragment.mEtCfEnte = null;
    fragment.mTlCodiceAvviso = null;
    fragment.mEtCodiceAvviso = null;
    fragment.mTlCfEnte = null;
    fragment.mEtCcEnte = null;
    fragment.mTlCcEnte = null;
    fragment.mTvPagaCon = null;
    fragment.mBtConferma = null;
    fragment.mBtModifica = null;
  }
}
