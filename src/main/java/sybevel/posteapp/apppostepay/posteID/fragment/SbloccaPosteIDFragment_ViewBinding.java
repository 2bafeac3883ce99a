/*
 * Connects SbloccaPosteIDFragment's proceed button, PUK field and call-center link to an inflated
 * layout, and undoes that link. The button and the link get click listeners that call the fragment
 * methods of the same name, and both are kept privately so unbind can clear them. The PUK field is
 * only assigned. unbind works once and throws IllegalStateException on a second call.
 */
package sybevel.posteapp.apppostepay.posteID.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class SbloccaPosteIDFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private SbloccaPosteIDFragment target;

  private View btnProcediView;
  private View pukNonArrivatoView;

  @UiThread
  public SbloccaPosteIDFragment_ViewBinding(final SbloccaPosteIDFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btnProcedi_sblocca, "field 'btnProcedi_sblocca' and method 'btnProcedi_sblocca'");
    target.btnProcedi_sblocca = Utils.castView(view, R.id.btnProcedi_sblocca, "field 'btnProcedi_sblocca'", Button.class);
    btnProcediView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnProcedi_sblocca();
      }
    });
    // The PUK field has no listener; its text is read only when the proceed button is tapped.
    target.poste_id_puk = Utils.findRequiredViewAsType(source, R.id.poste_id_puk, "field 'poste_id_puk'", EditText.class);
    view = Utils.findRequiredView(source, R.id.poste_id_puk_non_arrivato, "field 'poste_id_puk_non_arrivato' and method 'poste_id_puk_non_arrivato'");
    target.poste_id_puk_non_arrivato = Utils.castView(view, R.id.poste_id_puk_non_arrivato, "field 'poste_id_puk_non_arrivato'", TextView.class);
    pukNonArrivatoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.poste_id_puk_non_arrivato();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SbloccaPosteIDFragment target = this.target;
    // A second call finds target already null and fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProcedi_sblocca = null;
    target.poste_id_puk = null;
    target.poste_id_puk_non_arrivato = null;

    // Listeners are removed through the references kept by the constructor, because the fragment's
    // fields are already null at this point.
    btnProcediView.setOnClickListener(null);
    btnProcediView = null;
    pukNonArrivatoView.setOnClickListener(null);
    pukNonArrivatoView = null;
  }
}
