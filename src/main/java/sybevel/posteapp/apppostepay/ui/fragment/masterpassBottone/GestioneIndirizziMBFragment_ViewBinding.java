/*
 * Connects a GestioneIndirizziMBFragment to its inflated layout. The constructor finds seven views
 * by id and stores them in the fragment's fields. It also attaches debounced click listeners to
 * the confirm and create buttons, which call confirmSalvaModifiche and creaIndirizzo. unbind
 * undoes this exactly once: it clears those fields and detaches both listeners. The constructor
 * must therefore finish before unbind, and unbind must not be called a second time.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.CustomSwipeMenuListView;

public class GestioneIndirizziMBFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets this to null, so a null value also marks the
   * binding as already cleared.
   */
  private GestioneIndirizziMBFragment target;

  /**
   * Holds the same button as the fragment's field. unbind nulls the fragment's field first, so it
   * needs this copy to detach the click listener afterwards.
   */
  private View viewConferma;

  private View viewCrea;

  @UiThread
  public GestioneIndirizziMBFragment_ViewBinding(final GestioneIndirizziMBFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from source or the view has a
    // different type. The quoted description goes into the message, so a layout without one of
    // these ids fails here at bind time.
    target.mLcrea = Utils.findRequiredViewAsType(source, R.id.ll_crea, "field 'mLcrea'", LinearLayout.class);
    target.ll_loghi = Utils.findRequiredViewAsType(source, R.id.ll_loghi, "field 'll_loghi'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.masterpass_indirizzi_title, "field 'mTitle'", TextView.class);
    target.mTitleDescription = Utils.findRequiredViewAsType(source, R.id.masterpass_indirizzi_description, "field 'mTitleDescription'", TextView.class);
    target.mlv_lista_indirizzi = Utils.findRequiredViewAsType(source, R.id.lv_lista_indirizzi, "field 'mlv_lista_indirizzi'", CustomSwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.bt_masterpass_indirizzi_conferma, "field 'mbt_masterpass_indirizzi_conferma' and method 'confirmSalvaModifiche'");
    target.mbt_masterpass_indirizzi_conferma = Utils.castView(view, R.id.bt_masterpass_indirizzi_conferma, "field 'mbt_masterpass_indirizzi_conferma'", Button.class);
    viewConferma = view;
    // The listener is debounced: a second tap that arrives before the first click is handled is
    // dropped, so a double tap runs confirmSalvaModifiche only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmSalvaModifiche();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_masterpass_crea, "field 'bt_masterpass_crea' and method 'creaIndirizzo'");
    target.bt_masterpass_crea = Utils.castView(view, R.id.bt_masterpass_crea, "field 'bt_masterpass_crea'", Button.class);
    viewCrea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.creaIndirizzo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestioneIndirizziMBFragment target = this.target;
    // target is read and then nulled before anything else, so a second unbind throws instead of
    // clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLcrea = null;
    target.ll_loghi = null;
    target.mTitle = null;
    target.mTitleDescription = null;
    target.mlv_lista_indirizzi = null;
    target.mbt_masterpass_indirizzi_conferma = null;
    target.bt_masterpass_crea = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes, which capture target.
    viewConferma.setOnClickListener(null);
    viewConferma = null;
    viewCrea.setOnClickListener(null);
    viewCrea = null;
  }
}
