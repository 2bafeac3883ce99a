/*
 * Binds eight views of the card-selection layout to GestioneCarteMBFragment's fields and routes
 * taps on the confirm button to salvaModifiche. Each view is looked up by id in source and cast to
 * the field's type. The confirm button view is also kept, so that unbind can detach its listener.
 * unbind nulls every field and the listener, and may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.utils.NonScrollListView;

public class GestioneCarteMBFragment_ViewBinding implements Unbinder {
  /**
   * The fragment stays bound until unbind, and null afterwards marks the bindings as cleared.
   */
  private GestioneCarteMBFragment target;

  /**
   * The confirm button is kept only so that unbind can remove its click listener.
   */
  private View confirmButton;

  @UiThread
  public GestioneCarteMBFragment_ViewBinding(final GestioneCarteMBFragment fragment,
      View source) {
    this.target = fragment;

    View view;
    fragment.mll_title_carte_abilitate = Utils.findRequiredViewAsType(source, R.id.ll_title_carte_abilitate, "field 'mll_title_carte_abilitate'", LinearLayout.class);
    fragment.imLoghi = Utils.findRequiredViewAsType(source, R.id.im_loghi, "field 'imLoghi'", ImageView.class);
    fragment.mll_title_carte_non_abilitate = Utils.findRequiredViewAsType(source, R.id.ll_title_carte_non_abilitate, "field 'mll_title_carte_non_abilitate'", LinearLayout.class);
    fragment.mlvListaCarte = Utils.findRequiredViewAsType(source, R.id.lv_carte_attive_masterpass, "field 'mlvListaCarte'", NonScrollListView.class);
    fragment.mlvCarteNonAttiveMasterpass = Utils.findRequiredViewAsType(source, R.id.lv_carte_non_attive_masterpass, "field 'mlvCarteNonAttiveMasterpass'", NonScrollListView.class);
    fragment.mllTutteLecarte = Utils.findRequiredViewAsType(source, R.id.ll_tutte_le_carte, "field 'mllTutteLecarte'", LinearLayout.class);
    fragment.mrlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'mrlEmpty'", RelativeLayout.class);
    // The description names the field and the method, so a missing id gives an error that says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.bt_masterpass_carte_conferma, "field 'mbtMasterpassCarteConferma' and method 'salvaModifiche'");
    fragment.mbtMasterpassCarteConferma = Utils.castView(view, R.id.bt_masterpass_carte_conferma, "field 'mbtMasterpassCarteConferma'", Button.class);
    confirmButton = view;
    // A debouncing listener drops a quick second tap, so salvaModifiche cannot start two returns
    // or two requests from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.salvaModifiche();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestioneCarteMBFragment target = this.target;
    // A second unbind throws here instead of touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mll_title_carte_abilitate = null;
    target.imLoghi = null;
    target.mll_title_carte_non_abilitate = null;
    target.mlvListaCarte = null;
    target.mlvCarteNonAttiveMasterpass = null;
    target.mllTutteLecarte = null;
    target.mrlEmpty = null;
    target.mbtMasterpassCarteConferma = null;

    // Clearing the listener stops the button from keeping the fragment reachable after unbind.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
