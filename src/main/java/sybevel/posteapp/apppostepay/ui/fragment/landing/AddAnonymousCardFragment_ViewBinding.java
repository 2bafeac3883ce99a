/*
 * Connects AddAnonymousCardFragment's card view, hint text and next button to the inflated layout,
 * and sends clicks on the button to performNext. The constructor finds each view by id and type.
 * unbind clears the fields, removes the click listener and drops the target, so it can run only
 * once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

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

public class AddAnonymousCardFragment_ViewBinding implements Unbinder {
  private AddAnonymousCardFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's button field has been
   * nulled.
   */
  private View nextButtonView;

  @UiThread
  public AddAnonymousCardFragment_ViewBinding(final AddAnonymousCardFragment target, View source) {
    this.target = target;

    View view;
    target.mCreditCard = Utils.findRequiredViewAsType(source, R.id.cc_card, "field 'mCreditCard'", CreditCard.class);
    target.mInsertStep = Utils.findRequiredViewAsType(source, R.id.tv_insert_step_desc, "field 'mInsertStep'", TextView.class);
    // The button is looked up once and used both for the field and for the click listener, so the
    // error message names both uses.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mNextButton' and method 'performNext'");
    target.mNextButton = Utils.castView(view, R.id.bt_next, "field 'mNextButton'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap does not run performNext
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAnonymousCardFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditCard = null;
    target.mInsertStep = null;
    target.mNextButton = null;

    // Removing the listener stops clicks from reaching a fragment whose view fields are now null.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
