/*
 * Makes a tap on the summary screen's continue button call the fragment's button$app_release
 * method. The click listener is a DebouncingOnClickListener. unbind detaches that listener and
 * drops the fragment reference.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public final class WURiepilogoFragment_ViewBinding implements Unbinder {
  private WURiepilogoFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewButton;

  @UiThread
  public WURiepilogoFragment_ViewBinding(final WURiepilogoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_continua, "method 'button$app_release'");
    viewButton = view;
    // The debouncing listener ignores further taps until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
