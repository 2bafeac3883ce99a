/*
 * Fills mTvTitle and mIvQrCode of AutorizzaSyncVisualizzaCodeFragmentSCA from the layout and
 * routes bt_close clicks to btnCloseOnClick. A missing or mistyped view makes the constructor
 * throw. unbind nulls both fields and the close listener, and throws IllegalStateException if it
 * has already run.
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

public class AutorizzaSyncVisualizzaCodeFragmentSCA_ViewBinding implements Unbinder {
  private AutorizzaSyncVisualizzaCodeFragmentSCA target;

  /**
   * bt_close has no field in the fragment. This reference exists only so unbind can detach the
   * listener.
   */
  private View viewBtClose;

  @UiThread
  public AutorizzaSyncVisualizzaCodeFragmentSCA_ViewBinding(
      final AutorizzaSyncVisualizzaCodeFragmentSCA target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrCode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'btnCloseOnClick'");
    viewBtClose = view;
    // Debouncing stops a fast double tap from calling finish twice.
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
    AutorizzaSyncVisualizzaCodeFragmentSCA target = this.target;
    // The fragment's onDestroyView calls unbind, so a second teardown of the same binding would
    // reach this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvQrCode = null;

    viewBtClose.setOnClickListener(null);
    viewBtClose = null;
  }
}
