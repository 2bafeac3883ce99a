/*
 * Connects AliasCartaMBFragment to its layout. The constructor looks up the nickname field and the
 * save button, and routes save clicks to salva. unbind clears those references and the listener,
 * and may run only once: a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;

public class AliasCartaMBFragment_ViewBinding implements Unbinder {
  private AliasCartaMBFragment target;

  /**
   * The save button view is kept here so unbind can detach its click listener after the target's
   * fields are cleared.
   */
  private View viewSalva;

  @UiThread
  public AliasCartaMBFragment_ViewBinding(final AliasCartaMBFragment target, View source) {
    this.target = target;

    View view;
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.ptl_alias, "field 'mEtNickname'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_salva, "field 'mSalva' and method 'salva'");
    target.mSalva = Utils.castView(view, R.id.bt_salva, "field 'mSalva'", Button.class);
    viewSalva = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap starts validation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view_) {
        target.salva();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AliasCartaMBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickname = null;
    target.mSalva = null;

    viewSalva.setOnClickListener(null);
    viewSalva = null;
  }
}
