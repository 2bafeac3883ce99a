/*
 * Generated ButterKnife binder that connects the fragment's annotated fields to views in its
 * layout, and the confirm button to confirmButton. unbind undoes all of this. The constructor
 * needs the inflated view, and unbind may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.ricarica_telefonica;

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

public class ConfirmRicaricaTelefonicaFragment_ViewBinding implements Unbinder {
  private ConfirmRicaricaTelefonicaFragment target;

  private View confirmButtonView;

  @UiThread
  public ConfirmRicaricaTelefonicaFragment_ViewBinding(final ConfirmRicaricaTelefonicaFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of the wrong type, throws with the field
    // named in the message.
    View view;
    target.mEditTotaleRicarica = Utils.findRequiredViewAsType(source, R.id.et_totale_ricarica, "field 'mEditTotaleRicarica'", EditText.class);
    target.mDestinatarioRicarica = Utils.findRequiredViewAsType(source, R.id.et_destinatario_ricarica, "field 'mDestinatarioRicarica'", EditText.class);
    target.mTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_telephone_number, "field 'mTelephoneNumber'", TextView.class);
    target.mOperatore = Utils.findRequiredViewAsType(source, R.id.et_operatore, "field 'mOperatore'", TextView.class);
    target.mEditCommissione = Utils.findRequiredViewAsType(source, R.id.et_commissione, "field 'mEditCommissione'", EditText.class);
    target.mMyCardPan = Utils.findRequiredViewAsType(source, R.id.et_my_pan_card, "field 'mMyCardPan'", EditText.class);
    // The confirm view is kept so unbind can detach its listener. The debouncing listener ignores
    // clicks that follow too closely after the previous one.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mConfirmButton' and method 'confirmButton'");
    target.mConfirmButton = Utils.castView(view, R.id.bt_confirm, "field 'mConfirmButton'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRicaricaTelefonicaFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running again. The fields are
    // then set to null so the fragment holds no views once its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTotaleRicarica = null;
    target.mDestinatarioRicarica = null;
    target.mTelephoneNumber = null;
    target.mOperatore = null;
    target.mEditCommissione = null;
    target.mMyCardPan = null;
    target.mConfirmButton = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
