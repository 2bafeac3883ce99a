/*
 * Connects an InsertOTPFragmentSCA to its layout and later undoes that link. The constructor finds
 * each view by id under the source root and stores it in the matching fragment field. It also
 * attaches click listeners or text watchers that call the fragment's handler methods. Views that
 * carry a listener, and the two watchers, are kept here as well, so unbind can detach exactly what
 * was attached. unbind works only once: it clears the target first, so a second call throws
 * IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.activatecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class InsertOTPFragmentSCA_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private InsertOTPFragmentSCA target;

  private View tooltipView;

  /**
   * removeTextChangedListener in unbind needs this same instance, so the watcher is stored rather
   * than created inline.
   */
  private TextWatcher confirmNumberTextWatcher;

  private View confirmNumberView;

  private TextWatcher aliasTextWatcher;

  private View aliasView;

  private View resendCodeView;

  private View sendView;

  @UiThread
  public InsertOTPFragmentSCA_ViewBinding(final InsertOTPFragmentSCA target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, this throws with the quoted field and method names in its
    // message, so a missing view fails at bind time and not on first use.
    view = Utils.findRequiredView(source, R.id.iv_tooltip, "field 'mIBTooltip' and method 'mIBTooltipClick'");
    target.mIBTooltip = Utils.castView(view, R.id.iv_tooltip, "field 'mIBTooltip'", ImageButton.class);
    tooltipView = view;
    // After one click on any debounced view, further clicks are ignored until the main thread runs
    // the posted re-enable, so a fast double tap calls mIBTooltipClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mIBTooltipClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_msg_header2, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_confirm_number, "field 'mConfirmNumber' and method 'onTextChangesOnConfirmNumber'");
    target.mConfirmNumber = Utils.castView(view, R.id.et_confirm_number, "field 'mConfirmNumber'", EditText.class);
    confirmNumberView = view;
    // Only onTextChanged forwards, on every edit whether typed or set in code. The handler takes
    // no arguments, so it must read mConfirmNumber itself.
    confirmNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesOnConfirmNumber();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_alias, "field 'mAlias' and method 'onTextChangesOnAlias'");
    target.mAlias = Utils.castView(view, R.id.et_alias, "field 'mAlias'", EditText.class);
    aliasView = view;
    aliasTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangesOnAlias();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(aliasTextWatcher);
    target.createAlias = Utils.findRequiredViewAsType(source, R.id.ll_create_alias, "field 'createAlias'", LinearLayout.class);
    target.suggestedAlias = Utils.findRequiredViewAsType(source, R.id.ll_suggested_alias, "field 'suggestedAlias'", LinearLayout.class);
    target.suggestedAliasContainer = Utils.findRequiredViewAsType(source, R.id.ll_suggested_alias_container, "field 'suggestedAliasContainer'", LinearLayout.class);
    // The resend and send views have no fragment field and only their clicks are bound, so the
    // references kept here are the only ones unbind can use.
    view = Utils.findRequiredView(source, R.id.otp_non_arrivato_insert, "method 'btResendCoseClick'");
    resendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btResendCoseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm_poste_id, "method 'btSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertOTPFragmentSCA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as used even if a later step fails.
    this.target = null;

    target.mIBTooltip = null;
    target.title = null;
    target.mConfirmNumber = null;
    target.mAlias = null;
    target.createAlias = null;
    target.suggestedAlias = null;
    target.suggestedAliasContainer = null;

    // Listeners are removed through the view references held here, because the fragment fields
    // were just set to null.
    tooltipView.setOnClickListener(null);
    tooltipView = null;
    ((TextView) confirmNumberView).removeTextChangedListener(confirmNumberTextWatcher);
    confirmNumberTextWatcher = null;
    confirmNumberView = null;
    ((TextView) aliasView).removeTextChangedListener(aliasTextWatcher);
    aliasTextWatcher = null;
    aliasView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
