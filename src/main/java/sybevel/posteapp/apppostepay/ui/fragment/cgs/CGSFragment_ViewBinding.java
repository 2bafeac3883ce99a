/*
 * Connects CGSFragment to its views. The constructor finds bt_next and list in the given root,
 * assigns mButtonNext and mList, and sends debounced clicks on bt_next to btNextClick. unbind
 * reverses this by nulling both fields and removing the listener. Because it clears target first,
 * a second unbind call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.cgs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class CGSFragment_ViewBinding implements Unbinder {
  private CGSFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewBtNext;

  @UiThread
  public CGSFragment_ViewBinding(final CGSFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mButtonNext' and method 'btNextClick'");
    target.mButtonNext = Utils.castView(view, R.id.bt_next, "field 'mButtonNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btNextClick();
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CGSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonNext = null;
    target.mList = null;

    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
