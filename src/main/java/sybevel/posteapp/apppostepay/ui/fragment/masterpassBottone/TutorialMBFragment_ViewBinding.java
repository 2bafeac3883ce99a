/*
 * Binds TutorialMBFragment's close image. It finds ib_close in the source view, stores it in the
 * fragment and sets a debouncing click listener that calls close(). unbind clears the field and
 * the listener, and it may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class TutorialMBFragment_ViewBinding implements Unbinder {
  private TutorialMBFragment target;

  private View viewIbClose;

  @UiThread
  public TutorialMBFragment_ViewBinding(final TutorialMBFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout has no ib_close. The next call casts the view to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ib_close' and method 'close'");
    target.ib_close = Utils.findRequiredViewAsType(view, R.id.ib_close, "field 'ib_close'", ImageView.class);
    viewIbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialMBFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_close = null;

    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
  }
}
