/*
 * Binds ContactPostepayListFragment's five view fields to the views with matching ids in the given
 * source view and clears them on unbind. Each lookup throws when its id is missing or the view has
 * another type, so the layout must provide all five.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;

public class ContactPostepayListFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind, so a second unbind throws.
   */
  private ContactPostepayListFragment target;

  @UiThread
  public ContactPostepayListFragment_ViewBinding(ContactPostepayListFragment target,
      View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", RefreshHeaderView.class);
    target.mrl_rubrica_empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mrl_rubrica_empty'", LinearLayout.class);
    target.mtesto_no_contacts = Utils.findRequiredViewAsType(source, R.id.testo_no_contacts, "field 'mtesto_no_contacts'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactPostepayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves every bound field null; fragment code running after unbind must not touch them.
    target.mSwipeToLoadLayout = null;
    target.mRefreshHeader = null;
    target.mrl_rubrica_empty = null;
    target.mtesto_no_contacts = null;
    target.mListView = null;
  }
}
