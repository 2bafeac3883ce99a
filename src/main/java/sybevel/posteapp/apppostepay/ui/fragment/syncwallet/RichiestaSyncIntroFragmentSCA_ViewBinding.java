/*
 * Connects the views of the SCA intro layout to the fragment's fields and click methods, and
 * undoes this on unbind. The constructor looks up each required view by id; ButterKnife's Utils
 * throws if a view is missing or has the wrong type, and the quoted text names the field or method
 * in that error. It also keeps the clickable views so that unbind can remove their listeners.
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

public class RichiestaSyncIntroFragmentSCA_ViewBinding implements Unbinder {
  private RichiestaSyncIntroFragmentSCA target;

  /**
   * Kept only so unbind can detach the start button's listener.
   */
  private View btIniziaView;

  private View linkView;

  @UiThread
  public RichiestaSyncIntroFragmentSCA_ViewBinding(final RichiestaSyncIntroFragmentSCA target,
      View source) {
    this.target = target;

    View view;
    target.nonOra = Utils.findRequiredViewAsType(source, R.id.bt_non_ora, "field 'nonOra'", CustomDrawMeButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'title'", CustomTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", CustomTextView.class);
    // tv_link is both a bound field and a click target, so it is looked up once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'link' and method 'bttv_link'");
    target.link = Utils.castView(view, R.id.tv_link, "field 'link'", CustomTextView.class);
    linkView = view;
    // Debouncing listeners drop rapid repeat taps, so bttv_link is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bttv_link();
      }
    });
    // bt_inizia has no field on the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.bt_inizia, "method 'btIniziaOnClick'");
    btIniziaView = view;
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
    RichiestaSyncIntroFragmentSCA target = this.target;
    // The target is read and cleared first, so a second unbind fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nonOra = null;
    target.title = null;
    target.desc = null;
    target.link = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    linkView.setOnClickListener(null);
    linkView = null;
    btIniziaView.setOnClickListener(null);
    btIniziaView = null;
  }
}
