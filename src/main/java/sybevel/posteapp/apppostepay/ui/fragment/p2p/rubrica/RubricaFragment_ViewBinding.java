/*
 * Binds RubricaFragment's pager, tab strip and header by id through ButterKnife, and clears them
 * again on unbind; none of these views gets a listener. A missing or wrongly typed view makes the
 * constructor throw.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.rubrica;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RubricaFragment_ViewBinding implements Unbinder {
  private RubricaFragment target;

  @UiThread
  public RubricaFragment_ViewBinding(RubricaFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RubricaFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mHeader = null;
  }
}
