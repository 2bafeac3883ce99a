/*
 * Connects a NumeriUtiliFragment to its layout. For each of the six phone-number rows, the
 * constructor finds the view, stores it in the fragment's TextView field and attaches a click
 * listener that calls the matching dial method. The views are also kept in this binding's own
 * fields, so unbind can remove those listeners and null both sets of references. Construction must
 * happen on the UI thread after inflation, and unbind may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class NumeriUtiliFragment_ViewBinding implements Unbinder {
  private NumeriUtiliFragment target;

  /**
   * These fields hold the views carrying the click listeners set in the constructor. unbind reads
   * them to detach those listeners, so each must stay non-null between construction and unbind.
   */
  private View viewSmarrimentoItalia;

  private View viewSmarrimentoEstero;

  private View viewBancopostaItalia;

  private View viewBancopostaEstero;

  private View viewConnectItalia;

  private View viewConnectEstero;

  @UiThread
  public NumeriUtiliFragment_ViewBinding(final NumeriUtiliFragment target, View source) {
    this.target = target;

    // One lookup serves both the field and the click handler, so the description names both for
    // the exception thrown when the id is missing.
    View view;
    view = Utils.findRequiredView(source, R.id.numero_smarrimento_italia, "field 'numero_smarrimento_italiatv' and method 'chiama_numero_smarrimento_italia'");
    // castView throws, naming the field, if the found view is not a TextView.
    target.numero_smarrimento_italiatv = Utils.castView(view, R.id.numero_smarrimento_italia, "field 'numero_smarrimento_italiatv'", TextView.class);
    viewSmarrimentoItalia = view;
    // DebouncingOnClickListener drops a click arriving too soon after a previous one, so a quick
    // double tap starts one dial rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is a final constructor parameter, which lets the anonymous listener call back
        // into the fragment.
        target.chiama_numero_smarrimento_italia();
      }
    });
    view = Utils.findRequiredView(source, R.id.numero_smarrimento_estero, "field 'numero_smarrimento_esterotv' and method 'chiama_numero_smarrimento_estero'");
    target.numero_smarrimento_esterotv = Utils.castView(view, R.id.numero_smarrimento_estero, "field 'numero_smarrimento_esterotv'", TextView.class);
    viewSmarrimentoEstero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chiama_numero_smarrimento_estero();
      }
    });
    view = Utils.findRequiredView(source, R.id.numero_bancoposta_italia, "field 'numero_bancoposta_italiatv' and method 'chiama_numero_bancoposta_italia'");
    target.numero_bancoposta_italiatv = Utils.castView(view, R.id.numero_bancoposta_italia, "field 'numero_bancoposta_italiatv'", TextView.class);
    viewBancopostaItalia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chiama_numero_bancoposta_italia();
      }
    });
    view = Utils.findRequiredView(source, R.id.numero_bancoposta_estero, "field 'numero_bancoposta_esterotv' and method 'chiama_numero_bancoposta_estero'");
    target.numero_bancoposta_esterotv = Utils.castView(view, R.id.numero_bancoposta_estero, "field 'numero_bancoposta_esterotv'", TextView.class);
    viewBancopostaEstero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chiama_numero_bancoposta_estero();
      }
    });
    view = Utils.findRequiredView(source, R.id.numero_connect_italia, "field 'numero_connect_italiatv' and method 'chiama_numero_connect_italia'");
    target.numero_connect_italiatv = Utils.castView(view, R.id.numero_connect_italia, "field 'numero_connect_italiatv'", TextView.class);
    viewConnectItalia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chiama_numero_connect_italia();
      }
    });
    view = Utils.findRequiredView(source, R.id.numero_connect_estero, "field 'numero_connect_esterotv' and method 'chiama_numero_connect_estero'");
    target.numero_connect_esterotv = Utils.castView(view, R.id.numero_connect_estero, "field 'numero_connect_esterotv'", TextView.class);
    viewConnectEstero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chiama_numero_connect_estero();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumeriUtiliFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old views be released while the fragment itself lives
    // on.
    target.numero_smarrimento_italiatv = null;
    target.numero_smarrimento_esterotv = null;
    target.numero_bancoposta_italiatv = null;
    target.numero_bancoposta_esterotv = null;
    target.numero_connect_italiatv = null;
    target.numero_connect_esterotv = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // listener holds through its captured target.
    viewSmarrimentoItalia.setOnClickListener(null);
    viewSmarrimentoItalia = null;
    viewSmarrimentoEstero.setOnClickListener(null);
    viewSmarrimentoEstero = null;
    viewBancopostaItalia.setOnClickListener(null);
    viewBancopostaItalia = null;
    viewBancopostaEstero.setOnClickListener(null);
    viewBancopostaEstero = null;
    viewConnectItalia.setOnClickListener(null);
    viewConnectItalia = null;
    viewConnectEstero.setOnClickListener(null);
    viewConnectEstero = null;
  }
}
