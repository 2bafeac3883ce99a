/*
 * Binds OnboardingObbligatorioFragment's button and description views. The button's clicks go to
 * click() through a debouncing listener. unbind clears both fields and the button's listener, and
 * may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class OnboardingObbligatorioFragment_ViewBinding implements Unbinder {
  private OnboardingObbligatorioFragment target;

  private View viewSource;

  @UiThread
  public OnboardingObbligatorioFragment_ViewBinding(final OnboardingObbligatorioFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_attiva, "field 'mButtonAttiva' and method 'click'");
    target.mButtonAttiva = Utils.castView(view, R.id.bt_attiva, "field 'mButtonAttiva'", Button.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    // The description gets no listener, so unbind only nulls its field.
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingObbligatorioFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonAttiva = null;
    target.description = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
