/*
 * Binds the views of a card-detail layout to fields of a CardDetailFragment and routes each view's
 * clicks or checked-state changes to a handler method on that fragment. The constructor looks up
 * every view by resource id under the given source view, casts it to its widget type, and stores
 * it in the fragment. For interactive views it also installs a listener and keeps the view in a
 * private field here. unbind() undoes all of this: it nulls the fragment's fields, detaches every
 * listener and drops the held views. It can run only once, after construction.
 */
package sybevel.posteapp.apppostepay.carosello.dettagliocarta;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import me.grantland.widget.AutofitTextView;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.CustomButton;

/**
 * One instance serves one fragment and one inflated view tree, and the fragment fields and the
 * private listener views stay filled from construction until unbind().
 */
public class CardDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, and the null value is how a second
   * unbind() call is detected and rejected.
   */
  private CardDetailFragment target;

  /**
   * This and the following private View fields hold every view that received a listener, so
   * unbind() can detach those listeners. That includes views the fragment has no field for, and it
   * does not depend on the fragment's own fields, which are nulled first.
   */
  private View viewGPaySwitch;

  private View viewScopriDiPiu;

  private View viewGooglePay;

  private View viewActiveCard;

  private View viewStarredCard;

  private View viewSelectedCategories;

  private View viewRadioWorld;

  private View viewBudgetLimitDay;

  private View viewBudgetLimitMounth;

  private View viewTakeLimitDay;

  private View viewTakeLimitMounth;

  private View viewShopOnline;

  private View viewContactless;

  private View viewNewCard;

  private View viewCardAlias;

  private View viewTutorial;

  private View viewShareIban;

  private View viewScontiVai;

  private View viewLandingPage;

  /**
   * Must run on the UI thread with source as the root of the inflated layout. Each lookup is
   * required, so an id missing from the layout, or a view of an unexpected class, makes
   * construction fail. The quoted description names the field and, where present, the handler, so
   * the failure says which binding broke.
   */
  @UiThread
  public CardDetailFragment_ViewBinding(final CardDetailFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field assignment and a listener, so
    // the same looked-up instance gets both.
    View view;
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.card_back_scroll_layout, "field 'scrollLayout'", ScrollView.class);
    target.textSaldoContabile = Utils.findRequiredViewAsType(source, R.id.tv_balance_counting, "field 'textSaldoContabile'", TextView.class);
    target.textSaldoDisponibile = Utils.findRequiredViewAsType(source, R.id.tv_balance_available, "field 'textSaldoDisponibile'", TextView.class);
    target.mUpdatedStatus = Utils.findRequiredViewAsType(source, R.id.tv_updated_status, "field 'mUpdatedStatus'", TextView.class);
    target.cardDetailContainer = Utils.findRequiredView(source, R.id.card_detail_container, "field 'cardDetailContainer'");
    target.abilitaCartaGroup = Utils.findRequiredViewAsType(source, R.id.group_abilita_carta, "field 'abilitaCartaGroup'", Group.class);
    // The description mentions both the field and the handler method, because this one lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.c_gpay, "field 'c_gpay' and method 'onButtonEnrollGPayClickListener'");
    target.c_gpay = Utils.castView(view, R.id.c_gpay, "field 'c_gpay'", Switch.class);
    viewGPaySwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onButtonEnrollGPayClickListener(isChecked);
      }
    });
    target.container_card_google = Utils.findRequiredViewAsType(source, R.id.group_google_pay, "field 'container_card_google'", Group.class);
    view = Utils.findRequiredView(source, R.id.scopri_di_piu, "field 'scopri_di_piu' and method 'setScopri_di_piu'");
    target.scopri_di_piu = Utils.castView(view, R.id.scopri_di_piu, "field 'scopri_di_piu'", TextView.class);
    viewScopriDiPiu = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // handled the previous debounced click, so rapid double taps call setScopri_di_piu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setScopri_di_piu();
      }
    });
    // ll_google_pay is stored as a plain View with no cast, so any widget class with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.ll_google_pay, "field 'll_google_pay' and method 'cliccaContainer'");
    target.ll_google_pay = view;
    viewGooglePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cliccaContainer();
      }
    });
    target.mContainerIban = Utils.findRequiredViewAsType(source, R.id.group_iban, "field 'mContainerIban'", Group.class);
    target.mCardIban = Utils.findRequiredViewAsType(source, R.id.tv_iban, "field 'mCardIban'", TextView.class);
    target.tv_alias_carta = Utils.findRequiredViewAsType(source, R.id.tv_alias_carta, "field 'tv_alias_carta'", AutofitTextView.class);
    // mButtonActiveCard must be a CustomButton; castView fails if the layout uses another class
    // for bt_active_card.
    view = Utils.findRequiredView(source, R.id.bt_active_card, "field 'mButtonActiveCard' and method 'activeCardClick'");
    target.mButtonActiveCard = Utils.castView(view, R.id.bt_active_card, "field 'mButtonActiveCard'", CustomButton.class);
    viewActiveCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activeCardClick();
      }
    });
    target.mTextViewAbilitata = Utils.findRequiredViewAsType(source, R.id.tvAbilitata, "field 'mTextViewAbilitata'", TextView.class);
    target.mContainerStarred = Utils.findRequiredViewAsType(source, R.id.group_carta_preferita, "field 'mContainerStarred'", Group.class);
    // The starred checkbox uses a click listener, not a checked-change listener. setCartaPreferita
    // runs only on user clicks, after CompoundButton has already flipped the checked state, and a
    // call to setChecked in code does not invoke it.
    view = Utils.findRequiredView(source, R.id.cb_starred_card, "field 'mCheckboxStarredCard' and method 'setCartaPreferita'");
    target.mCheckboxStarredCard = Utils.castView(view, R.id.cb_starred_card, "field 'mCheckboxStarredCard'", CheckBox.class);
    viewStarredCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCartaPreferita();
      }
    });
    // Clicking the selected-categories container calls limitDay. The TextView inside it,
    // mSelectedCategories, is bound separately with no listener of its own.
    view = Utils.findRequiredView(source, R.id.rl_selected_categories, "field 'mSelectedCategoriesContainer' and method 'limitDay'");
    target.mSelectedCategoriesContainer = Utils.castView(view, R.id.rl_selected_categories, "field 'mSelectedCategoriesContainer'", RelativeLayout.class);
    viewSelectedCategories = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.limitDay();
      }
    });
    target.mContainerGeographic = Utils.findRequiredViewAsType(source, R.id.group_area_geografica, "field 'mContainerGeographic'", Group.class);
    target.mContainerMoreService = Utils.findRequiredViewAsType(source, R.id.group_more_service, "field 'mContainerMoreService'", Group.class);
    target.mContainerBudgetLimit = Utils.findRequiredViewAsType(source, R.id.group_massimali, "field 'mContainerBudgetLimit'", Group.class);
    // Only the world radio button gets a listener; rb_europe, bound just below, is stored as a
    // field without one. onCheckedWorld receives both true and false transitions of rb_world,
    // including ones made in code.
    view = Utils.findRequiredView(source, R.id.rb_world, "field 'mRadioWorld' and method 'onCheckedWorld'");
    target.mRadioWorld = Utils.castView(view, R.id.rb_world, "field 'mRadioWorld'", RadioButton.class);
    viewRadioWorld = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedWorld(isChecked);
      }
    });
    target.mRadioEurope = Utils.findRequiredViewAsType(source, R.id.rb_europe, "field 'mRadioEurope'", RadioButton.class);
    target.mContainerContactless = Utils.findRequiredViewAsType(source, R.id.group_contactless, "field 'mContainerContactless'", Group.class);
    // Each of the four limit value TextViews (daily and monthly budget, daily and monthly take
    // limit) is clickable. Each routes to its own handler, which is called with no arguments.
    view = Utils.findRequiredView(source, R.id.tv_budget_limit_day_value, "field 'mTextViewBudgetLimitDay' and method 'budgetDay'");
    target.mTextViewBudgetLimitDay = Utils.castView(view, R.id.tv_budget_limit_day_value, "field 'mTextViewBudgetLimitDay'", TextView.class);
    viewBudgetLimitDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.budgetDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_budget_limit_mounth_value, "field 'mTextViewBudgetLimithMounth' and method 'budgetMounth'");
    target.mTextViewBudgetLimithMounth = Utils.castView(view, R.id.tv_budget_limit_mounth_value, "field 'mTextViewBudgetLimithMounth'", TextView.class);
    viewBudgetLimitMounth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.budgetMounth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_limit_day_value, "field 'mTextViewTakeLimitDay' and method 'takeLimitDay'");
    target.mTextViewTakeLimitDay = Utils.castView(view, R.id.tv_take_limit_day_value, "field 'mTextViewTakeLimitDay'", TextView.class);
    viewTakeLimitDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeLimitDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_limit_mounth_value, "field 'mTextViewTakeLimitMounth' and method 'takeLimitMounth'");
    target.mTextViewTakeLimitMounth = Utils.castView(view, R.id.tv_take_limit_mounth_value, "field 'mTextViewTakeLimitMounth'", TextView.class);
    viewTakeLimitMounth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeLimitMounth();
      }
    });
    // Like the other switches, a setChecked call in code that changes the value reaches
    // onSwitchShopOnline. Code that sets the state without reacting to it must allow for that.
    view = Utils.findRequiredView(source, R.id.switch_shop_online, "field 'mSwitchShopOnline' and method 'onSwitchShopOnline'");
    target.mSwitchShopOnline = Utils.castView(view, R.id.switch_shop_online, "field 'mSwitchShopOnline'", Switch.class);
    viewShopOnline = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSwitchShopOnline(isChecked);
      }
    });
    target.mSelectedCategories = Utils.findRequiredViewAsType(source, R.id.tv_selected_categories, "field 'mSelectedCategories'", TextView.class);
    // mContainerMCC and containerAbilitazioni are bound as plain Views with no type check and no
    // listener.
    target.mContainerMCC = Utils.findRequiredView(source, R.id.container_MCC, "field 'mContainerMCC'");
    // onSwitchContactless receives every checked-state change of switch_contactless, whether a
    // user or code made it.
    view = Utils.findRequiredView(source, R.id.switch_contactless, "field 'mSwitchContactless' and method 'onSwitchContactless'");
    target.mSwitchContactless = Utils.castView(view, R.id.switch_contactless, "field 'mSwitchContactless'", Switch.class);
    viewContactless = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSwitchContactless(isChecked);
      }
    });
    target.containerAbilitazioni = Utils.findRequiredView(source, R.id.ll_container_mcc, "field 'containerAbilitazioni'");
    // The SegmentedGroup is bound as a field only; selection changes in it are not routed from
    // here.
    target.segmentedGroupAreeGeografiche = Utils.findRequiredViewAsType(source, R.id.sg_geographic_area, "field 'segmentedGroupAreeGeografiche'", SegmentedGroup.class);
    // newCard is both a fragment field and a click source, so it is stored in the fragment and
    // kept in viewNewCard.
    view = Utils.findRequiredView(source, R.id.new_card, "field 'newCard' and method 'onCardClick'");
    target.newCard = view;
    viewNewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardClick();
      }
    });
    // From here on the bindings are handler-only: the fragment gets no field for these views. The
    // private field is the only reference kept, and unbind() uses it.
    view = Utils.findRequiredView(source, R.id.container_alias, "method 'onChangeCardAlias'");
    viewCardAlias = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeCardAlias();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tut, "method 'showTutorialMasterpass'");
    viewTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTutorialMasterpass();
      }
    });
    // ShareIban is called on a tap on the share icon; the IBAN text itself, tv_iban, has no
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_share_icon, "method 'ShareIban'");
    viewShareIban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShareIban();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dettaglio_sconti_vai, "method 'listaMovimentiSconti'");
    viewScontiVai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listaMovimentiSconti();
      }
    });
    // The landing-page button is the last binding, and onTornaListaMovimenti is called with no
    // arguments like the other click handlers.
    view = Utils.findRequiredView(source, R.id.bt_landing_page, "method 'onTornaListaMovimenti'");
    viewLandingPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTornaListaMovimenti();
      }
    });
  }

  /**
   * Reads target into a local, then clears the field before any other work. A second call finds
   * null and throws instead of touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every fragment field lets the fragment stop holding views from a tree it no longer
    // shows. Code in the fragment that uses these fields after unbind() will meet null.
    target.scrollLayout = null;
    target.textSaldoContabile = null;
    target.textSaldoDisponibile = null;
    target.mUpdatedStatus = null;
    target.cardDetailContainer = null;
    target.abilitaCartaGroup = null;
    target.c_gpay = null;
    target.container_card_google = null;
    target.scopri_di_piu = null;
    target.ll_google_pay = null;
    target.mContainerIban = null;
    target.mCardIban = null;
    target.tv_alias_carta = null;
    target.mButtonActiveCard = null;
    target.mTextViewAbilitata = null;
    target.mContainerStarred = null;
    target.mCheckboxStarredCard = null;
    target.mSelectedCategoriesContainer = null;
    target.mContainerGeographic = null;
    target.mContainerMoreService = null;
    target.mContainerBudgetLimit = null;
    target.mRadioWorld = null;
    target.mRadioEurope = null;
    target.mContainerContactless = null;
    target.mTextViewBudgetLimitDay = null;
    target.mTextViewBudgetLimithMounth = null;
    target.mTextViewTakeLimitDay = null;
    target.mTextViewTakeLimitMounth = null;
    target.mSwitchShopOnline = null;
    target.mSelectedCategories = null;
    target.mContainerMCC = null;
    target.mSwitchContactless = null;
    target.containerAbilitazioni = null;
    target.segmentedGroupAreeGeografiche = null;
    target.newCard = null;

    ((CompoundButton) viewGPaySwitch).setOnCheckedChangeListener(null);
    viewGPaySwitch = null;
    // Click listeners are cleared in the same order they were installed, each followed by dropping
    // the held view. Every private field filled in the constructor must be handled here, or its
    // listener stays attached.
    viewScopriDiPiu.setOnClickListener(null);
    viewScopriDiPiu = null;
    viewGooglePay.setOnClickListener(null);
    viewGooglePay = null;
    viewActiveCard.setOnClickListener(null);
    viewActiveCard = null;
    viewStarredCard.setOnClickListener(null);
    viewStarredCard = null;
    viewSelectedCategories.setOnClickListener(null);
    viewSelectedCategories = null;
    ((CompoundButton) viewRadioWorld).setOnCheckedChangeListener(null);
    viewRadioWorld = null;
    viewBudgetLimitDay.setOnClickListener(null);
    viewBudgetLimitDay = null;
    viewBudgetLimitMounth.setOnClickListener(null);
    viewBudgetLimitMounth = null;
    viewTakeLimitDay.setOnClickListener(null);
    viewTakeLimitDay = null;
    viewTakeLimitMounth.setOnClickListener(null);
    viewTakeLimitMounth = null;
    ((CompoundButton) viewShopOnline).setOnCheckedChangeListener(null);
    viewShopOnline = null;
    ((CompoundButton) viewContactless).setOnCheckedChangeListener(null);
    viewContactless = null;
    viewNewCard.setOnClickListener(null);
    viewNewCard = null;
    // The handler-only views have no fragment field to null, so detaching through these private
    // fields is the only cleanup they get.
    viewCardAlias.setOnClickListener(null);
    viewCardAlias = null;
    viewTutorial.setOnClickListener(null);
    viewTutorial = null;
    viewShareIban.setOnClickListener(null);
    viewShareIban = null;
    viewScontiVai.setOnClickListener(null);
    viewScontiVai = null;
    viewLandingPage.setOnClickListener(null);
    viewLandingPage = null;
  }
}
