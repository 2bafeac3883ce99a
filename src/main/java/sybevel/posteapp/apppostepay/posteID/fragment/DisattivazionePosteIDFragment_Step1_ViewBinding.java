/*
 * Binds DisattivazionePosteIDFragment_Step1's proceed button into buttonProcedi_step1 and sends
 * its debounced clicks to procedi_destep1. unbind may run only once and clears both the field and
 * the click listener.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class DisattivazionePosteIDFragment_Step1_ViewBinding implements Unbinder {
  private DisattivazionePosteIDFragment_Step1 target;

  private View viewBtProcediDestep1;

  @UiThread
  public DisattivazionePosteIDFragment_Step1_ViewBinding(
      final DisattivazionePosteIDFragment_Step1 target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException quoting this description, and castView throws the
    // same way if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btProcedi_destep1, "field 'buttonProcedi_step1' and method 'procedi_destep1'");
    target.buttonProcedi_step1 = Utils.castView(view, R.id.btProcedi_destep1, "field 'buttonProcedi_step1'", Button.class);
    viewBtProcediDestep1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.procedi_destep1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisattivazionePosteIDFragment_Step1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonProcedi_step1 = null;

    // The listener is removed through the stored view because the target field was nulled just
    // above.
    viewBtProcediDestep1.setOnClickListener(null);
    viewBtProcediDestep1 = null;
  }
}
