/*
 * Binds an AutorizzaSyncAuthFragmentSCA to its layout. Three required views are cast into the
 * fragment's icon, title and description fields, and both buttons get debounced listeners that
 * pass the clicked view to the single buttonsOnClick handler. unbind nulls the fields, detaches
 * both listeners, and can run only once.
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
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncAuthFragmentSCA_ViewBinding implements Unbinder {
  private AutorizzaSyncAuthFragmentSCA target;

  private View viewContatta;

  private View viewChiudi;

  @UiThread
  public AutorizzaSyncAuthFragmentSCA_ViewBinding(final AutorizzaSyncAuthFragmentSCA target,
      View source) {
    this.target = target;

    View view;
    target.mIvIcona = Utils.findRequiredViewAsType(source, R.id.ivIcona, "field 'mIvIcona'", ImageView.class);
    target.mTvTitolo = Utils.findRequiredViewAsType(source, R.id.tv_transaction_header, "field 'mTvTitolo'", CustomTextView.class);
    target.mTvDescrizione = Utils.findRequiredViewAsType(source, R.id.tv_transaction_description, "field 'mTvDescrizione'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btnContatta, "method 'buttonsOnClick'");
    viewContatta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // castParam converts the clicked view to CustomDrawMeButton for the handler's parameter
        // and throws if it is another type; the handler then tells the buttons apart by id.
        target.buttonsOnClick(Utils.castParam(view, "doClick", 0, "buttonsOnClick", 0, CustomDrawMeButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChiudi, "method 'buttonsOnClick'");
    viewChiudi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buttonsOnClick(Utils.castParam(view, "doClick", 0, "buttonsOnClick", 0, CustomDrawMeButton.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutorizzaSyncAuthFragmentSCA target = this.target;
    // target is cleared first, so a second unbind throws here instead of reaching the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcona = null;
    target.mTvTitolo = null;
    target.mTvDescrizione = null;

    // Detaching the listener drops the fragment reference it captured through target.
    viewContatta.setOnClickListener(null);
    viewContatta = null;
    viewChiudi.setOnClickListener(null);
    viewChiudi = null;
  }
}
