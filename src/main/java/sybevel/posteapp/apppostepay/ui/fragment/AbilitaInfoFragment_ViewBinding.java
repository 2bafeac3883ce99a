/*
 * Connects AbilitaInfoFragment's view fields and its yellow-button click handler to the inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source and fails at once
 * if one is missing or has the wrong type. Only bt_yellow gets a listener, so its view is kept in
 * a field for unbind to detach.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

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

public class AbilitaInfoFragment_ViewBinding implements Unbinder {
  private AbilitaInfoFragment target;

  private View mBtYellowView;

  @UiThread
  public AbilitaInfoFragment_ViewBinding(final AbilitaInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvTitle'", CustomTextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_subtitle, "field 'mTvSubTitle'", CustomTextView.class);
    target.mBtStrokeBlack = Utils.findRequiredViewAsType(source, R.id.bt_strokeblack, "field 'mBtStrokeBlack'", CustomDrawMeButton.class);
    view = Utils.findRequiredView(source, R.id.bt_yellow, "field 'mBtYellow' and method 'onButtonsClickListener'");
    target.mBtYellow = Utils.castView(view, R.id.bt_yellow, "field 'mBtYellow'", CustomDrawMeButton.class);
    mBtYellowView = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier one is still being
    // dispatched, so a quick double tap reaches onButtonsClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onButtonsClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbilitaInfoFragment target = this.target;
    // target serves as the bound flag: the first call clears it, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mBtStrokeBlack = null;
    target.mBtYellow = null;

    // The anonymous listener refers to target, so clearing it removes that reference from the
    // button view.
    mBtYellowView.setOnClickListener(null);
    mBtYellowView = null;
  }
}
