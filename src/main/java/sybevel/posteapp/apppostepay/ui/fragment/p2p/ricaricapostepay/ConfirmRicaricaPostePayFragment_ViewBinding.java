/*
 * Links each view field of the fragment to the view with the matching id under the given root, and
 * sends confirm-button clicks to confirmButton through a debouncing listener. The constructor is
 * marked for the UI thread. unbind clears every field set here and removes the click listener, and
 * a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricaricapostepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ConfirmRicaricaPostePayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private ConfirmRicaricaPostePayFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the button.
   */
  private View viewBtConfirm;

  @UiThread
  public ConfirmRicaricaPostePayFragment_ViewBinding(final ConfirmRicaricaPostePayFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mTotaleRicarica = Utils.findRequiredViewAsType(source, R.id.et_totale_ricarica, "field 'mTotaleRicarica'", EditText.class);
    target.mDestinatarioRicarica = Utils.findRequiredViewAsType(source, R.id.et_destinatario_ricarica, "field 'mDestinatarioRicarica'", EditText.class);
    target.mCardPan = Utils.findRequiredViewAsType(source, R.id.tv_card_pan, "field 'mCardPan'", TextView.class);
    target.mCommissione = Utils.findRequiredViewAsType(source, R.id.et_commissione, "field 'mCommissione'", EditText.class);
    target.mMyPan = Utils.findRequiredViewAsType(source, R.id.et_my_pan_card, "field 'mMyPan'", EditText.class);
    // The button is found once as a plain View, so the same instance serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mButtonConfirm' and method 'confirmButton'");
    target.mButtonConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mButtonConfirm'", Button.class);
    viewBtConfirm = view;
    // Debounces rapid repeated taps, so one burst of taps does not start confirmButton several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmButton();
      }
    });
    target.ti_intestatario_carta_ricaricante = Utils.findRequiredViewAsType(source, R.id.ti_intestatario_carta_ricaricante, "field 'ti_intestatario_carta_ricaricante'", TextInputLayout.class);
    target.tv_ricorrenza = Utils.findRequiredViewAsType(source, R.id.tv_ricorrenza, "field 'tv_ricorrenza'", TextView.class);
    target.et_causale_ricarica = Utils.findRequiredViewAsType(source, R.id.et_causale_ricarica, "field 'et_causale_ricarica'", EditText.class);
    target.mDestinatarioRicaricante = Utils.findRequiredViewAsType(source, R.id.et_intestatario_carta_ricaricante, "field 'mDestinatarioRicaricante'", EditText.class);
    target.ll_ricorrente = Utils.findRequiredViewAsType(source, R.id.ll_ricorrente, "field 'll_ricorrente'", LinearLayout.class);
    target.ll_testo_antifrode = Utils.findRequiredViewAsType(source, R.id.ll_testo_antifrode, "field 'll_testo_antifrode'", LinearLayout.class);
    target.paga_con = Utils.findRequiredViewAsType(source, R.id.paga_con, "field 'paga_con'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRicaricaPostePayFragment target = this.target;
    // The target is cleared before the fields, so a repeated call is detected and throws instead
    // of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotaleRicarica = null;
    target.mDestinatarioRicarica = null;
    target.mCardPan = null;
    target.mCommissione = null;
    target.mMyPan = null;
    target.mButtonConfirm = null;
    target.ti_intestatario_carta_ricaricante = null;
    target.tv_ricorrenza = null;
    target.et_causale_ricarica = null;
    target.mDestinatarioRicaricante = null;
    target.ll_ricorrente = null;
    target.ll_testo_antifrode = null;
    target.paga_con = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // class.
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
  }
}
