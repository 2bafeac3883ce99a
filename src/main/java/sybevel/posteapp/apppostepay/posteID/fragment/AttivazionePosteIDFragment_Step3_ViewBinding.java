/*
 * Connects the Step3 fragment's fields to views in its layout and routes clicks on the proceed
 * button and the "code not arrived" text to the fragment's handlers. unbind undoes all of this,
 * and calling it a second time throws.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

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

public class AttivazionePosteIDFragment_Step3_ViewBinding implements Unbinder {
  private AttivazionePosteIDFragment_Step3 target;

  /**
   * Kept so unbind can remove the click listener from the same view instance.
   */
  private View viewProcediStep3;

  private View viewOtpNonArrivato;

  @UiThread
  public AttivazionePosteIDFragment_Step3_ViewBinding(final AttivazionePosteIDFragment_Step3 target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The description text is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btnProcedi_step3, "field 'btnProcedi_step3' and method 'Procedi_step3'");
    target.btnProcedi_step3 = Utils.castView(view, R.id.btnProcedi_step3, "field 'btnProcedi_step3'", Button.class);
    viewProcediStep3 = view;
    // The debouncing listener absorbs rapid repeated taps, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Procedi_step3();
      }
    });
    view = Utils.findRequiredView(source, R.id.otp_non_arrivato, "field 'otp_non_arrivato' and method 'ReinviaCodice'");
    target.otp_non_arrivato = Utils.castView(view, R.id.otp_non_arrivato, "field 'otp_non_arrivato'", TextView.class);
    viewOtpNonArrivato = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ReinviaCodice();
      }
    });
    // The code field has no click handler. It is only bound so the fragment and its validator can
    // read it.
    target.etActivationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'etActivationCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttivazionePosteIDFragment_Step3 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProcedi_step3 = null;
    target.otp_non_arrivato = null;
    target.etActivationCode = null;

    // Removing the listeners stops the views from holding the fragment through the click handlers.
    viewProcediStep3.setOnClickListener(null);
    viewProcediStep3 = null;
    viewOtpNonArrivato.setOnClickListener(null);
    viewOtpNonArrivato = null;
  }
}
