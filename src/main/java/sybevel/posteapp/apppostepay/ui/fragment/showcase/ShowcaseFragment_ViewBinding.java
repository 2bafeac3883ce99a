/*
 * Binds the ShowcaseFragment's pager and tab layout by id; each lookup throws if the id is missing
 * or the view has the wrong type. unbind clears both fields and, because it nulls target first,
 * throws if called a second time.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;

public class ShowcaseFragment_ViewBinding implements Unbinder {
  private ShowcaseFragment target;

  @UiThread
  public ShowcaseFragment_ViewBinding(ShowcaseFragment target, View source) {
    this.target = target;

    // The view must be a NonSwipeableViewPager to match the field the fragment declares.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowcaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
