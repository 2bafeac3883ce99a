/*
 * Connects IntroFragment's three view fields to the views in its inflated layout and later clears
 * them. The constructor looks up each view by id and type, and unbind nulls the fields and drops
 * the target, so a second unbind throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTutorialStep = Utils.findRequiredViewAsType(source, R.id.iv_tutorial_step, "field 'mTutorialStep'", ImageView.class);
    target.mTutorialHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTutorialHeader'", TextView.class);
    target.mTutorialDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTutorialDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    // The target reference doubles as the bound flag, so a null here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTutorialStep = null;
    target.mTutorialHeader = null;
    target.mTutorialDescription = null;
  }
}
