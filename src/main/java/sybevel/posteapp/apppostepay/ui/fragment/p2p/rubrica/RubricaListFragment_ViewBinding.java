/*
 * Binds RubricaListFragment's list view and the android.R.id.empty view, which the fragment sets
 * as the list's empty view; unbind clears both fields, and a second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p.rubrica;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RubricaListFragment_ViewBinding implements Unbinder {
  private RubricaListFragment target;

  @UiThread
  public RubricaListFragment_ViewBinding(RubricaListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mrl_rubrica_empty = Utils.findRequiredView(source, android.R.id.empty, "field 'mrl_rubrica_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RubricaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mrl_rubrica_empty = null;
  }
}
