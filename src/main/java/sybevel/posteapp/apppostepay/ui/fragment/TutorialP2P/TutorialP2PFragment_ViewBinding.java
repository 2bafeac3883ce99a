/*
 * ButterKnife binding for TutorialP2PFragment. The constructor looks up the three views by id in
 * the given root and assigns them to the fragment's fields, and unbind sets those fields back to
 * null.
 */
package sybevel.posteapp.apppostepay.ui.fragment.TutorialP2P;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class TutorialP2PFragment_ViewBinding implements Unbinder {
  private TutorialP2PFragment target;

  @UiThread
  public TutorialP2PFragment_ViewBinding(TutorialP2PFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field name appears in
    // the error message.
    target.iv_tutorial_P2P_step = Utils.findRequiredViewAsType(source, R.id.iv_tutorial_P2P_step, "field 'iv_tutorial_P2P_step'", ImageView.class);
    target.tv_P2P_header = Utils.findRequiredViewAsType(source, R.id.tv_P2P_header, "field 'tv_P2P_header'", TextView.class);
    target.tv_P2P_description = Utils.findRequiredViewAsType(source, R.id.tv_P2P_description, "field 'tv_P2P_description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialP2PFragment target = this.target;
    // A second call to unbind throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tutorial_P2P_step = null;
    target.tv_P2P_header = null;
    target.tv_P2P_description = null;
  }
}
