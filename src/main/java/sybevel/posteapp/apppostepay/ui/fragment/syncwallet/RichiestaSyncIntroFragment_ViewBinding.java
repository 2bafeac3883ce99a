/*
 * Connects the plain intro fragment's layout: nonOra becomes a field and bt_inizia's click calls
 * btIniziaOnClick. Views are required, and ButterKnife's Utils throws if one is missing. unbind
 * clears the field and the listener, and it may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;

public class RichiestaSyncIntroFragment_ViewBinding implements Unbinder {
  private RichiestaSyncIntroFragment target;

  /**
   * Kept so unbind can remove the listener from bt_inizia.
   */
  private View btIniziaView;

  @UiThread
  public RichiestaSyncIntroFragment_ViewBinding(final RichiestaSyncIntroFragment target,
      View source) {
    this.target = target;

    View view;
    target.nonOra = Utils.findRequiredViewAsType(source, R.id.bt_non_ora, "field 'nonOra'", CustomDrawMeButton.class);
    view = Utils.findRequiredView(source, R.id.bt_inizia, "method 'btIniziaOnClick'");
    btIniziaView = view;
    // The debouncing listener swallows quick repeat taps, so the fragment replacement is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btIniziaOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichiestaSyncIntroFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nonOra = null;

    btIniziaView.setOnClickListener(null);
    btIniziaView = null;
  }
}
