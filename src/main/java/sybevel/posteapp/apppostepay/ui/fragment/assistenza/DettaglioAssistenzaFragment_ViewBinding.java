/*
 * Binds the fragment's el_faq field to the AnimatedExpandableListview with id el_faq in the source
 * view, throwing if that view is missing or of another type. unbind clears the field and the
 * stored target, so a second call finds the target null and throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.assistenza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.AnimatedExpandableListview;

public class DettaglioAssistenzaFragment_ViewBinding implements Unbinder {
  private sybevel.posteapp.apppostepay.ui.fragment.assistenza.DettaglioAssistenzaFragment target;

  @UiThread
  public DettaglioAssistenzaFragment_ViewBinding(sybevel.posteapp.apppostepay.ui.fragment.assistenza.DettaglioAssistenzaFragment target, View source) {
    this.target = target;

    target.el_faq = Utils.findRequiredViewAsType(source, R.id.el_faq, "field 'el_faq'", AnimatedExpandableListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    sybevel.posteapp.apppostepay.ui.fragment.assistenza.DettaglioAssistenzaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.el_faq = null;
  }
}
