/*
 * Connects CreateAliasWalletFragment's three views to the layout. It routes the send and tooltip
 * clicks to btSend and mIBTooltipClick, and forwards every text change in the confirm field to
 * onTextChangesOnConfirmNumber. Each view that gets a listener is kept in a field, along with the
 * TextWatcher. This lets unbind detach exactly what the constructor attached before it clears the
 * fragment's fields.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class CreateAliasWalletFragment_ViewBinding implements Unbinder {
  private CreateAliasWalletFragment target;

  private View mSendOtpView;

  private View mIBTooltipView;

  private View mConfirmNumberView;

  private TextWatcher textWatcher;

  @UiThread
  public CreateAliasWalletFragment_ViewBinding(final CreateAliasWalletFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.send_otp_bt, "field 'mSendOtp' and method 'btSend'");
    target.mSendOtp = Utils.castView(view, R.id.send_otp_bt, "field 'mSendOtp'", Button.class);
    mSendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.btSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tooltip, "field 'mIBTooltip' and method 'mIBTooltipClick'");
    target.mIBTooltip = Utils.castView(view, R.id.iv_tooltip, "field 'mIBTooltip'", ImageButton.class);
    mIBTooltipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.mIBTooltipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_confirm_number, "field 'mConfirmNumber' and method 'onTextChangesOnConfirmNumber'");
    target.mConfirmNumber = Utils.castView(view, R.id.et_confirm_number, "field 'mConfirmNumber'", EditText.class);
    mConfirmNumberView = view;
    // Only onTextChanged is forwarded and the before and after callbacks stay empty, so the
    // fragment is notified once per edit.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangesOnConfirmNumber();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAliasWalletFragment target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendOtp = null;
    target.mIBTooltip = null;
    target.mConfirmNumber = null;

    mSendOtpView.setOnClickListener(null);
    mSendOtpView = null;
    mIBTooltipView.setOnClickListener(null);
    mIBTooltipView = null;
    ((TextView) mConfirmNumberView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    mConfirmNumberView = null;
  }
}
