/*
 * ButterKnife binder for SaldoListaScontiFragment. The constructor stores seven required views in
 * the fragment's fields and throws if an id is missing, and it attaches no listeners. unbind nulls
 * those same fields.
 */
package sybevel.posteapp.apppostepay.ui.fragment.sconti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.swipetoload.RefreshHeaderView;

public class SaldoListaScontiFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that cleared state is the guard against a second unbind.
   */
  private SaldoListaScontiFragment target;

  @UiThread
  public SaldoListaScontiFragment_ViewBinding(SaldoListaScontiFragment target, View source) {
    this.target = target;

    target.mScontoRaggiunto = Utils.findRequiredViewAsType(source, R.id.tv_sconto_raggiunto, "field 'mScontoRaggiunto'", TextView.class);
    target.mScontoAccreditati = Utils.findRequiredViewAsType(source, R.id.tv_sconto_accreditati, "field 'mScontoAccreditati'", TextView.class);
    target.mScontoPeriodo = Utils.findRequiredViewAsType(source, R.id.tv_sconto_periodo, "field 'mScontoPeriodo'", TextView.class);
    target.mProgressSconti = Utils.findRequiredViewAsType(source, R.id.progressBar_sconti, "field 'mProgressSconti'", ProgressBar.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mRefreshHeader'", RefreshHeaderView.class);
    target.mSwipeList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeList'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout_sconti, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaldoListaScontiFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScontoRaggiunto = null;
    target.mScontoAccreditati = null;
    target.mScontoPeriodo = null;
    target.mProgressSconti = null;
    target.mRefreshHeader = null;
    target.mSwipeList = null;
    target.mSwipeToLoadLayout = null;
  }
}
