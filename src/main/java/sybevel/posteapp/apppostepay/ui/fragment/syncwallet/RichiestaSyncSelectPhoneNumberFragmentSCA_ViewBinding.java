/*
 * Binds the header text and the phone-number RecyclerView of the SCA number-selection fragment,
 * and clears them on unbind. Both views are required, and ButterKnife's Utils throws if either is
 * missing or has the wrong type. This class sets no click listeners; row taps are handled by the
 * fragment itself.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class RichiestaSyncSelectPhoneNumberFragmentSCA_ViewBinding implements Unbinder {
  private RichiestaSyncSelectPhoneNumberFragmentSCA target;

  @UiThread
  public RichiestaSyncSelectPhoneNumberFragmentSCA_ViewBinding(RichiestaSyncSelectPhoneNumberFragmentSCA target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_msg_header2, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone_numbers, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichiestaSyncSelectPhoneNumberFragmentSCA target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
