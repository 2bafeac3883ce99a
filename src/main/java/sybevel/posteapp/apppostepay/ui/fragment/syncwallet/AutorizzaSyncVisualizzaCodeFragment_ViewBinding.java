/*
 * Gives AutorizzaSyncVisualizzaCodeFragment its title and QR image views by id and routes bt_close
 * clicks to btnCloseOnClick. Required views that are missing or of the wrong type make the
 * constructor throw. unbind clears both fields and the listener, and a repeat call throws
 * IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncVisualizzaCodeFragment_ViewBinding implements Unbinder {
  private AutorizzaSyncVisualizzaCodeFragment target;

  /**
   * Held only so the close listener can be removed in unbind, since the fragment keeps no field
   * for this button.
   */
  private View viewBtClose;

  @UiThread
  public AutorizzaSyncVisualizzaCodeFragment_ViewBinding(
      final AutorizzaSyncVisualizzaCodeFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrCode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'btnCloseOnClick'");
    viewBtClose = view;
    // A debounced listener, so two quick taps trigger btnCloseOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnCloseOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutorizzaSyncVisualizzaCodeFragment target = this.target;
    // Null here means unbind has already cleared everything, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvQrCode = null;

    viewBtClose.setOnClickListener(null);
    viewBtClose = null;
  }
}
