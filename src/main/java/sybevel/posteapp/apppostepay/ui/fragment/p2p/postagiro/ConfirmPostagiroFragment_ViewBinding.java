/*
 * Connects the postagiro confirmation fragment's annotated view fields to its inflated layout, and
 * sends confirm button taps to confirmButton. The constructor resolves each view by id, failing at
 * once if one is missing or of the wrong type, and keeps the button view for later cleanup. unbind
 * may be called only once. It nulls every bound field and detaches the button listener, so no link
 * to the old view tree remains.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.postagiro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ConfirmPostagiroFragment_ViewBinding implements Unbinder {
  private ConfirmPostagiroFragment target;

  /**
   * Held apart from the fragment's button field, so that unbind can remove the listener after that
   * field has been cleared.
   */
  private View confirmView;

  @UiThread
  public ConfirmPostagiroFragment_ViewBinding(final ConfirmPostagiroFragment target, View source) {
    this.target = target;

    View view;
    target.mEditTotaleSpese = Utils.findRequiredViewAsType(source, R.id.et_postagiro_amount, "field 'mEditTotaleSpese'", EditText.class);
    target.mEditIntestatario = Utils.findRequiredViewAsType(source, R.id.et_intestatario_carta, "field 'mEditIntestatario'", EditText.class);
    target.mEditNumeroCarta = Utils.findRequiredViewAsType(source, R.id.et_numero_carta, "field 'mEditNumeroCarta'", EditText.class);
    target.mEditNumeroConto = Utils.findRequiredViewAsType(source, R.id.et_numero_conto, "field 'mEditNumeroConto'", EditText.class);
    // The same lookup serves both the button field and the click method, so a missing button makes
    // binding fail with a message naming both.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mConfirmButton' and method 'confirmButton'");
    target.mConfirmButton = Utils.castView(view, R.id.bt_confirm, "field 'mConfirmButton'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmButton();
      }
    });
    target.mCommissioni = Utils.findRequiredViewAsType(source, R.id.et_commissioni, "field 'mCommissioni'", EditText.class);
    target.mCausale = Utils.findRequiredViewAsType(source, R.id.et_causale, "field 'mCausale'", EditText.class);
    target.mvCausale = Utils.findRequiredView(source, R.id.etv_causale, "field 'mvCausale'");
    target.mIntestatario = Utils.findRequiredViewAsType(source, R.id.et_intestatario_carta_posta, "field 'mIntestatario'", EditText.class);
    target.mIban = Utils.findRequiredViewAsType(source, R.id.et_iban, "field 'mIban'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPostagiroFragment target = this.target;
    // Calling unbind a second time throws, because the target was already cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTotaleSpese = null;
    target.mEditIntestatario = null;
    target.mEditNumeroCarta = null;
    target.mEditNumeroConto = null;
    target.mConfirmButton = null;
    target.mCommissioni = null;
    target.mCausale = null;
    target.mvCausale = null;
    target.mIntestatario = null;
    target.mIban = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
