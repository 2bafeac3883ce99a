/*
 * Connects ConfirmInfoFragment's six view fields to the layout, sends bt_send clicks to
 * eseguiRichiesta and reverses both in unbind. Each lookup fails at once if its id is missing or
 * its view has another type, so the layout must contain all six ids.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ConfirmInfoFragment_ViewBinding implements Unbinder {
  private ConfirmInfoFragment target;

  private View mButtonSendView;

  @UiThread
  public ConfirmInfoFragment_ViewBinding(final ConfirmInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitle'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCode'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mButtonSend' and method 'eseguiRichiesta'");
    target.mButtonSend = Utils.castView(view, R.id.bt_send, "field 'mButtonSend'", Button.class);
    mButtonSendView = view;
    // The clicked view is dropped because eseguiRichiesta takes no parameters; the debouncing
    // listener ignores repeat taps during a dispatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.eseguiRichiesta();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmInfoFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mSubtitle = null;
    target.mCode = null;
    target.imageView = null;
    target.mButtonSend = null;

    // bt_send is the only view given a listener, so it is the only view kept and cleared here.
    mButtonSendView.setOnClickListener(null);
    mButtonSendView = null;
  }
}
