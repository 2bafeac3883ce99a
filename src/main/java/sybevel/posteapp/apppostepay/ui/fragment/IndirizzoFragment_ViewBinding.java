/*
 * Connects IndirizzoFragment to its address layout. The constructor finds each required view by
 * id, assigns ten TextView fields and wires three click listeners that call nazioneNascitaClick,
 * provinciaNascitaClick$app_release and button$app_release. The clickable views are kept in their
 * own fields so unbind can detach the listeners; unbind then nulls every field it set and refuses
 * a second call.
 */
package sybevel.posteapp.apppostepay.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

/**
 * Declared final, so no subclass can add bindings to it.
 */
public final class IndirizzoFragment_ViewBinding implements Unbinder {

  private IndirizzoFragment target;

  private View viewNazione;

  private View viewProvincia;

  private View viewButton;

  /**
   * Lookups throw if a view is missing or not of the expected type, so the layout must hold every
   * id used here.
   */
  @UiThread
  public IndirizzoFragment_ViewBinding(final IndirizzoFragment target, View source) {
    this.target = target;

    View view;
    target.mtvMasterpassAggiungiIndirizzoSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_indirizzo_subtitle, "field 'mtvMasterpassAggiungiIndirizzoSubtitle'", TextView.class);
    target.mtvMasterpassAggiungiIndirizzoTitle = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_indirizzo_title, "field 'mtvMasterpassAggiungiIndirizzoTitle'", TextView.class);
    target.mtvMasterpassAggiungiIndirizzoNome = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_indirizzo_nome, "field 'mtvMasterpassAggiungiIndirizzoNome'", TextView.class);
    target.mtvMasterpassAggiungiIndirizzo = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_indirizzo, "field 'mtvMasterpassAggiungiIndirizzo'", TextView.class);
    target.mtvMasterpassAggiungiCivico = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_civico, "field 'mtvMasterpassAggiungiCivico'", TextView.class);
    target.mtvMasterpassAggiungiComune = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_comune, "field 'mtvMasterpassAggiungiComune'", TextView.class);
    target.mtvMasterpassAggiungiCap = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_cap, "field 'mtvMasterpassAggiungiCap'", TextView.class);
    // The nation and province views serve both as fields and as click targets: each is found once
    // as a View for the listener, then checked and cast to TextView by castView for the field.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_nazione, "field 'mtvMasterpassAggiungiNazione' and method 'nazioneNascitaClick'");
    target.mtvMasterpassAggiungiNazione = Utils.castView(view, R.id.tv_masterpass_aggiungi_nazione, "field 'mtvMasterpassAggiungiNazione'", TextView.class);
    // Kept for unbind, which nulls the fragment fields before it removes the listeners.
    viewNazione = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nazioneNascitaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_provincia, "field 'mtvMasterpassAggiungiProvincia' and method 'provinciaNascitaClick$app_release'");
    target.mtvMasterpassAggiungiProvincia = Utils.castView(view, R.id.tv_masterpass_aggiungi_provincia, "field 'mtvMasterpassAggiungiProvincia'", TextView.class);
    viewProvincia = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.provinciaNascitaClick$app_release();
      }
    });
    target.mMail = Utils.findRequiredViewAsType(source, R.id.ptl_mail, "field 'mMail'", TextView.class);
    // btn_indietro_salva_indirizzo has no field in the fragment and is held only through
    // viewButton.
    view = Utils.findRequiredView(source, R.id.btn_indietro_salva_indirizzo, "method 'button$app_release'");
    viewButton = view;
    // Debounced like the other two, so rapid taps trigger button$app_release once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    IndirizzoFragment target = this.target;
    // A second unbind fails here because the first one nulls target straight away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvMasterpassAggiungiIndirizzoSubtitle = null;
    target.mtvMasterpassAggiungiIndirizzoTitle = null;
    target.mtvMasterpassAggiungiIndirizzoNome = null;
    target.mtvMasterpassAggiungiIndirizzo = null;
    target.mtvMasterpassAggiungiCivico = null;
    target.mtvMasterpassAggiungiComune = null;
    target.mtvMasterpassAggiungiCap = null;
    target.mtvMasterpassAggiungiNazione = null;
    target.mtvMasterpassAggiungiProvincia = null;
    target.mMail = null;

    // Clearing each listener drops the anonymous listener, and with it the captured reference to
    // the fragment.
    viewNazione.setOnClickListener(null);
    viewNazione = null;
    viewProvincia.setOnClickListener(null);
    viewProvincia = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
