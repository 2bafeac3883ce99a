/*
 * Fills the four view fields of SimConnectFragment from the inflated layout by id, and clears them
 * again on unbind. findRequiredViewAsType fails when a view is absent or of another type, naming
 * the field in its message.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class SimConnectFragment_ViewBinding implements Unbinder {
  private SimConnectFragment target;

  @UiThread
  public SimConnectFragment_ViewBinding(SimConnectFragment target, View source) {
    this.target = target;

    target.rv_cards = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'rv_cards'", RecyclerView.class);
    target.mTvCredito = Utils.findRequiredViewAsType(source, R.id.tv_credito, "field 'mTvCredito'", CustomTextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimConnectFragment target = this.target;
    // Unbinding works once: target is nulled first, so a second call throws IllegalStateException.
    // The fields are then nulled so the fragment stops holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_cards = null;
    target.mTvCredito = null;
    target.mAppBar = null;
    target.mRoot = null;
  }
}
