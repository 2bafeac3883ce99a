/*
 * Connects InfoConnectFragment's image and two text views by assigning them from the given root.
 * unbind nulls all three fields. Because unbind clears target first, a second call throws
 * IllegalStateException. No click listeners are set, so there is nothing else to release.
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

public class InfoConnectFragment_ViewBinding implements Unbinder {
  private InfoConnectFragment target;

  @UiThread
  public InfoConnectFragment_ViewBinding(InfoConnectFragment target, View source) {
    this.target = target;

    target.mTutorialStep = Utils.findRequiredViewAsType(source, R.id.iv_tutorial_step, "field 'mTutorialStep'", ImageView.class);
    target.mTutorialHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTutorialHeader'", TextView.class);
    target.mTutorialDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTutorialDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoConnectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTutorialStep = null;
    target.mTutorialHeader = null;
    target.mTutorialDescription = null;
  }
}
