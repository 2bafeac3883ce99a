/*
 * Connects a ScontiCategorieFragment to its inflated views. The constructor finds the header, the
 * reset button and the list inside the source view and assigns them to the fragment's fields. It
 * also routes reset-button clicks to resetta, and unbind undoes all of this.
 */
package sybevel.posteapp.apppostepay.ui.fragment.sconti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class ScontiCategorieFragment_ViewBinding implements Unbinder {
  private ScontiCategorieFragment target;

  private View resetView;

  @UiThread
  public ScontiCategorieFragment_ViewBinding(final ScontiCategorieFragment target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    // One lookup serves both the mReset field and its click listener; findRequiredView throws if
    // the id is absent, naming the member in its message.
    view = Utils.findRequiredView(source, R.id.bt_reset_filtri_sconti, "field 'mReset' and method 'resetta'");
    target.mReset = Utils.castView(view, R.id.bt_reset_filtri_sconti, "field 'mReset'", Button.class);
    // Kept so that unbind can still detach the listener after the fragment's field has been
    // cleared.
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetta();
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScontiCategorieFragment target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mReset = null;
    target.mList = null;

    resetView.setOnClickListener(null);
    resetView = null;
  }
}
