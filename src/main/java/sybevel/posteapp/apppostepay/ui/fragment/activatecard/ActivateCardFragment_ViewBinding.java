/*
 * Binds the non-SCA card-activation fragment's card view, step text and next button to its fields,
 * and sends next-button taps to performNext. Unbind clears the fields and the listener, and it may
 * be called only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.activatecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;

public class ActivateCardFragment_ViewBinding implements Unbinder {
  private ActivateCardFragment target;

  /**
   * Kept only so unbind can detach the click listener set below.
   */
  private View viewNext;

  @UiThread
  public ActivateCardFragment_ViewBinding(final ActivateCardFragment target, View source) {
    this.target = target;

    View view;
    target.mCreditCard = Utils.findRequiredViewAsType(source, R.id.cc_card, "field 'mCreditCard'", CreditCard.class);
    target.mInsertStep = Utils.findRequiredViewAsType(source, R.id.tv_insert_step_desc, "field 'mInsertStep'", TextView.class);
    // The lookup and the cast are separate steps because the same view both fills mNextButton and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mNextButton' and method 'performNext'");
    target.mNextButton = Utils.castView(view, R.id.bt_next, "field 'mNextButton'", Button.class);
    viewNext = view;
    // Debounced so a double tap on next does not call performNext twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateCardFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditCard = null;
    target.mInsertStep = null;
    target.mNextButton = null;

    // Detaching the listener releases the captured fragment reference held by the anonymous
    // listener.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
