/*
 * Connects the fragment's annotated fields and handlers to its layout: it looks up each required
 * view by id, assigns the fields and forwards clicks and text changes to the fragment's methods.
 * The views and listeners are also kept here, so unbind can detach each listener and null the
 * fragment's view fields. Unbind works once; a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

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

public class InsertOTPFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a repeated call.
   */
  private InsertOTPFragment target;

  /**
   * Views and watchers are kept so unbind removes exactly the listeners added in the constructor.
   */
  private View tooltipView;
  private TextWatcher confirmNumberWatcher;
  private View confirmNumberView;
  private TextWatcher aliasWatcher;
  private View aliasView;
  private View resendView;
  private View sendView;

  @UiThread
  public InsertOTPFragment_ViewBinding(final InsertOTPFragment fragment, View source) {
    target = fragment;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_tooltip, "field 'mIBTooltip' and method 'mIBTooltipClick'");
    fragment.mIBTooltip = Utils.castView(view, R.id.iv_tooltip, "field 'mIBTooltip'", ImageButton.class);
    tooltipView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap opens one tooltip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.mIBTooltipClick();
      }
    });
    fragment.title = Utils.findRequiredViewAsType(source, R.id.tv_msg_header2, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_confirm_number, "field 'mConfirmNumber' and method 'onTextChangesOnConfirmNumber'");
    fragment.mConfirmNumber = Utils.castView(view, R.id.et_confirm_number, "field 'mConfirmNumber'", EditText.class);
    confirmNumberView = view;
    // Only onTextChanged forwards; text set from code, such as OTP extras or the SMS listener,
    // also triggers it.
    confirmNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onTextChangesOnConfirmNumber();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmNumberWatcher);
    view = Utils.findRequiredView(source, R.id.et_alias, "field 'mAlias' and method 'onTextChangesOnAlias'");
    fragment.mAlias = Utils.castView(view, R.id.et_alias, "field 'mAlias'", EditText.class);
    aliasView = view;
    aliasWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onTextChangesOnAlias();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(aliasWatcher);
    fragment.createAlias = Utils.findRequiredViewAsType(source, R.id.ll_create_alias, "field 'createAlias'", LinearLayout.class);
    fragment.suggestedAlias = Utils.findRequiredViewAsType(source, R.id.ll_suggested_alias, "field 'suggestedAlias'", LinearLayout.class);
    fragment.suggestedAliasContainer = Utils.findRequiredViewAsType(source, R.id.ll_suggested_alias_container, "field 'suggestedAliasContainer'", LinearLayout.class);
    // The resend and confirm views have no fragment field; they are held here only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.otp_non_arrivato_insert, "method 'btResendCoseClick'");
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.btResendCoseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm_poste_id, "method 'btSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.btSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertOTPFragment target = this.target;
    // Guards against a second unbind after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no reference to any bound view.
    target.mIBTooltip = null;
    target.title = null;
    target.mConfirmNumber = null;
    target.mAlias = null;
    target.createAlias = null;
    target.suggestedAlias = null;
    target.suggestedAliasContainer = null;

    // Each listener added in the constructor is removed from the same view it was attached to.
    tooltipView.setOnClickListener(null);
    tooltipView = null;
    ((TextView) confirmNumberView).removeTextChangedListener(confirmNumberWatcher);
    confirmNumberWatcher = null;
    confirmNumberView = null;
    ((TextView) aliasView).removeTextChangedListener(aliasWatcher);
    aliasWatcher = null;
    aliasView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
