/*
 * Binds four views of an IntroActivity to its fields and later clears them, following the
 * ButterKnife pattern: the constructor looks up each view by id inside the given source view, and
 * unbind nulls the same four fields.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so a layout
    // lacking any of these views fails at bind time.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_intro, "field 'mLogo'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.intro_pager, "field 'mViewPager'", ViewPager.class);
    target.mAccessButton = Utils.findRequiredViewAsType(source, R.id.access_bt, "field 'mAccessButton'", Button.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here with
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mViewPager = null;
    target.mAccessButton = null;
    target.rl_back = null;
  }
}
