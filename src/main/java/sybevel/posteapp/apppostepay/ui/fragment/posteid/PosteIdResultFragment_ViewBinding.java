/*
 * Connects the annotated view fields of PosteIdResultFragment to views in an inflated layout and
 * later releases them. The fragment's ButterKnife.bind call creates this object, and unbind undoes
 * the work exactly once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.posteid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class PosteIdResultFragment_ViewBinding implements Unbinder {
  private PosteIdResultFragment target;

  @UiThread
  public PosteIdResultFragment_ViewBinding(PosteIdResultFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or holds another view type; the
    // quoted string names the field in that error.
    target.mImageTransaction = Utils.findRequiredViewAsType(source, R.id.iv_transaction, "field 'mImageTransaction'", ImageView.class);
    target.mTransactionHeader = Utils.findRequiredViewAsType(source, R.id.tv_transaction_header, "field 'mTransactionHeader'", TextView.class);
    target.mTransactionDescription = Utils.findRequiredViewAsType(source, R.id.tv_transaction_description, "field 'mTransactionDescription'", TextView.class);
    target.mconfirm_transaction_base_layout = Utils.findRequiredViewAsType(source, R.id.confirm_transaction_base_layout, "field 'mconfirm_transaction_base_layout'", RelativeLayout.class);
    target.mtv_transaction_assistenza = Utils.findRequiredViewAsType(source, R.id.tv_transaction_assistenza, "field 'mtv_transaction_assistenza'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosteIdResultFragment target = this.target;
    // A second unbind call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
    target.mImageTransaction = null;
    target.mTransactionHeader = null;
    target.mTransactionDescription = null;
    target.mconfirm_transaction_base_layout = null;
    target.mtv_transaction_assistenza = null;
  }
}
