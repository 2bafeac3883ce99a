/*
 * Connects ConfirmMBFragment's fields to its layout and its five buttons to their click handlers.
 * The constructor resolves each view by id and type, and keeps the clickable views so unbind can
 * later detach their listeners. Every lookup is required, so a layout missing one of these ids, or
 * holding the wrong view type, fails at binding time rather than later with a null field. unbind
 * clears the target's fields and the listeners once; a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ConfirmMBFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which is how a repeated unbind is detected.
   */
  private ConfirmMBFragment target;

  /**
   * The clickable views are held here, apart from the target's Button fields, so their listeners
   * can still be removed after those fields are cleared.
   */
  private View viewCloseOk;

  private View viewTryAgain;

  private View viewCloseTimeout;

  private View viewCloseDenied;

  private View viewCall;

  @UiThread
  public ConfirmMBFragment_ViewBinding(final ConfirmMBFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description when the id is missing or the view
    // has another type.
    target.mImageTransaction = Utils.findRequiredViewAsType(source, R.id.iv_checkout_transaction, "field 'mImageTransaction'", ImageView.class);
    target.mTransactionHeader = Utils.findRequiredViewAsType(source, R.id.tv_checkout_transaction_header, "field 'mTransactionHeader'", TextView.class);
    target.mTransactionDescription = Utils.findRequiredViewAsType(source, R.id.tv_checkout_transaction_description, "field 'mTransactionDescription'", TextView.class);
    target.mconfirm_transaction_base_layout = Utils.findRequiredViewAsType(source, R.id.confirm_checkout_transaction_base_layout, "field 'mconfirm_transaction_base_layout'", RelativeLayout.class);
    target.rl_ok = Utils.findRequiredViewAsType(source, R.id.container_bt_ok, "field 'rl_ok'", LinearLayout.class);
    // A single lookup serves both the field and the click handler. The description names both, so
    // a failure points at each of them.
    view = Utils.findRequiredView(source, R.id.bt_close_ok, "field 'mCloseOk' and method 'onClickClose'");
    target.mCloseOk = Utils.castView(view, R.id.bt_close_ok, "field 'mCloseOk'", Button.class);
    viewCloseOk = view;
    // The debounce ignores further clicks until the main thread has handled the first, so a double
    // tap runs closeFlow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view_) {
        target.onClickClose();
      }
    });
    // The retry button is always bound, even though updateResultView shows it only for
    // merchant-payment errors.
    view = Utils.findRequiredView(source, R.id.bt_try_again, "field 'bt_try_again' and method 'onClickRetry'");
    target.bt_try_again = Utils.castView(view, R.id.bt_try_again, "field 'bt_try_again'", Button.class);
    viewTryAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view_) {
        target.onClickRetry();
      }
    });
    target.rl_timeout = Utils.findRequiredViewAsType(source, R.id.container_bt_timeout, "field 'rl_timeout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_close_timeout, "field 'mCloseTimeout' and method 'onClickClose_2'");
    target.mCloseTimeout = Utils.castView(view, R.id.bt_close_timeout, "field 'mCloseTimeout'", Button.class);
    viewCloseTimeout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view_) {
        target.onClickClose_2();
      }
    });
    target.ll_denied = Utils.findRequiredViewAsType(source, R.id.container_bt_denied, "field 'll_denied'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_close_denied, "field 'mCloseDenied' and method 'onClickClose_3'");
    target.mCloseDenied = Utils.castView(view, R.id.bt_close_denied, "field 'mCloseDenied'", Button.class);
    viewCloseDenied = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view_) {
        target.onClickClose_3();
      }
    });
    target.mtv_transaction_assistenza = Utils.findRequiredViewAsType(source, R.id.tv_checkout_call_center, "field 'mtv_transaction_assistenza'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_call, "field 'mCallCallCenter' and method 'onClickCall'");
    target.mCallCallCenter = Utils.castView(view, R.id.bt_call, "field 'mCallCallCenter'", Button.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view_) {
        target.onClickCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmMBFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding on to a view hierarchy that has been
    // destroyed.
    target.mImageTransaction = null;
    target.mTransactionHeader = null;
    target.mTransactionDescription = null;
    target.mconfirm_transaction_base_layout = null;
    target.rl_ok = null;
    target.mCloseOk = null;
    target.bt_try_again = null;
    target.rl_timeout = null;
    target.mCloseTimeout = null;
    target.ll_denied = null;
    target.mCloseDenied = null;
    target.mtv_transaction_assistenza = null;
    target.mCallCallCenter = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // fragment.
    viewCloseOk.setOnClickListener(null);
    viewCloseOk = null;
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
    viewCloseTimeout.setOnClickListener(null);
    viewCloseTimeout = null;
    viewCloseDenied.setOnClickListener(null);
    viewCloseDenied = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
