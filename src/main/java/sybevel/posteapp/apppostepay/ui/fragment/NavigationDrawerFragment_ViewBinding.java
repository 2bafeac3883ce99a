/*
 * Connects a NavigationDrawerFragment to its inflated view by storing the menu container and app
 * list layouts in its fields. Each lookup throws if the id is absent or the view is not a
 * LinearLayout, and unbind nulls both fields.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  @UiThread
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.ll_menu_container, "field 'mMenuContainer'", LinearLayout.class);
    target.llAppsPoste = Utils.findRequiredViewAsType(source, R.id.ll_apps_poste, "field 'llAppsPoste'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuContainer = null;
    target.llAppsPoste = null;
  }
}
