/*
 * Connects the fragment's annotated fields to their views and routes delete-button clicks to
 * onDeleteClick, through a debouncing listener. The constructor fills every field, and a missing
 * or wrongly typed view throws. unbind clears them all and may be called only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.NonScrollListView;

public class DetailMessageFragment_ViewBinding implements Unbinder {
  private DetailMessageFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View deleteButton;

  @UiThread
  public DetailMessageFragment_ViewBinding(final DetailMessageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view or the view has another type;
    // the quoted text names the field in that error.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mHour'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.wv_message, "field 'mMessage'", WebView.class);
    target.mEpm = Utils.findRequiredViewAsType(source, R.id.tv_epm, "field 'mEpm'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ns_lv, "field 'mListView'", NonScrollListView.class);
    target.mLLAttachments = Utils.findRequiredViewAsType(source, R.id.ll_attachments, "field 'mLLAttachments'", LinearLayout.class);
    target.ll_all_detail_fragment = Utils.findRequiredViewAsType(source, R.id.ll_all_detail_fragment, "field 'll_all_detail_fragment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onDeleteClick'");
    deleteButton = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap sends a single
    // delete request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMessageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mHour = null;
    target.mType = null;
    target.mTitle = null;
    target.mMessage = null;
    target.mEpm = null;
    target.mListView = null;
    target.mLLAttachments = null;
    target.ll_all_detail_fragment = null;

    // Removing the listener stops a later click from reaching the released fragment.
    deleteButton.setOnClickListener(null);
    deleteButton = null;
  }
}
