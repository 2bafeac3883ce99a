/*
 * Binds the view fields of SearchUpFragment to views in an inflated layout and routes clicks on
 * eight of those views to fragment methods. The constructor looks up each view by resource id
 * through ButterKnife's Utils, which throws if a view is missing or has the wrong type. Each
 * clickable view is also kept in a private field of this class, so that unbind can detach its
 * listener after the fragment's own field has been cleared. unbind nulls everything and may run
 * only once; a second call throws IllegalStateException.
 */
package sybevel.posteapp.apppostepay.ui.fragment.searchup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import sybevel.posteapp.apppostepay.R;

public class SearchUpFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SearchUpFragment target;

  /**
   * This and the seven fields below hold the views that got click listeners, independent of the
   * fragment's fields, so unbind can still reach them after nulling the fragment side.
   */
  private View viewClear;

  private View viewClearList;

  private View viewGoToMyLocation;

  private View viewGoToMappa;

  private View viewImLista;

  private View viewInviaDettaglio;

  private View viewNavigazione;

  private View viewDettaglioUpForClick;

  /**
   * Runs on the UI thread with source as the root of the fragment's layout; if any required id is
   * absent, the exception leaves the fragment only partly bound, with earlier fields set and later
   * ones null.
   */
  @UiThread
  public SearchUpFragment_ViewBinding(final SearchUpFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because each one needs both a typed fragment field and a
    // listener attached to the same instance.
    View view;
    target.ll_lista_up = Utils.findRequiredViewAsType(source, R.id.ll_lista_up, "field 'll_lista_up'", ListView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_search, "field 'mTabLayout'", TabLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearch'", AutoCompleteTextView.class);
    target.mSearch_list = Utils.findRequiredViewAsType(source, R.id.et_search_list, "field 'mSearch_list'", AutoCompleteTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'mHours'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
    // Lookup and cast are split so the same View can be cast for the field and then given a
    // listener; the description names both field and method so a failure message identifies each.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClear' and method 'clearAutoCompleteTextView'");
    target.mClear = Utils.castView(view, R.id.iv_clear, "field 'mClear'", ImageView.class);
    viewClear = view;
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable step has
    // run, so a rapid double tap reaches clearAutoCompleteTextView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so the listener calls this fragment instance
        // directly, not the possibly nulled field.
        target.clearAutoCompleteTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_list, "field 'mClear_list' and method 'clearAutoCompleteTextView_list'");
    target.mClear_list = Utils.castView(view, R.id.iv_clear_list, "field 'mClear_list'", ImageView.class);
    viewClearList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAutoCompleteTextView_list();
      }
    });
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistance'", TextView.class);
    target.bottom_sheet_icon = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_icon, "field 'bottom_sheet_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.go_to_my_location, "field 'go_to_my_location' and method 'goToMyLocation'");
    target.go_to_my_location = Utils.castView(view, R.id.go_to_my_location, "field 'go_to_my_location'", ImageView.class);
    viewGoToMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyLocation();
      }
    });
    // Clicking this icon calls CaricaMappa; the im_lista icon below calls CaricaLista.
    view = Utils.findRequiredView(source, R.id.go_to_mappa, "field 'go_to_mappa' and method 'CaricaMappa'");
    target.go_to_mappa = Utils.castView(view, R.id.go_to_mappa, "field 'go_to_mappa'", ImageView.class);
    viewGoToMappa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.CaricaMappa();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_lista, "field 'im_lista' and method 'CaricaLista'");
    target.im_lista = Utils.castView(view, R.id.im_lista, "field 'im_lista'", ImageView.class);
    viewImLista = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.CaricaLista();
      }
    });
    target.mUfficioPostale = Utils.findRequiredViewAsType(source, R.id.tv_ufficio_postale, "field 'mUfficioPostale'", TextView.class);
    target.mFrazionario = Utils.findRequiredViewAsType(source, R.id.tv_frazionario, "field 'mFrazionario'", TextView.class);
    target.mIndirizzo = Utils.findRequiredViewAsType(source, R.id.tv_indirizzo, "field 'mIndirizzo'", TextView.class);
    target.mCap = Utils.findRequiredViewAsType(source, R.id.tv_cap, "field 'mCap'", TextView.class);
    target.mLocalita = Utils.findRequiredViewAsType(source, R.id.tv_localita, "field 'mLocalita'", TextView.class);
    target.mProvincia = Utils.findRequiredViewAsType(source, R.id.tv_provincia, "field 'mProvincia'", TextView.class);
    target.mTelefono = Utils.findRequiredViewAsType(source, R.id.tv_telefono, "field 'mTelefono'", TextView.class);
    target.mFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'mFax'", TextView.class);
    target.mSantoPatrono = Utils.findRequiredViewAsType(source, R.id.tv_santo_patrono, "field 'mSantoPatrono'", TextView.class);
    target.mStatoAtm = Utils.findRequiredViewAsType(source, R.id.tv_stato_atm, "field 'mStatoAtm'", TextView.class);
    target.ll_dettaglio_up = Utils.findRequiredViewAsType(source, R.id.ll_dettaglio_up, "field 'll_dettaglio_up'", LinearLayout.class);
    // Clicks on this button call doInviaDettaglio on the fragment.
    view = Utils.findRequiredView(source, R.id.dettaglioup_invia_dettaglio, "field 'dettaglioup_invia_dettaglio' and method 'doInviaDettaglio'");
    target.dettaglioup_invia_dettaglio = Utils.castView(view, R.id.dettaglioup_invia_dettaglio, "field 'dettaglioup_invia_dettaglio'", Button.class);
    viewInviaDettaglio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doInviaDettaglio();
      }
    });
    view = Utils.findRequiredView(source, R.id.dettaglioup_navigazione, "field 'dettaglioup_navigazione' and method 'doInziaNavigazione'");
    target.dettaglioup_navigazione = Utils.castView(view, R.id.dettaglioup_navigazione, "field 'dettaglioup_navigazione'", Button.class);
    viewNavigazione = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doInziaNavigazione();
      }
    });
    // The bound view is rl_dettaglio_up_for_click, while the handler called on click is the method
    // ll_dettaglio_up_for_click.
    view = Utils.findRequiredView(source, R.id.rl_dettaglio_up_for_click, "field 'rl_dettaglio_up_for_click' and method 'll_dettaglio_up_for_click'");
    target.rl_dettaglio_up_for_click = Utils.castView(view, R.id.rl_dettaglio_up_for_click, "field 'rl_dettaglio_up_for_click'", RelativeLayout.class);
    viewDettaglioUpForClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_dettaglio_up_for_click();
      }
    });
    // ProgressWheel from the materialish-progress library, bound as a plain field with no
    // listener.
    target.dettaglio_up_progress = Utils.findRequiredViewAsType(source, R.id.dettaglio_up_progress, "field 'dettaglio_up_progress'", ProgressWheel.class);
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    target.rl_lista = Utils.findRequiredViewAsType(source, R.id.rl_lista, "field 'rl_lista'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the guard check and clear the field before the fragment's views are
    // released.
    SearchUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above and throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy so the views can be
    // collected after the fragment's view goes away.
    target.ll_lista_up = null;
    target.mTabLayout = null;
    target.mSearch = null;
    target.mSearch_list = null;
    target.mName = null;
    target.mAddress = null;
    target.mHours = null;
    target.mState = null;
    target.mClear = null;
    target.mClear_list = null;
    target.mDistance = null;
    target.bottom_sheet_icon = null;
    target.go_to_my_location = null;
    target.go_to_mappa = null;
    target.im_lista = null;
    target.mUfficioPostale = null;
    target.mFrazionario = null;
    target.mIndirizzo = null;
    target.mCap = null;
    target.mLocalita = null;
    target.mProvincia = null;
    target.mTelefono = null;
    target.mFax = null;
    target.mSantoPatrono = null;
    target.mStatoAtm = null;
    target.ll_dettaglio_up = null;
    target.dettaglioup_invia_dettaglio = null;
    target.dettaglioup_navigazione = null;
    target.rl_dettaglio_up_for_click = null;
    target.dettaglio_up_progress = null;
    target.rl_map = null;
    target.rl_lista = null;

    // Listeners are removed through the stored views because the fragment's fields are already
    // null; without this the views would keep calling back into the fragment.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClearList.setOnClickListener(null);
    viewClearList = null;
    viewGoToMyLocation.setOnClickListener(null);
    viewGoToMyLocation = null;
    viewGoToMappa.setOnClickListener(null);
    viewGoToMappa = null;
    viewImLista.setOnClickListener(null);
    viewImLista = null;
    viewInviaDettaglio.setOnClickListener(null);
    viewInviaDettaglio = null;
    viewNavigazione.setOnClickListener(null);
    viewNavigazione = null;
    viewDettaglioUpForClick.setOnClickListener(null);
    viewDettaglioUpForClick = null;
  }
}
