/*
 * Wires a MessagesFragment to its layout. The constructor finds a swipe-refresh container, a
 * header and a list by id and stores them in the fragment's fields, and unbind clears those fields
 * again. Each lookup fails at bind time if its id is missing or the view has a different type.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  @UiThread
  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header_2, "field 'header'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesFragment target = this.target;
    // A second unbind on the same binding throws here, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.header = null;
    target.recyclerView = null;
  }
}
