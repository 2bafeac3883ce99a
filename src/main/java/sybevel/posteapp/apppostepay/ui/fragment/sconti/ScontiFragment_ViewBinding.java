/*
 * Connects a ScontiFragment to its inflated views. The constructor looks up each required id in
 * the source view and stores the typed view in the matching fragment field. For five of these
 * views it also installs a click listener that calls one fragment method:
 * apriSettingsFiltriSconti, clearAutoCompleteTextView, goToMyLocation, cambiaVista or
 * doInziaNavigazione. The binder keeps its own reference to each clickable view, because unbind
 * nulls the fragment's fields first and then uses these references to remove the listeners.
 * Construction must finish before any bound field is read, and unbind may run only once.
 */
package sybevel.posteapp.apppostepay.ui.fragment.sconti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import sybevel.posteapp.apppostepay.R;

public class ScontiFragment_ViewBinding implements Unbinder {
  private ScontiFragment target;

  /**
   * This field and the four below are held only so unbind can detach their click listeners.
   */
  private View settingsView;

  private View clearView;

  private View myLocationView;

  private View mapOrListView;

  private View navigationView;

  /**
   * Runs on the UI thread; a missing id throws at once, so fields later in the sequence stay unset
   * while earlier ones are already assigned.
   */
  @UiThread
  public ScontiFragment_ViewBinding(final ScontiFragment target, View source) {
    this.target = target;

    View view;
    target.ll_container_bottom = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom, "field 'll_container_bottom'", RelativeLayout.class);
    // One lookup backs both the field and the listener, so the settings icon and the
    // filter-settings action always use the same view.
    view = Utils.findRequiredView(source, R.id.im_sconti_settings, "field 'im_sconti_settings' and method 'apriSettingsFiltriSconti'");
    target.im_sconti_settings = Utils.castView(view, R.id.im_sconti_settings, "field 'im_sconti_settings'", ImageView.class);
    settingsView = view;
    // The debouncing listener drops a tap that arrives before the previous click has been handled,
    // so a double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apriSettingsFiltriSconti();
      }
    });
    // Both lv_lista_sconti and lv_lista_scontionline are SwipeMenuListView instances, and each is
    // bound next to its own no-result RelativeLayout.
    target.lv_lista_sconti = Utils.findRequiredViewAsType(source, R.id.lv_lista_sconti, "field 'lv_lista_sconti'", SwipeMenuListView.class);
    target.mrl_no_result_lista_online_sconti = Utils.findRequiredViewAsType(source, R.id.rl_no_result_lista_online_sconti, "field 'mrl_no_result_lista_online_sconti'", RelativeLayout.class);
    target.mrl_no_result_lista_sconti = Utils.findRequiredViewAsType(source, R.id.rl_no_result_lista_sconti, "field 'mrl_no_result_lista_sconti'", RelativeLayout.class);
    target.lv_lista_scontionline = Utils.findRequiredViewAsType(source, R.id.lv_lista_scontionline, "field 'lv_lista_scontionline'", SwipeMenuListView.class);
    target.ll_dettaglio_sconti = Utils.findRequiredViewAsType(source, R.id.ll_dettaglio_sconti, "field 'll_dettaglio_sconti'", LinearLayout.class);
    // These views take no clicks here, so the typed lookup alone is enough.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_sconti_nome_list, "field 'mName'", TextView.class);
    target.mIndirizzo = Utils.findRequiredViewAsType(source, R.id.tv_sconti_inidirizzo_list, "field 'mIndirizzo'", TextView.class);
    target.mTipo = Utils.findRequiredViewAsType(source, R.id.tv_sconti_tipo_list, "field 'mTipo'", TextView.class);
    target.mSconto = Utils.findRequiredViewAsType(source, R.id.tv_percentuale_sconto, "field 'mSconto'", TextView.class);
    target.mPreferito = Utils.findRequiredViewAsType(source, R.id.im_sconti_preferito, "field 'mPreferito'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.im_sconti_share, "field 'mShare'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_search, "field 'mTabLayout'", TabLayout.class);
    // mSearch is bound without a listener; only the clear icon next to it gets one, and that
    // listener calls clearAutoCompleteTextView.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearch'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_sconti, "field 'mClear' and method 'clearAutoCompleteTextView'");
    target.mClear = Utils.castView(view, R.id.iv_clear_sconti, "field 'mClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAutoCompleteTextView();
      }
    });
    target.bottom_sheet_icon = Utils.findRequiredViewAsType(source, R.id.im_sheet_sconti_icon, "field 'bottom_sheet_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.go_to_my_location_sconti, "field 'go_to_my_location_sconti' and method 'goToMyLocation'");
    target.go_to_my_location_sconti = Utils.castView(view, R.id.go_to_my_location_sconti, "field 'go_to_my_location_sconti'", ImageView.class);
    myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_mappa_o_lista_sconti, "field 'im_mappa_o_lista_sconti' and method 'cambiaVista'");
    target.im_mappa_o_lista_sconti = Utils.castView(view, R.id.im_mappa_o_lista_sconti, "field 'im_mappa_o_lista_sconti'", ImageView.class);
    mapOrListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cambiaVista();
      }
    });
    // Bound as a plain View, so no cast is made and any view type under this id is accepted.
    target.barretta_sconti = Utils.findRequiredView(source, R.id.barretta_sconti, "field 'barretta_sconti'");
    // The field name differs from the id, so the message string names
    // mBdettagliosconti_navigazione to point at the fragment field if the lookup fails.
    view = Utils.findRequiredView(source, R.id.dettagliosconti_navigazione, "field 'mBdettagliosconti_navigazione' and method 'doInziaNavigazione'");
    target.mBdettagliosconti_navigazione = Utils.castView(view, R.id.dettagliosconti_navigazione, "field 'mBdettagliosconti_navigazione'", Button.class);
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doInziaNavigazione();
      }
    });
    // The three container layouts are looked up last; they take no listeners and are cleared with
    // the rest in unbind.
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    target.rl_lista = Utils.findRequiredViewAsType(source, R.id.rl_lista, "field 'rl_lista'", RelativeLayout.class);
    target.rl_listaOnline = Utils.findRequiredViewAsType(source, R.id.rl_listaOnline, "field 'rl_listaOnline'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScontiFragment target = this.target;
    // Clearing target first makes a second unbind fail here, before it touches views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment no longer holds its views; reading any of them
    // afterwards gives null.
    target.ll_container_bottom = null;
    target.im_sconti_settings = null;
    target.lv_lista_sconti = null;
    target.mrl_no_result_lista_online_sconti = null;
    target.mrl_no_result_lista_sconti = null;
    target.lv_lista_scontionline = null;
    target.ll_dettaglio_sconti = null;
    target.mName = null;
    target.mIndirizzo = null;
    target.mTipo = null;
    target.mSconto = null;
    target.mPreferito = null;
    target.mShare = null;
    target.mTabLayout = null;
    target.mSearch = null;
    target.mClear = null;
    target.bottom_sheet_icon = null;
    target.go_to_my_location_sconti = null;
    target.im_mappa_o_lista_sconti = null;
    target.barretta_sconti = null;
    target.mBdettagliosconti_navigazione = null;
    target.rl_map = null;
    target.rl_lista = null;
    target.rl_listaOnline = null;

    // Listeners are removed through the binder's own references, because the fragment's fields
    // were already nulled above.
    settingsView.setOnClickListener(null);
    settingsView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    mapOrListView.setOnClickListener(null);
    mapOrListView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
