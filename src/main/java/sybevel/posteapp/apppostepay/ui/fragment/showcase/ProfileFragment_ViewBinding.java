/*
 * Connects a ProfileFragment to its layout. The constructor resolves views by id into the
 * fragment's fields and routes clicks and switch toggles to the fragment's handler methods. Every
 * view that gets a listener is also kept in a field of this binding. After nulling the fragment's
 * fields, unbind uses those saved views to detach the listeners. unbind may run once per binding;
 * a second call throws.
 */
package sybevel.posteapp.apppostepay.ui.fragment.showcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Held only so that unbind can remove the listener later; the nine view fields below serve the
   * same purpose.
   */
  private View managePosteIdView;

  private View manageIndirizziView;

  private View manageIndirizzoFatturazioneView;

  private View manageIndirizzoMailView;

  private View switchRequestView;

  private View switchMarketingView;

  private View impostazioniNotificheView;

  private View disabilitaProdottoView;

  private View manageAccessoView;

  private View logoutView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_manage_poste_id, "field 'rl_manage_poste_id' and method 'startPosteId'");
    target.rl_manage_poste_id = Utils.castView(view, R.id.rl_manage_poste_id, "field 'rl_manage_poste_id'", RelativeLayout.class);
    managePosteIdView = view;
    // The debouncing listener keeps taps in quick succession from each starting startPosteId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPosteId();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manage_indirizzi, "field 'rl_manage_indirizzi' and method 'startManageIndirizzi'");
    target.rl_manage_indirizzi = Utils.castView(view, R.id.rl_manage_indirizzi, "field 'rl_manage_indirizzi'", RelativeLayout.class);
    manageIndirizziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startManageIndirizzi();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manage_indirizzo_fatturazione, "field 'rl_manage_indirizzo_fatturazione' and method 'startManageIndirizzoFatturazione'");
    target.rl_manage_indirizzo_fatturazione = Utils.castView(view, R.id.rl_manage_indirizzo_fatturazione, "field 'rl_manage_indirizzo_fatturazione'", RelativeLayout.class);
    manageIndirizzoFatturazioneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startManageIndirizzoFatturazione();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manage_indirizzo_mail, "field 'rl_manage_indirizzo_mail' and method 'startManageIndirizziMail'");
    target.rl_manage_indirizzo_mail = Utils.castView(view, R.id.rl_manage_indirizzo_mail, "field 'rl_manage_indirizzo_mail'", RelativeLayout.class);
    manageIndirizzoMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startManageIndirizziMail();
      }
    });
    // These two views are only stored in the fragment; they get no listener, so this binding keeps
    // no reference to them.
    target.tv_profile_username = Utils.findRequiredViewAsType(source, R.id.tv_profile_username, "field 'tv_profile_username'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_versione_value, "field 'mTvVersion'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.switch_request, "field 'switch_request' and method 'RiceviRichieste'");
    target.switch_request = Utils.castView(view, R.id.switch_request, "field 'switch_request'", SwitchButton.class);
    switchRequestView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.RiceviRichieste(isChecked,buttonView);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_marketing, "field 'switch_marketing' and method 'richiesteMarketing'");
    target.switch_marketing = Utils.castView(view, R.id.switch_marketing, "field 'switch_marketing'", SwitchButton.class);
    switchMarketingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.richiesteMarketing(isChecked,buttonView);
      }
    });
    // rl_manage_cards is filled from the container_disabilita_prodotto view and must be a
    // LinearLayout. The two no-wallet sections are kept as plain View, so any view type is
    // accepted for them.
    target.rl_manage_cards = Utils.findRequiredViewAsType(source, R.id.container_disabilita_prodotto, "field 'rl_manage_cards'", LinearLayout.class);
    target.ll_no_wallet_section = Utils.findRequiredView(source, R.id.ll_no_wallet_section, "field 'll_no_wallet_section'");
    target.ll_no_wallet_section2 = Utils.findRequiredView(source, R.id.ll_no_wallet_section2, "field 'll_no_wallet_section2'");
    view = Utils.findRequiredView(source, R.id.pfm_impostazioni_notifiche, "field 'layoutImpostazioniNotifiche' and method 'startNotifiche'");
    target.layoutImpostazioniNotifiche = Utils.castView(view, R.id.pfm_impostazioni_notifiche, "field 'layoutImpostazioniNotifiche'", ConstraintLayout.class);
    impostazioniNotificheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNotifiche();
      }
    });
    target.m_ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container_gestione_indirizzi, "field 'm_ll_container'", LinearLayout.class);
    target.tv_ulteriori_info = Utils.findRequiredViewAsType(source, R.id.tv_ulteriori_info, "field 'tv_ulteriori_info'", TextView.class);
    target.mprofile_notifiche = Utils.findRequiredViewAsType(source, R.id.tv_titolo_notifiche, "field 'mprofile_notifiche'", TextView.class);
    target.mrl_richieste = Utils.findRequiredViewAsType(source, R.id.rl_richieste_push, "field 'mrl_richieste'", RelativeLayout.class);
    // The last three views are bound only for their click handlers. The fragment has no field for
    // them, so unbind only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.bt_disabilita_prodotto, "method 'deleteWallet'");
    disabilitaProdottoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manage_accesso, "method 'startModalitaAccesso'");
    manageAccessoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startModalitaAccesso();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a repeated unbind finds null and
    // throws instead of clearing twice.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy. Any later
    // use of these fields in the fragment then shows up as a null reference.
    target.rl_manage_poste_id = null;
    target.rl_manage_indirizzi = null;
    target.rl_manage_indirizzo_fatturazione = null;
    target.rl_manage_indirizzo_mail = null;
    target.tv_profile_username = null;
    target.mTvVersion = null;
    target.switch_request = null;
    target.switch_marketing = null;
    target.rl_manage_cards = null;
    target.ll_no_wallet_section = null;
    target.ll_no_wallet_section2 = null;
    target.layoutImpostazioniNotifiche = null;
    target.m_ll_container = null;
    target.tv_ulteriori_info = null;
    target.mprofile_notifiche = null;
    target.mrl_richieste = null;

    // Listeners are detached from the saved views so that those views stop holding the anonymous
    // listeners, which reference the fragment. The saved references are then dropped as well.
    managePosteIdView.setOnClickListener(null);
    managePosteIdView = null;
    manageIndirizziView.setOnClickListener(null);
    manageIndirizziView = null;
    manageIndirizzoFatturazioneView.setOnClickListener(null);
    manageIndirizzoFatturazioneView = null;
    manageIndirizzoMailView.setOnClickListener(null);
    manageIndirizzoMailView = null;
    ((CompoundButton) switchRequestView).setOnCheckedChangeListener(null);
    switchRequestView = null;
    ((CompoundButton) switchMarketingView).setOnCheckedChangeListener(null);
    switchMarketingView = null;
    impostazioniNotificheView.setOnClickListener(null);
    impostazioniNotificheView = null;
    disabilitaProdottoView.setOnClickListener(null);
    disabilitaProdottoView = null;
    manageAccessoView.setOnClickListener(null);
    manageAccessoView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
