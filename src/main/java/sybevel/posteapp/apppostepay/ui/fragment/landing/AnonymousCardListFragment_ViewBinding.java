/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor looks up each required view under source and assigns it,
 * casting it to the field's type and passing a field description for the error message. unbind
 * must run at most once per instance: it drops the target reference first, so a second call throws
 * IllegalStateException, and then nulls every bound field so that the fragment releases the views.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;

public class AnonymousCardListFragment_ViewBinding implements Unbinder {
  private AnonymousCardListFragment target;

  @UiThread
  public AnonymousCardListFragment_ViewBinding(AnonymousCardListFragment target, View source) {
    this.target = target;

    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'mCardNumber'", TextView.class);
    target.mCardNumber_lamia = Utils.findRequiredViewAsType(source, R.id.tv_card_number_la_mia, "field 'mCardNumber_lamia'", TextView.class);
    target.mBalanceAvailable = Utils.findRequiredViewAsType(source, R.id.tv_balance_available, "field 'mBalanceAvailable'", TextView.class);
    target.mBalanceCounting = Utils.findRequiredViewAsType(source, R.id.tv_balance_counting, "field 'mBalanceCounting'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mList'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", RefreshHeaderView.class);
    target.mEditFilter = Utils.findRequiredViewAsType(source, R.id.search_filter_text, "field 'mEditFilter'", EditText.class);
    // mContainerBadge is declared as a plain View, so no cast type is passed.
    target.mContainerBadge = Utils.findRequiredView(source, R.id.container_number_filter, "field 'mContainerBadge'");
    target.mBadgeCounter = Utils.findRequiredViewAsType(source, R.id.tv_filter_counter, "field 'mBadgeCounter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousCardListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardNumber = null;
    target.mCardNumber_lamia = null;
    target.mBalanceAvailable = null;
    target.mBalanceCounting = null;
    target.mList = null;
    target.mSwipeToLoadLayout = null;
    target.mRefreshHeader = null;
    target.mEditFilter = null;
    target.mContainerBadge = null;
    target.mBadgeCounter = null;
  }
}
