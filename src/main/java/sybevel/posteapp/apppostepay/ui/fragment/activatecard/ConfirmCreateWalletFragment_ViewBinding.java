/*
 * Connects the wallet confirmation fragment's root layout, image, header, description and two
 * buttons to its fields. The buttons' taps go to onClickNewPayment and onClickClose. Every lookup
 * is required, so a layout without one of these ids fails when the binding is created. Unbind
 * reverses the assignments and detaches both listeners, and a second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.activatecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ConfirmCreateWalletFragment_ViewBinding implements Unbinder {
  private ConfirmCreateWalletFragment target;

  /**
   * The two button fields are kept only so unbind can remove their listeners.
   */
  private View viewNewPayment;

  private View viewClose;

  @UiThread
  public ConfirmCreateWalletFragment_ViewBinding(final ConfirmCreateWalletFragment target,
      View source) {
    this.target = target;

    View view;
    // The root layout is bound so loadUI can change the screen's background color.
    target.confirm_create_wallet_root = Utils.findRequiredViewAsType(source, R.id.confirm_create_wallet_root, "field 'confirm_create_wallet_root'", ConstraintLayout.class);
    target.mImageTransaction = Utils.findRequiredViewAsType(source, R.id.iv_transaction, "field 'mImageTransaction'", ImageView.class);
    target.mTransactionHeader = Utils.findRequiredViewAsType(source, R.id.tv_transaction_header, "field 'mTransactionHeader'", TextView.class);
    target.mTransactionDescription = Utils.findRequiredViewAsType(source, R.id.tv_transaction_description, "field 'mTransactionDescription'", TextView.class);
    // The same view fills mNewPaymentButton and receives the new-payment listener, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.bt_new_payment, "field 'mNewPaymentButton' and method 'onClickNewPayment'");
    target.mNewPaymentButton = Utils.castView(view, R.id.bt_new_payment, "field 'mNewPaymentButton'", Button.class);
    viewNewPayment = view;
    // Debouncing stops a double tap from starting two chained wallet and card-list loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNewPayment();
      }
    });
    // Close follows the same pattern: one lookup both fills the field and gets the onClickClose
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'mCloseButton' and method 'onClickClose'");
    target.mCloseButton = Utils.castView(view, R.id.bt_close, "field 'mCloseButton'", Button.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCreateWalletFragment target = this.target;
    // A null target means unbind already ran, so the call throws rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_create_wallet_root = null;
    target.mImageTransaction = null;
    target.mTransactionHeader = null;
    target.mTransactionDescription = null;
    target.mNewPaymentButton = null;
    target.mCloseButton = null;

    // Clearing both listeners drops the anonymous classes' references to the fragment.
    viewNewPayment.setOnClickListener(null);
    viewNewPayment = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
