/*
 * Connects DetailActivityFragment to its layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and wires the two buttons to annullaRichiesta and
 * eseguiRichiesta. unbind undoes this by clearing the fields and listeners, and it may run only
 * once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.NonScrollListView;

public class DetailActivityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private DetailActivityFragment target;

  /**
   * Button views kept only so unbind can remove their click listeners.
   */
  private View viewCancel;
  private View viewSend;

  @UiThread
  public DetailActivityFragment_ViewBinding(final DetailActivityFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, with the quoted
    // field name in the message.
    target.mTransictionType = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTransictionType'", TextView.class);
    target.mToFrom = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'mToFrom'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ns_lv, "field 'mListView'", NonScrollListView.class);
    target.mContainerPending = Utils.findRequiredView(source, R.id.container_pending, "field 'mContainerPending'");
    View view;
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mButtonCancel' and method 'annullaRichiesta'");
    target.mButtonCancel = Utils.castView(view, R.id.bt_delete, "field 'mButtonCancel'", Button.class);
    viewCancel = view;
    // A debouncing listener drops clicks that follow too closely, so a rapid double tap starts one
    // cancel rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.annullaRichiesta();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mButtonSend' and method 'eseguiRichiesta'");
    target.mButtonSend = Utils.castView(view, R.id.bt_send, "field 'mButtonSend'", Button.class);
    viewSend = view;
    // Same debouncing for send, so one tap starts only one challenge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eseguiRichiesta();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivityFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransictionType = null;
    target.mToFrom = null;
    target.mDate = null;
    target.mPrice = null;
    target.mDesc = null;
    target.mState = null;
    target.mListView = null;
    target.mContainerPending = null;
    target.mButtonCancel = null;
    target.mButtonSend = null;

    // Listeners are removed so the views no longer reach the fragment through them.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
