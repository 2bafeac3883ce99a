/*
 * Wires bt_close in RichiestaSyncDispositivoAltroFragment to clickHoFatto through a debouncing
 * listener, so rapid repeat taps do not trigger several back presses. unbind detaches the
 * listener, and a second unbind throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RichiestaSyncDispositivoAltroFragment_ViewBinding implements Unbinder {
  private RichiestaSyncDispositivoAltroFragment target;

  private View closeView;

  @UiThread
  public RichiestaSyncDispositivoAltroFragment_ViewBinding(
      final RichiestaSyncDispositivoAltroFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming clickHoFatto if the layout lacks bt_close.
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'clickHoFatto'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHoFatto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener keeps the view from calling into the fragment after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
