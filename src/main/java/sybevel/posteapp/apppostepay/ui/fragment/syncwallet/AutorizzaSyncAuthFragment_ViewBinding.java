/*
 * Binds an AutorizzaSyncAuthFragment to its layout. The icon, title and description are looked up
 * and cast into the fragment's fields. Debounced listeners wire the close button to
 * buttonsCloseOnClick and the contact button to numeriUtili. unbind reverses this once, and a
 * second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncAuthFragment_ViewBinding implements Unbinder {
  private AutorizzaSyncAuthFragment target;

  private View viewChiudi;

  private View viewContatta;

  @UiThread
  public AutorizzaSyncAuthFragment_ViewBinding(final AutorizzaSyncAuthFragment target, View source) {
    this.target = target;

    View view;
    target.mIvIcona = Utils.findRequiredViewAsType(source, R.id.ivIcona, "field 'mIvIcona'", ImageView.class);
    target.mTvTitolo = Utils.findRequiredViewAsType(source, R.id.tv_transaction_header, "field 'mTvTitolo'", CustomTextView.class);
    target.mTvDescrizione = Utils.findRequiredViewAsType(source, R.id.tv_transaction_description, "field 'mTvDescrizione'", CustomTextView.class);
    // Each button gets its own listener that calls a method with no arguments, so no parameter
    // cast is needed.
    view = Utils.findRequiredView(source, R.id.btnChiudi, "method 'buttonsCloseOnClick'");
    viewChiudi = view;
    // The listener captures the final target parameter, not the field, so it would still call the
    // fragment after unbind nulls the field. Removing the listener in unbind is what stops that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buttonsCloseOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContatta, "method 'numeriUtili'");
    viewContatta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.numeriUtili();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutorizzaSyncAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcona = null;
    target.mTvTitolo = null;
    target.mTvDescrizione = null;

    viewChiudi.setOnClickListener(null);
    viewChiudi = null;
    viewContatta.setOnClickListener(null);
    viewContatta = null;
  }
}
