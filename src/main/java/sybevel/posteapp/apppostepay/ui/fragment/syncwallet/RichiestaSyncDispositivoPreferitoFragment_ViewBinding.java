/*
 * Binds RichiestaSyncDispositivoPreferitoFragment to its layout, and is created through
 * ButterKnife.bind in that fragment's onViewCreated. It fills mTvAutorizzaTitle and
 * mTvDisabilitaTitle and routes clicks on the authorise, disable and change-favourite views to
 * buttonsOnClick. unbind clears the fields and listeners.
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

public class RichiestaSyncDispositivoPreferitoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which makes a repeated unbind throw.
   */
  private RichiestaSyncDispositivoPreferitoFragment target;

  /**
   * Each clickable view is kept so that unbind can detach its listener later.
   */
  private View viewAutorizzaTitle;

  private View viewDisabilitaTitle;

  private View viewCambiaPreferito;

  @UiThread
  public RichiestaSyncDispositivoPreferitoFragment_ViewBinding(
      final RichiestaSyncDispositivoPreferitoFragment target, View source) {
    this.target = target;

    View view;
    // These fail with an error naming the field if the id is missing from the layout or is not a
    // CustomFitTextView.
    target.mTvAutorizzaTitle = Utils.findRequiredViewAsType(source, R.id.tv_autorizza_title, "field 'mTvAutorizzaTitle'", CustomFitTextView.class);
    target.mTvDisabilitaTitle = Utils.findRequiredViewAsType(source, R.id.tv_disabilita_title, "field 'mTvDisabilitaTitle'", CustomFitTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_autorizza_title, "method 'buttonsOnClick'");
    viewAutorizzaTitle = view;
    // Debouncing ignores clicks that arrive right after a handled one, which keeps quick taps from
    // opening the permission request or the dialogs twice.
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
    RichiestaSyncDispositivoPreferitoFragment target = this.target;
    // Calling unbind twice raises IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the fragment and the released
    // views.
    target.mTvAutorizzaTitle = null;
    target.mTvDisabilitaTitle = null;

    viewAutorizzaTitle.setOnClickListener(null);
    viewAutorizzaTitle = null;
    viewDisabilitaTitle.setOnClickListener(null);
    viewDisabilitaTitle = null;
    viewCambiaPreferito.setOnClickListener(null);
    viewCambiaPreferito = null;
  }
}
