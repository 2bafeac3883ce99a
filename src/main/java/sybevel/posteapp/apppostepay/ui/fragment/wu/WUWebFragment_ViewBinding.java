/*
 * Finds the required WebView with id wuweb in the source view and stores it in the fragment's
 * wuweb field. unbind clears that field again, and throws if it is called a second time.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public final class WUWebFragment_ViewBinding implements Unbinder {
  private WUWebFragment target;

  @UiThread
  public WUWebFragment_ViewBinding(WUWebFragment target, View source) {
    this.target = target;

    target.wuweb = Utils.findRequiredViewAsType(source, R.id.wuweb, "field 'wuweb'", WebView.class);
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled before the fragment's field is cleared.
    WUWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wuweb = null;
  }
}
