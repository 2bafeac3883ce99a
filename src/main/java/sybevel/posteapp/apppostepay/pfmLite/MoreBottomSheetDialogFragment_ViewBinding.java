/*
 * ButterKnife binding for MoreBottomSheetDialogFragment. The constructor finds the text view and
 * the share row in the source view, stores them in the fragment's fields, and routes debounced
 * clicks on the row to onItemClickListener. unbind undoes this exactly once by clearing the fields
 * and the click listener.
 */
package sybevel.posteapp.apppostepay.pfmLite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class MoreBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private MoreBottomSheetDialogFragment target;

  private View viewLlCondividi;

  @UiThread
  public MoreBottomSheetDialogFragment_ViewBinding(final MoreBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing from the layout, and the description
    // string names the field in that error.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_condividi, "field 'mLlCondividi' and method 'onItemClickListener'");
    target.mLlCondividi = view;
    viewLlCondividi = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers sharing only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreBottomSheetDialogFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mLlCondividi = null;

    // Removing the listener drops the anonymous click handler, which holds a reference back to the
    // fragment.
    viewLlCondividi.setOnClickListener(null);
    viewLlCondividi = null;
  }
}
