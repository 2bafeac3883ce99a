/*
 * Connects a MissingDetailMBFragment to its form layout. The constructor finds each required view
 * by id and stores it in a fragment field, then hooks up the fragment's handlers. Most text fields
 * get a TextWatcher whose onTextChanged calls an errorN method. The nazione and provincia fields
 * in both sets also get debounced click listeners. The save checkbox reports its new state to
 * cliccaCheck, and the send button calls salvaTutto. Each view that has a listener is kept with
 * its listener in paired fields, so unbind can remove those exact instances, null the fragment's
 * fields and make a second unbind throw.
 */
package sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sybevel.posteapp.apppostepay.R;

public class MissingDetailMBFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and handler calls. unbind nulls it, and that null is what
   * makes a later unbind throw.
   */
  private MissingDetailMBFragment target;

  /**
   * Holds the same view as the fragment's mail field. unbind nulls the fragment's copy before it
   * removes listeners, so it needs this one.
   */
  private View viewMail;

  /**
   * The watcher instance is kept because removeTextChangedListener removes by identity. A freshly
   * created TextWatcher would not match, and the original one would stay attached.
   */
  private TextWatcher viewMailTextWatcher;

  private View viewAliasCarta;

  private TextWatcher viewAliasCartaTextWatcher;

  private View viewAliasIndirizzo;

  private TextWatcher viewAliasIndirizzoTextWatcher;

  private View viewContatto;

  private TextWatcher viewContattoTextWatcher;

  private View viewIndirizzo;

  private TextWatcher viewIndirizzoTextWatcher;

  private View viewCivico;

  private TextWatcher viewCivicoTextWatcher;

  private View viewComune;

  private TextWatcher viewComuneTextWatcher;

  private View viewCap;

  private TextWatcher viewCapTextWatcher;

  private View viewNazione;

  private TextWatcher viewNazioneTextWatcher;

  private View viewProvincia;

  private TextWatcher viewProvinciaTextWatcher;

  /**
   * The fields ending in S are a second set of views with the same base names as the set above.
   * Each has its own view and watcher pair and, in most cases, a different errorN handler.
   */
  private View viewContattoS;

  private TextWatcher viewContattoSTextWatcher;

  private View viewIndirizzoS;

  private TextWatcher viewIndirizzoSTextWatcher;

  private View viewCivicoS;

  private TextWatcher viewCivicoSTextWatcher;

  private View viewComuneS;

  private TextWatcher viewComuneSTextWatcher;

  private View viewCapS;

  private TextWatcher viewCapSTextWatcher;

  private View viewNazioneS;

  private TextWatcher viewNazioneSTextWatcher;

  private View viewProvinciaS;

  private TextWatcher viewProvinciaSTextWatcher;

  /**
   * The save checkbox uses a checked-change listener, which is cleared directly on the view, so it
   * needs no separate listener field.
   */
  private View viewSaveIndirizzo;

  private View viewConferma;

  /**
   * This must run on the main thread after the layout has been inflated into source. Ids are
   * resolved in the order written, so the first missing id stops binding with an
   * IllegalStateException. Fields bound before that point stay set, and nothing after it is bound.
   */
  @UiThread
  public MissingDetailMBFragment_ViewBinding(final MissingDetailMBFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView checks only that the id exists. castView then checks that the view is a
    // TextView and, if not, fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_masterpass__missing_mail, "field 'mtv_masterpass__missing_mail' and method 'error0'");
    target.mtv_masterpass__missing_mail = Utils.castView(view, R.id.tv_masterpass__missing_mail, "field 'mtv_masterpass__missing_mail'", TextView.class);
    viewMail = view;
    // onTextChanged runs on every edit, including text set from code. Typing "ab" one key at a
    // time calls error0 twice, and a setText call on this field from the fragment calls it once
    // more. The other two callbacks are empty, so only onTextChanged reaches the fragment.
    viewMailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error0();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMailTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_alias_carta, "field 'mtv_masterpass_missing_alias_carta' and method 'error3'");
    target.mtv_masterpass_missing_alias_carta = Utils.castView(view, R.id.tv_masterpass_missing_alias_carta, "field 'mtv_masterpass_missing_alias_carta'", TextView.class);
    viewAliasCarta = view;
    viewAliasCartaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error3();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewAliasCartaTextWatcher);
    // These four views have no listeners, so each is bound in one step and no view field is kept
    // for unbind.
    target.mtv_masterpass_pan_carta = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_pan_carta, "field 'mtv_masterpass_pan_carta'", TextView.class);
    target.mtv_masterpass_nome_carta = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_nome_carta, "field 'mtv_masterpass_nome_carta'", TextView.class);
    target.mim_masterpass_logo_carta = Utils.findRequiredViewAsType(source, R.id.im_masterpass_logo_carta, "field 'mim_masterpass_logo_carta'", ImageView.class);
    target.im_tutorial_pay_with_postepay = Utils.findRequiredViewAsType(source, R.id.im_tutorial_pay_with_postepay, "field 'im_tutorial_pay_with_postepay'", ImageView.class);
    // Handler numbers do not follow the field order: this field calls error4, contatto calls
    // error9, indirizzo error10, civico error11, comune error12 and cap error16. Renaming a
    // handler in the fragment means renaming the matching call here.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_alias_indirizzo, "field 'mtv_masterpass_missing_alias_indirizzo' and method 'error4'");
    target.mtv_masterpass_missing_alias_indirizzo = Utils.castView(view, R.id.tv_masterpass_missing_alias_indirizzo, "field 'mtv_masterpass_missing_alias_indirizzo'", TextView.class);
    viewAliasIndirizzo = view;
    viewAliasIndirizzoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error4();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewAliasIndirizzoTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_contatto, "field 'mtv_masterpass_missing_contatto' and method 'error9'");
    target.mtv_masterpass_missing_contatto = Utils.castView(view, R.id.tv_masterpass_missing_contatto, "field 'mtv_masterpass_missing_contatto'", TextView.class);
    viewContatto = view;
    viewContattoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error9();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewContattoTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_indirizzo, "field 'mtv_masterpass_missing_indirizzo' and method 'error10'");
    target.mtv_masterpass_missing_indirizzo = Utils.castView(view, R.id.tv_masterpass_missing_indirizzo, "field 'mtv_masterpass_missing_indirizzo'", TextView.class);
    viewIndirizzo = view;
    viewIndirizzoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error10();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewIndirizzoTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_civico, "field 'mtv_masterpass_missing_civico' and method 'error11'");
    target.mtv_masterpass_missing_civico = Utils.castView(view, R.id.tv_masterpass_missing_civico, "field 'mtv_masterpass_missing_civico'", TextView.class);
    viewCivico = view;
    viewCivicoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error11();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCivicoTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_comune, "field 'mtv_masterpass_missing_comune' and method 'error12'");
    target.mtv_masterpass_missing_comune = Utils.castView(view, R.id.tv_masterpass_missing_comune, "field 'mtv_masterpass_missing_comune'", TextView.class);
    viewComune = view;
    viewComuneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error12();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewComuneTextWatcher);
    // The cap watcher calls error16 for each change, so a value pasted in one step triggers it
    // once, while the same value typed character by character triggers it once per character.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_cap, "field 'mtv_masterpass_missing_cap' and method 'error16'");
    target.mtv_masterpass_missing_cap = Utils.castView(view, R.id.tv_masterpass_missing_cap, "field 'mtv_masterpass_missing_cap'", TextView.class);
    viewCap = view;
    viewCapTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error16();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCapTextWatcher);
    // This view has two bindings. Taps go through the debounced click listener to
    // nazioneNascitaClick, and text changes go through the watcher to statoChangeText. If the
    // click handler writes text into this field, statoChangeText runs as well.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_nazione, "field 'mtv_masterpass_missing_nazione', method 'nazioneNascitaClick', and method 'statoChangeText'");
    target.mtv_masterpass_missing_nazione = Utils.castView(view, R.id.tv_masterpass_missing_nazione, "field 'mtv_masterpass_missing_nazione'", TextView.class);
    viewNazione = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nazioneNascitaClick();
      }
    });
    // This watcher is separate from the click listener, and unbind must remove both from the same
    // view.
    viewNazioneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.statoChangeText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewNazioneTextWatcher);
    // Works like the nazione field above: taps call provinciaNascitaClick and every text change
    // calls provinciaChangeText.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_provincia, "field 'mtv_masterpass_missing_provincia', method 'provinciaNascitaClick', and method 'provinciaChangeText'");
    target.mtv_masterpass_missing_provincia = Utils.castView(view, R.id.tv_masterpass_missing_provincia, "field 'mtv_masterpass_missing_provincia'", TextView.class);
    viewProvincia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.provinciaNascitaClick();
      }
    });
    viewProvinciaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.provinciaChangeText();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewProvinciaTextWatcher);
    // Unlike mtv_masterpass_missing_alias_indirizzo, which calls error4, this field is bound with
    // no watcher, so editing it calls no handler.
    target.mtv_masterpass_missing_alias_indirizzo_s = Utils.findRequiredViewAsType(source, R.id.tv_masterpass_missing_alias_indirizzo_s, "field 'mtv_masterpass_missing_alias_indirizzo_s'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_contatto_s, "field 'mtv_masterpass_missing_contatto_s' and method 'error8'");
    target.mtv_masterpass_missing_contatto_s = Utils.castView(view, R.id.tv_masterpass_missing_contatto_s, "field 'mtv_masterpass_missing_contatto_s'", TextView.class);
    viewContattoS = view;
    viewContattoSTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error8();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewContattoSTextWatcher);
    // This watcher calls error() with no number, unlike its neighbours.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_indirizzo_s, "field 'mtv_masterpass_missing_indirizzo_s' and method 'error'");
    target.mtv_masterpass_missing_indirizzo_s = Utils.castView(view, R.id.tv_masterpass_missing_indirizzo_s, "field 'mtv_masterpass_missing_indirizzo_s'", TextView.class);
    viewIndirizzoS = view;
    viewIndirizzoSTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewIndirizzoSTextWatcher);
    // For this set of fields the handlers are error8 for contatto, error for indirizzo, error13
    // for civico, error7 for comune and error6 for cap.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_civico_s, "field 'mtv_masterpass_missing_civico_s' and method 'error13'");
    target.mtv_masterpass_missing_civico_s = Utils.castView(view, R.id.tv_masterpass_missing_civico_s, "field 'mtv_masterpass_missing_civico_s'", TextView.class);
    viewCivicoS = view;
    viewCivicoSTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error13();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCivicoSTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_comune_s, "field 'mtv_masterpass_missing_comune_s' and method 'error7'");
    target.mtv_masterpass_missing_comune_s = Utils.castView(view, R.id.tv_masterpass_missing_comune_s, "field 'mtv_masterpass_missing_comune_s'", TextView.class);
    viewComuneS = view;
    viewComuneSTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error7();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewComuneSTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_cap_s, "field 'mtv_masterpass_missing_cap_s' and method 'error6'");
    target.mtv_masterpass_missing_cap_s = Utils.castView(view, R.id.tv_masterpass_missing_cap_s, "field 'mtv_masterpass_missing_cap_s'", TextView.class);
    viewCapS = view;
    viewCapSTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error6();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCapSTextWatcher);
    // Taps call nazioneSNascitaClick, but text changes call error2 rather than a method like
    // statoChangeText. This means the two nazione fields react to edits through different fragment
    // methods.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_nazione_s, "field 'mtv_masterpass_missing_nazione_s', method 'nazioneSNascitaClick', and method 'error2'");
    target.mtv_masterpass_missing_nazione_s = Utils.castView(view, R.id.tv_masterpass_missing_nazione_s, "field 'mtv_masterpass_missing_nazione_s'", TextView.class);
    viewNazioneS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nazioneSNascitaClick();
      }
    });
    viewNazioneSTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error2();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewNazioneSTextWatcher);
    // Taps call provinciaSNascitaClick, and text changes call error5 rather than a method like
    // provinciaChangeText.
    view = Utils.findRequiredView(source, R.id.tv_masterpass_missing_provincia_s, "field 'mtv_masterpass_missing_provincia_s', method 'provinciaSNascitaClick', and method 'error5'");
    target.mtv_masterpass_missing_provincia_s = Utils.castView(view, R.id.tv_masterpass_missing_provincia_s, "field 'mtv_masterpass_missing_provincia_s'", TextView.class);
    viewProvinciaS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.provinciaSNascitaClick();
      }
    });
    viewProvinciaSTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.error5();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewProvinciaSTextWatcher);
    // The field name and the layout id differ: ll_indirizzo_spedizione is filled from
    // ll_indirizzo_spedizione_missing. Search by the id when changing the layout.
    target.ll_indirizzo_spedizione = Utils.findRequiredViewAsType(source, R.id.ll_indirizzo_spedizione_missing, "field 'll_indirizzo_spedizione'", LinearLayout.class);
    // The cast to CheckBox is checked by castView. The listener below is set through
    // CompoundButton, which CheckBox extends.
    view = Utils.findRequiredView(source, R.id.cb_save_indirizzo, "field 'mcb_save_inidirizzo' and method 'cliccaCheck'");
    target.mcb_save_inidirizzo = Utils.castView(view, R.id.cb_save_indirizzo, "field 'mcb_save_inidirizzo'", CheckBox.class);
    viewSaveIndirizzo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is the new state. Android calls this listener only when the state actually
        // changes, including through setChecked from code. So setChecked(true) on a box that is
        // already checked does not call cliccaCheck, but toggling it from code does.
        target.cliccaCheck(isChecked);
      }
    });
    // The send button is debounced, so a fast double tap reaches salvaTutto only once.
    view = Utils.findRequiredView(source, R.id.bt_masterpass_detail_send, "field 'mButtonConferma' and method 'salvaTutto'");
    target.mButtonConferma = Utils.castView(view, R.id.bt_masterpass_detail_send, "field 'mButtonConferma'", Button.class);
    viewConferma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.salvaTutto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissingDetailMBFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that touches any of these fields gets a
    // NullPointerException. The fragment must not use them once unbind has run.
    target.mtv_masterpass__missing_mail = null;
    target.mtv_masterpass_missing_alias_carta = null;
    target.mtv_masterpass_pan_carta = null;
    target.mtv_masterpass_nome_carta = null;
    target.mim_masterpass_logo_carta = null;
    target.im_tutorial_pay_with_postepay = null;
    target.mtv_masterpass_missing_alias_indirizzo = null;
    target.mtv_masterpass_missing_contatto = null;
    target.mtv_masterpass_missing_indirizzo = null;
    target.mtv_masterpass_missing_civico = null;
    target.mtv_masterpass_missing_comune = null;
    target.mtv_masterpass_missing_cap = null;
    target.mtv_masterpass_missing_nazione = null;
    target.mtv_masterpass_missing_provincia = null;
    target.mtv_masterpass_missing_alias_indirizzo_s = null;
    target.mtv_masterpass_missing_contatto_s = null;
    target.mtv_masterpass_missing_indirizzo_s = null;
    target.mtv_masterpass_missing_civico_s = null;
    target.mtv_masterpass_missing_comune_s = null;
    target.mtv_masterpass_missing_cap_s = null;
    target.mtv_masterpass_missing_nazione_s = null;
    target.mtv_masterpass_missing_provincia_s = null;
    target.ll_indirizzo_spedizione = null;
    target.mcb_save_inidirizzo = null;
    target.mButtonConferma = null;

    ((TextView) viewMail).removeTextChangedListener(viewMailTextWatcher);
    // The watcher is removed using the saved instance, and then both fields are nulled so the
    // binding drops its own references as well.
    viewMailTextWatcher = null;
    viewMail = null;
    ((TextView) viewAliasCarta).removeTextChangedListener(viewAliasCartaTextWatcher);
    viewAliasCartaTextWatcher = null;
    viewAliasCarta = null;
    ((TextView) viewAliasIndirizzo).removeTextChangedListener(viewAliasIndirizzoTextWatcher);
    viewAliasIndirizzoTextWatcher = null;
    viewAliasIndirizzo = null;
    ((TextView) viewContatto).removeTextChangedListener(viewContattoTextWatcher);
    viewContattoTextWatcher = null;
    viewContatto = null;
    ((TextView) viewIndirizzo).removeTextChangedListener(viewIndirizzoTextWatcher);
    viewIndirizzoTextWatcher = null;
    viewIndirizzo = null;
    ((TextView) viewCivico).removeTextChangedListener(viewCivicoTextWatcher);
    viewCivicoTextWatcher = null;
    viewCivico = null;
    ((TextView) viewComune).removeTextChangedListener(viewComuneTextWatcher);
    viewComuneTextWatcher = null;
    viewComune = null;
    ((TextView) viewCap).removeTextChangedListener(viewCapTextWatcher);
    viewCapTextWatcher = null;
    viewCap = null;
    // Views with two listeners need two removals. setOnClickListener(null) clears the debounced
    // click listener, and the next statement removes the watcher.
    viewNazione.setOnClickListener(null);
    ((TextView) viewNazione).removeTextChangedListener(viewNazioneTextWatcher);
    viewNazioneTextWatcher = null;
    viewNazione = null;
    viewProvincia.setOnClickListener(null);
    ((TextView) viewProvincia).removeTextChangedListener(viewProvinciaTextWatcher);
    viewProvinciaTextWatcher = null;
    viewProvincia = null;
    ((TextView) viewContattoS).removeTextChangedListener(viewContattoSTextWatcher);
    viewContattoSTextWatcher = null;
    viewContattoS = null;
    ((TextView) viewIndirizzoS).removeTextChangedListener(viewIndirizzoSTextWatcher);
    viewIndirizzoSTextWatcher = null;
    viewIndirizzoS = null;
    ((TextView) viewCivicoS).removeTextChangedListener(viewCivicoSTextWatcher);
    viewCivicoSTextWatcher = null;
    viewCivicoS = null;
    ((TextView) viewComuneS).removeTextChangedListener(viewComuneSTextWatcher);
    viewComuneSTextWatcher = null;
    viewComuneS = null;
    ((TextView) viewCapS).removeTextChangedListener(viewCapSTextWatcher);
    viewCapSTextWatcher = null;
    viewCapS = null;
    // The nazione and provincia views in the S set also carry both listener kinds, so both are
    // removed, in the same order used for the first set.
    viewNazioneS.setOnClickListener(null);
    ((TextView) viewNazioneS).removeTextChangedListener(viewNazioneSTextWatcher);
    viewNazioneSTextWatcher = null;
    viewNazioneS = null;
    viewProvinciaS.setOnClickListener(null);
    ((TextView) viewProvinciaS).removeTextChangedListener(viewProvinciaSTextWatcher);
    viewProvinciaSTextWatcher = null;
    viewProvinciaS = null;
    ((CompoundButton) viewSaveIndirizzo).setOnCheckedChangeListener(null);
    viewSaveIndirizzo = null;
    // The send button is detached last. By this point every listener attached in the constructor
    // has been removed.
    viewConferma.setOnClickListener(null);
    viewConferma = null;
  }
}
