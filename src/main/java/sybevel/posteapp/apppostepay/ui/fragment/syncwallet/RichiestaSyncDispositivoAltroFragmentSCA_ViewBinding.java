/*
 * Wires the bt_close view of RichiestaSyncDispositivoAltroFragmentSCA to its close method, and
 * unbind removes that wiring. The lookup throws if the layout has no bt_close. The debouncing
 * listener drops clicks that follow too soon after a handled one.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RichiestaSyncDispositivoAltroFragmentSCA_ViewBinding implements Unbinder {
  private RichiestaSyncDispositivoAltroFragmentSCA target;

  private View closeView;

  @UiThread
  public RichiestaSyncDispositivoAltroFragmentSCA_ViewBinding(
      final RichiestaSyncDispositivoAltroFragmentSCA target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops late clicks from reaching a fragment whose view is gone.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
