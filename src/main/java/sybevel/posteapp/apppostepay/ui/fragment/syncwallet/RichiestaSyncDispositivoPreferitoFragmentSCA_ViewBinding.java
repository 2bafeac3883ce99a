/*
 * Connects RichiestaSyncDispositivoPreferitoFragmentSCA to its layout with ButterKnife. The
 * constructor stores two title text views into the target's fields and gives three views debounced
 * click listeners that all call buttonsOnClick. unbind undoes all of this and can run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.syncwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomFitTextView;

public class RichiestaSyncDispositivoPreferitoFragmentSCA_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private RichiestaSyncDispositivoPreferitoFragmentSCA target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View viewAutorizzaTitle;

  private View viewDisabilitaTitle;

  private View viewCambiaPreferito;

  @UiThread
  public RichiestaSyncDispositivoPreferitoFragmentSCA_ViewBinding(final RichiestaSyncDispositivoPreferitoFragmentSCA target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups take a description used in the error raised when a view id is
    // missing from the layout or has the wrong type.
    target.mTvAutorizzaTitle = Utils.findRequiredViewAsType(source, R.id.tv_autorizza_title, "field 'mTvAutorizzaTitle'", CustomFitTextView.class);
    target.mTvDisabilitaTitle = Utils.findRequiredViewAsType(source, R.id.tv_disabilita_title, "field 'mTvDisabilitaTitle'", CustomFitTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_autorizza_title, "method 'buttonsOnClick'");
    viewAutorizzaTitle = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one just handled, so a
    // double tap runs buttonsOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonsOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_disabilita_title, "method 'buttonsOnClick'");
    viewDisabilitaTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonsOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cambiapreferito, "method 'buttonsOnClick'");
    viewCambiaPreferito = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonsOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichiestaSyncDispositivoPreferitoFragmentSCA target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAutorizzaTitle = null;
    target.mTvDisabilitaTitle = null;

    // Removing the listeners stops the views from holding on to the target after unbind.
    viewAutorizzaTitle.setOnClickListener(null);
    viewAutorizzaTitle = null;
    viewDisabilitaTitle.setOnClickListener(null);
    viewDisabilitaTitle = null;
    viewCambiaPreferito.setOnClickListener(null);
    viewCambiaPreferito = null;
  }
}
