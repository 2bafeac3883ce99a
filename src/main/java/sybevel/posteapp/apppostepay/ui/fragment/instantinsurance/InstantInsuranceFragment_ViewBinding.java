/*
 * Connects InstantInsuranceFragment to its views. The constructor assigns tv_desc and sends
 * debounced clicks on continuaBT to continuaClick. unbind nulls the field and removes the click
 * listener. It clears target first, so calling it a second time throws IllegalStateException
 * instead of touching views that are already released.
 */
package sybevel.posteapp.apppostepay.ui.fragment.instantinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class InstantInsuranceFragment_ViewBinding implements Unbinder {
  private InstantInsuranceFragment target;

  /**
   * Kept so that unbind can detach the listener from continuaBT.
   */
  private View viewContinua;

  @UiThread
  public InstantInsuranceFragment_ViewBinding(final InstantInsuranceFragment target, View source) {
    this.target = target;

    View view;
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.continuaBT, "method 'continuaClick'");
    viewContinua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstantInsuranceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;

    viewContinua.setOnClickListener(null);
    viewContinua = null;
  }
}
