/*
 * Connects AutorizzaSyncIntroFragment to its inflated layout by id. Each required view is looked
 * up and cast into a fragment field, and a missing or wrongly typed view throws. Two buttons get
 * separate no-argument handlers: bt_invia_richiesta calls buttonsOnClick and bt_contattaci calls
 * buttonsChangeDeviceOnClick. The button views are kept so unbind can detach those listeners after
 * it nulls the fragment fields.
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
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class AutorizzaSyncIntroFragment_ViewBinding implements Unbinder {
  private AutorizzaSyncIntroFragment target;

  /**
   * Held only so unbind can clear this button's click listener.
   */
  private View viewBtInviaRichiesta;

  private View viewBtContattaci;

  @UiThread
  public AutorizzaSyncIntroFragment_ViewBinding(final AutorizzaSyncIntroFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_invia_richiesta, "field 'mBtAutorizza' and method 'buttonsOnClick'");
    target.mBtAutorizza = Utils.castView(view, R.id.bt_invia_richiesta, "field 'mBtAutorizza'", CustomDrawMeButton.class);
    viewBtInviaRichiesta = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the SCA binding, the handler takes no argument, because each button here has its
        // own method.
        target.buttonsOnClick();
      }
    });
    // The layout id bt_contattaci fills the field mBtNega and is wired to
    // buttonsChangeDeviceOnClick.
    view = Utils.findRequiredView(source, R.id.bt_contattaci, "field 'mBtNega' and method 'buttonsChangeDeviceOnClick'");
    target.mBtNega = Utils.castView(view, R.id.bt_contattaci, "field 'mBtNega'", CustomDrawMeButton.class);
    viewBtContattaci = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonsChangeDeviceOnClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", CustomTextView.class);
    target.mTvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'mTvDesc2'", CustomTextView.class);
    target.mTvContattaci = Utils.findRequiredViewAsType(source, R.id.tv_contattaci, "field 'mTvContattaci'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutorizzaSyncIntroFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtAutorizza = null;
    target.mBtNega = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvDesc2 = null;
    target.mTvContattaci = null;

    viewBtInviaRichiesta.setOnClickListener(null);
    viewBtInviaRichiesta = null;
    viewBtContattaci.setOnClickListener(null);
    viewBtContattaci = null;
  }
}
