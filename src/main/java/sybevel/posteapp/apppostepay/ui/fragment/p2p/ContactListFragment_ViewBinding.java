/*
 * Binds ContactListFragment's six view fields to the views with matching ids in the given source
 * view and clears them again on unbind. findRequiredViewAsType throws when an id is missing or its
 * view has another type, so the layout must contain all six.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;

public class ContactListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, so a second unbind throws.
   */
  private ContactListFragment target;

  @UiThread
  public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", RefreshHeaderView.class);
    target.mtesto_no_contacts = Utils.findRequiredViewAsType(source, R.id.testo_no_contacts, "field 'mtesto_no_contacts'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'image'", ImageView.class);
    target.mrl_rubrica_empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mrl_rubrica_empty'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared before the views are released.
    ContactListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null; fragment code running later must not touch them.
    target.mSwipeToLoadLayout = null;
    target.mRefreshHeader = null;
    target.mtesto_no_contacts = null;
    target.image = null;
    target.mrl_rubrica_empty = null;
    target.mListView = null;
  }
}
