/*
 * Connects RichiestaSyncInsertOTPDisabilitaFragmentSCA to its layout. The constructor looks up
 * each required id in source, stores the view in the fragment's field, and attaches debouncing
 * click listeners that call the fragment's handler methods. unbind undoes this by setting the
 * fields and listeners to null. A second call to unbind throws IllegalStateException because
 * target is already null.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class RichiestaSyncInsertOTPDisabilitaFragmentSCA_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null value is what detects a second unbind.
   */
  private RichiestaSyncInsertOTPDisabilitaFragmentSCA target;

  /**
   * This and the next two view fields are kept only so unbind can remove their click listeners.
   */
  private View viewOtpNonArrivato;

  private View viewHelp;

  private View viewConfirm;

  @UiThread
  public RichiestaSyncInsertOTPDisabilitaFragmentSCA_ViewBinding(
      final RichiestaSyncInsertOTPDisabilitaFragmentSCA target, View source) {
    this.target = target;

    View view;
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_header2, "field 'mHeaderTitle'", CustomTextView.class);
    target.mEtOTPNumber = Utils.findRequiredViewAsType(source, R.id.et_codice_sicurezza, "field 'mEtOTPNumber'", EditText.class);
    // A single lookup serves both the mTvOtpNonArrivato field and the resend click handler. The
    // description string is used in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.otp_non_arrivato_insert, "field 'mTvOtpNonArrivato' and method 'onBtResendOTPClickListener'");
    target.mTvOtpNonArrivato = Utils.castView(view, R.id.otp_non_arrivato_insert, "field 'mTvOtpNonArrivato'", CustomTextView.class);
    viewOtpNonArrivato = view;
    // The debouncing listener drops a click that comes before the previous one is re-enabled, so a
    // fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtResendOTPClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onBtHelpClickListener'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", CustomTextView.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtHelpClickListener();
      }
    });
    // The confirm button gets a click handler but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.bt_confirm_poste_id, "method 'onBtSendClickListener'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtSendClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichiestaSyncInsertOTPDisabilitaFragmentSCA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.mHeaderTitle = null;
    target.mEtOTPNumber = null;
    target.mTvOtpNonArrivato = null;
    target.mTvHelp = null;

    viewOtpNonArrivato.setOnClickListener(null);
    viewOtpNonArrivato = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
