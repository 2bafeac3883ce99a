/*
 * Connects NotificheSogliaMinimaFragment's fields and click methods to its layout. It finds the
 * title and amount field. The minus and plus images are stored in fields and call togli and
 * aggiungi, and the root view calls clickRoot. The click handlers are ButterKnife debouncing
 * listeners, which drop rapid repeat clicks. unbind clears the fields, removes the three listeners
 * and drops the target, and can be called once.
 */
package sybevel.posteapp.apppostepay.pfmLite.notifiche;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomEditText;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class NotificheSogliaMinimaFragment_ViewBinding implements Unbinder {
  private NotificheSogliaMinimaFragment target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View menoView;

  private View piuView;

  private View rootView;

  @UiThread
  public NotificheSogliaMinimaFragment_ViewBinding(final NotificheSogliaMinimaFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_generic, "field 'mTvTitle'", CustomTextView.class);
    target.mTvCifra = Utils.findRequiredViewAsType(source, R.id.tv_cifra, "field 'mTvCifra'", CustomEditText.class);

    // findRequiredView throws if the id is absent; castView then checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.im_meno, "field 'mMeno' and method 'togli'");
    target.mMeno = Utils.castView(view, R.id.im_meno, "field 'mMeno'", ImageView.class);
    menoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.togli();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_piu, "field 'mPiu' and method 'aggiungi'");
    target.mPiu = Utils.castView(view, R.id.im_piu, "field 'mPiu'", ImageView.class);
    piuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.aggiungi();
      }
    });
    // The root view has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.root, "method 'clickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.clickRoot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificheSogliaMinimaFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCifra = null;
    target.mMeno = null;
    target.mPiu = null;

    // Removing the listeners stops these views calling into the fragment after unbind.
    menoView.setOnClickListener(null);
    menoView = null;
    piuView.setOnClickListener(null);
    piuView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
