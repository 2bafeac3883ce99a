/*
 * Binds DetailInfoFragment's text views, pending container and two buttons, and routes button
 * clicks to eseguiRichiesta and rifiutaRichiesta. Each lookup fails with the quoted field
 * description if the id is missing or the type differs. The button views are kept so unbind can
 * remove the click listeners set here.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class DetailInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private DetailInfoFragment target;

  private View sendButtonView;

  private View deleteButtonView;

  @UiThread
  public DetailInfoFragment_ViewBinding(final DetailInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitle'", TextView.class);
    target.mContainerPending = Utils.findRequiredView(source, R.id.container_pending, "field 'mContainerPending'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mButtonSend' and method 'eseguiRichiesta'");
    target.mButtonSend = Utils.castView(view, R.id.bt_send, "field 'mButtonSend'", Button.class);
    sendButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on debounced views until the
    // current click's frame has passed, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eseguiRichiesta();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mButtonDelete' and method 'rifiutaRichiesta'");
    target.mButtonDelete = Utils.castView(view, R.id.bt_delete, "field 'mButtonDelete'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rifiutaRichiesta();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the old view hierarchy.
    target.mTitle = null;
    target.mDesc = null;
    target.mSubtitle = null;
    target.mContainerPending = null;
    target.mButtonSend = null;
    target.mButtonDelete = null;

    // Clearing the listeners stops clicks from reaching the fragment after unbind.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
