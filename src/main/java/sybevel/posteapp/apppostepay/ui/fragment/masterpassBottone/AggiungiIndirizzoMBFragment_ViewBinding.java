/*
 * Connects the views of the address-entry layout to AggiungiIndirizzoMBFragment and routes their
 * events to its methods, following ButterKnife's Unbinder contract. The constructor looks up each
 * required view in the inflated source, assigns it to a fragment field and attaches listeners.
 * Text fields forward every text change to a per-field fragment method, two of those fields also
 * forward debounced clicks, and the send button forwards clicks to salvaModifiche. Each view that
 * got a listener, and each watcher instance, is kept in a field here so that unbind can detach
 * exactly those listeners. unbind is meant to run once after the constructor, and a second call
 * throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class AggiungiIndirizzoMBFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and whose methods receive the events; unbind sets it to null,
   * and that null is how a repeated unbind is detected.
   */
  private AggiungiIndirizzoMBFragment target;

  /**
   * Each view and watcher pair is kept together so unbind can pass the very same watcher instance
   * to removeTextChangedListener, since an anonymous watcher only matches itself.
   */
  private View aliasView;
  private TextWatcher aliasWatcher;
  private View nomeView;
  private TextWatcher nomeWatcher;
  private View indirizzoView;
  private TextWatcher indirizzoWatcher;
  private View civicoView;
  private TextWatcher civicoWatcher;
  private View comuneView;
  private TextWatcher comuneWatcher;
  private View capView;
  private TextWatcher capWatcher;
  private View nazioneView;
  private TextWatcher nazioneWatcher;
  private View provinciaView;
  private TextWatcher provinciaWatcher;
  /**
   * Send button; it only gets a click listener, so it has no watcher.
   */
  private View sendView;

  /**
   * Must run on the UI thread with source already holding every id below. findRequiredView and
   * findRequiredViewAsType throw an IllegalStateException naming the described field or method
   * when an id is missing, and castView throws when the view has another type. A layout that drops
   * or retypes one of these views therefore fails here at bind time.
   */
  @UiThread
  public AggiungiIndirizzoMBFragment_ViewBinding(AggiungiIndirizzoMBFragment target, View source) {
    this.target = target;

    // Reused holder for the view being wired; each block reassigns it before use.
    View view;
    target.mtvMasterpassAggiungiIndirizzoSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_indirizzo_subtitle, "field 'mtvMasterpassAggiungiIndirizzoSubtitle'", TextView.class);
    target.mtvMasterpassAggiungiIndirizzoTitle = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_aggiungi_indirizzo_title, "field 'mtvMasterpassAggiungiIndirizzoTitle'", TextView.class);
    // The view is looked up untyped first because it serves both as a field and as an event
    // source. castView gives the typed fragment field, and the untyped reference goes to aliasView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_alias_indirizzo, "field 'mtvMasterpassAggiungiAliasIndirizzo' and method 'error81'");
    target.mtvMasterpassAggiungiAliasIndirizzo = Utils.castView(view, R.id.tv_masterpass_aggiungi_alias_indirizzo, "field 'mtvMasterpassAggiungiAliasIndirizzo'", TextView.class);
    aliasView = view;
    // onTextChanged fires for every change, including text set from code, so error81 runs once per
    // change. Pasting three characters at once is one change and one call, while typing them is
    // three calls. The before and after callbacks stay empty.
    aliasWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.error81();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(aliasWatcher);
    // Same pattern as the alias field: each of the next five blocks binds a text field and
    // forwards its changes to its own fragment method, in order error8, error9, error12,
    // comuneChangeText and error11.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_indirizzo_nome, "field 'mtvMasterpassAggiungiIndirizzoNome' and method 'error8'");
    target.mtvMasterpassAggiungiIndirizzoNome = Utils.castView(view, R.id.tv_masterpass_aggiungi_indirizzo_nome, "field 'mtvMasterpassAggiungiIndirizzoNome'", TextView.class);
    nomeView = view;
    nomeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.error8();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(nomeWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_indirizzo, "field 'mtvMasterpassAggiungiIndirizzo' and method 'error9'");
    target.mtvMasterpassAggiungiIndirizzo = Utils.castView(view, R.id.tv_masterpass_aggiungi_indirizzo, "field 'mtvMasterpassAggiungiIndirizzo'", TextView.class);
    indirizzoView = view;
    indirizzoWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.error9();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(indirizzoWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_civico, "field 'mtvMasterpassAggiungiCivico' and method 'error12'");
    target.mtvMasterpassAggiungiCivico = Utils.castView(view, R.id.tv_masterpass_aggiungi_civico, "field 'mtvMasterpassAggiungiCivico'", TextView.class);
    civicoView = view;
    civicoWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.error12();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(civicoWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_comune, "field 'mtvMasterpassAggiungiComune' and method 'comuneChangeText'");
    target.mtvMasterpassAggiungiComune = Utils.castView(view, R.id.tv_masterpass_aggiungi_comune, "field 'mtvMasterpassAggiungiComune'", TextView.class);
    comuneView = view;
    comuneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.comuneChangeText();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(comuneWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_cap, "field 'mtvMasterpassAggiungiCap' and method 'error11'");
    target.mtvMasterpassAggiungiCap = Utils.castView(view, R.id.tv_masterpass_aggiungi_cap, "field 'mtvMasterpassAggiungiCap'", TextView.class);
    capView = view;
    capWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.error11();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(capWatcher);
    // The nation field takes two listeners: a debounced click that calls nazioneNascitaClick and a
    // watcher that calls statoChangeText. If the click handler sets the field's text, the watcher
    // then fires statoChangeText as well.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_nazione, "field 'mtvMasterpassAggiungiNazione', method 'nazioneNascitaClick', and method 'statoChangeText'");
    target.mtvMasterpassAggiungiNazione = Utils.castView(view, R.id.tv_masterpass_aggiungi_nazione, "field 'mtvMasterpassAggiungiNazione'", TextView.class);
    nazioneView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any view bound this way
    // until the main thread re-enables them after the first click, so a double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nazioneNascitaClick();
      }
    });
    nazioneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.statoChangeText();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(nazioneWatcher);
    // Wired like the nation field: clicks go to provinciaNascitaClick and text changes go to
    // provinciaChangeText.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_aggiungi_provincia, "field 'mtvMasterpassAggiungiProvincia', method 'provinciaNascitaClick', and method 'provinciaChangeText'");
    target.mtvMasterpassAggiungiProvincia = Utils.castView(view, R.id.tv_masterpass_aggiungi_provincia, "field 'mtvMasterpassAggiungiProvincia'", TextView.class);
    provinciaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.provinciaNascitaClick();
      }
    });
    provinciaWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.provinciaChangeText();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
    ((TextView) view).addTextChangedListener(provinciaWatcher);
    // llSalva and checkBox are plain field bindings without listeners, so unbind only clears them.
    target.llSalva = Utils.findRequiredViewAsType(source, R.id.ll_salva_per_fatt, "field 'llSalva'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_salva, "field 'checkBox'", CheckBox.class);
    // The send button is not stored on the fragment; only its debounced click is bound, and it
    // goes to salvaModifiche.
    view = Utils.findRequiredView(source, R.id.bt_masterpass_aggiungi_send, "method 'salvaModifiche'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salvaModifiche();
      }
    });
  }

  /**
   * Detaches everything the constructor attached and drops all references to the fragment's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AggiungiIndirizzoMBFragment target = this.target;
    // A null target means unbind already ran. Throwing here stops a second call from reaching the
    // nulled view fields below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so the check above catches every later call.
    this.target = null;

    // After this, any access to these fields from the fragment yields null instead of a stale
    // view.
    target.mtvMasterpassAggiungiIndirizzoSubtitle = null;
    target.mtvMasterpassAggiungiIndirizzoTitle = null;
    target.mtvMasterpassAggiungiAliasIndirizzo = null;
    target.mtvMasterpassAggiungiIndirizzoNome = null;
    target.mtvMasterpassAggiungiIndirizzo = null;
    target.mtvMasterpassAggiungiCivico = null;
    target.mtvMasterpassAggiungiComune = null;
    target.mtvMasterpassAggiungiCap = null;
    target.mtvMasterpassAggiungiNazione = null;
    target.mtvMasterpassAggiungiProvincia = null;
    target.llSalva = null;
    target.checkBox = null;

    ((TextView) aliasView).removeTextChangedListener(aliasWatcher);
    // Each watcher is removed from the same view it was added to, and then both references are
    // dropped.
    aliasWatcher = null;
    aliasView = null;
    ((TextView) nomeView).removeTextChangedListener(nomeWatcher);
    nomeWatcher = null;
    nomeView = null;
    ((TextView) indirizzoView).removeTextChangedListener(indirizzoWatcher);
    indirizzoWatcher = null;
    indirizzoView = null;
    ((TextView) civicoView).removeTextChangedListener(civicoWatcher);
    civicoWatcher = null;
    civicoView = null;
    ((TextView) comuneView).removeTextChangedListener(comuneWatcher);
    comuneWatcher = null;
    comuneView = null;
    ((TextView) capView).removeTextChangedListener(capWatcher);
    capWatcher = null;
    capView = null;
    // Views with two listeners lose both: the click listener is reset to null and the watcher is
    // removed.
    nazioneView.setOnClickListener(null);
    ((TextView) nazioneView).removeTextChangedListener(nazioneWatcher);
    nazioneWatcher = null;
    nazioneView = null;
    provinciaView.setOnClickListener(null);
    ((TextView) provinciaView).removeTextChangedListener(provinciaWatcher);
    provinciaWatcher = null;
    provinciaView = null;
    // The send button had only a click listener, so clearing that is enough.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
