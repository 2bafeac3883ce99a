/*
 * Shows the back of one payment card, chosen by the "Alias" argument, together with its settings:
 * balances, IBAN, nickname, spending and withdrawal limits, geographic area, contactless and
 * online-purchase switches, the preferred-card checkbox and the Google Pay switch. The fragment is
 * the view for a CardDetailPresenter. User actions are forwarded to the presenter, and the
 * presenter answers through the CardDetailListener callbacks such as showAbilitazioni,
 * onSaldoResponse and setGooglePayChecked. onViewCreated has to run first, because it resolves the
 * card, creates the presenter and inflates the card back. After that, loadData refreshes the
 * screen on every resume and whenever the fragment is shown again. Screens opened for a result
 * report back through onActivityResult, which dispatches on the request code. The ignoreChanges
 * flag is shared by the Google Pay switch code so that programmatic setChecked calls do not start
 * a new enrollment.
 */
package sybevel.posteapp.apppostepay.carosello.dettagliocarta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter.CardDetailListener;
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter.CardDetailPresenter;
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.presenter.CardDetailView;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.GruppiMcc;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.Massimali;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.AreaGeografica;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.AliasCartaMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.masterpassBottone.TutorialMBActivity;
import sybevel.posteapp.apppostepay.ui.activity.sconti.SaldoListaScontiActivity;
import sybevel.posteapp.apppostepay.ui.custom.CustomButton;
import sybevel.posteapp.apppostepay.ui.custom.PostePayCardView;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.apppostepay.utils.requests.RequestHelper;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.AppLauncher;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;
import sybevel.posteapp.postelibrary.utils.view.tutorial.TutorialDialog;
import sybevel.posteapp.postelibrary.utils.view.tutorial.TutorialItem;

import retrofit2.Call;
import retrofit2.Response;

public class CardDetailFragment extends BaseFragment implements CardDetailListener {

    private static final String simpleName = PostePayCardView.class.getSimpleName();
    /**
     * The card shown. It is looked up by alias in onViewCreated and read again on every onResume,
     * so changes saved elsewhere under the same alias are picked up when the fragment comes back.
     */
    private CartaPostePay carta;
    /** Card view elements - begin **/
    private ImageView preferitoImage;
    /**
     * These card-back views belong to postepay_creditcard_retro. initCardView inflates that layout
     * into new_card at runtime, so these views are looked up with findViewById there and are not
     * bound by ButterKnife.
     */
    private ImageView circuitoImage;
    private TextView textBackPan;
    private ImageView tipoImage;
    private Group groupBusiness;
    private Group groupJunior;
    private ProgressBar progressCreditcard;

    /**
     * Set in onAttach and cleared in onDetach. Dialogs, intents, formatters and WalletManager
     * calls below use it, so those paths run only while the fragment is attached.
     */
    private Context context;    // Activity context

    /**
     * Every BindView field stays null until ButterKnife.bind runs in onViewCreated, so no callback
     * may touch these views before then.
     */
    @BindView(R.id.tv_balance_counting)
    TextView textSaldoContabile;
    @BindView(R.id.tv_balance_available)
    TextView textSaldoDisponibile;
    @BindView(R.id.card_back_scroll_layout)
    ScrollView scrollLayout;
    @BindView(R.id.group_abilita_carta)
    public Group abilitaCartaGroup;
    @BindView(R.id.sg_geographic_area)
    SegmentedGroup segmentedGroupAreeGeografiche;
    @BindView(R.id.ll_container_mcc)
    View containerAbilitazioni;

    @BindView(R.id.card_detail_container)
    public View cardDetailContainer;
    /**
     * Records the event name for the last change to the area, contactless or online-purchase
     * switch, for example "contactlessPayments.enabled".
     */
    String trackingEvent = null;


    /**
     * Set together with activatePending when a tutorial button has to add the card to the wallet
     * before Google Pay enrollment can start.
     */
    private boolean enrollPending;
    /**
     * Key read from the fragment arguments. It is used to find the card and is passed to
     * presenter.attachView.
     */
    private String alias;

    @BindView(R.id.new_card)
    View newCard;
    /**
     * Holds the challenge string that ChallengeLoader returns in setCartaPreferita.
     * requestSignedChallenge later signs this value with the identifier the user enters.
     */
    private String posteId;

    @BindView(R.id.group_google_pay)
    public Group container_card_google;


    @BindView(R.id.rb_europe)
    RadioButton mRadioEurope;
    @BindView(R.id.rb_world)
    RadioButton mRadioWorld;
    @BindView(R.id.cb_starred_card)
    public CheckBox mCheckboxStarredCard;
    @BindView(R.id.group_area_geografica)
    public Group mContainerGeographic;
    @BindView(R.id.group_massimali)
    public Group mContainerBudgetLimit;
    @BindView(R.id.group_more_service)
    public Group mContainerMoreService;
    @BindView(R.id.group_contactless)
    public Group mContainerContactless;
    @BindView(R.id.group_iban)
    public Group mContainerIban;
    @BindView(R.id.container_MCC)
    public View mContainerMCC;
    @BindView(R.id.ll_google_pay)
    public View ll_google_pay;
    @BindView(R.id.group_carta_preferita)
    public Group mContainerStarred;
    @BindView(R.id.rl_selected_categories)
    public RelativeLayout mSelectedCategoriesContainer;
    @BindView(R.id.tv_selected_categories)
    public TextView mSelectedCategories;
    @BindView(R.id.tv_iban)
    public TextView mCardIban;
    @BindView(R.id.tv_budget_limit_mounth_value)
    public TextView mTextViewBudgetLimithMounth;
    @BindView(R.id.tv_budget_limit_day_value)
    public TextView mTextViewBudgetLimitDay;
    @BindView(R.id.tv_take_limit_mounth_value)
    public TextView mTextViewTakeLimitMounth;
    @BindView(R.id.tv_take_limit_day_value)
    public TextView mTextViewTakeLimitDay;
    @BindView(R.id.bt_active_card)
    public CustomButton mButtonActiveCard;

    @BindView(R.id.c_gpay)
    public Switch c_gpay;

    private ConstraintLayout layoutBackContainer;
    private CardDetailView presenter;
    @BindView(R.id.switch_shop_online)
    public Switch mSwitchShopOnline;
    @BindView(R.id.tvAbilitata)
    public TextView mTextViewAbilitata;

    @BindView(R.id.switch_contactless)
    public  Switch mSwitchContactless;
    @BindView(R.id.tv_alias_carta)
    public AutofitTextView tv_alias_carta;

    @BindView(R.id.scopri_di_piu)
    public TextView scopri_di_piu;

    @BindView(R.id.tv_updated_status)
    public TextView mUpdatedStatus;

    /**
     * While true, loadData skips loadAbilitazioni and showAbilitazioni leaves every view
     * unchanged. The presenter sets it through setAbilitazioniPending, and onActivityResult clears
     * it so the next load fetches again.
     */
    boolean abilitazioniPending = false;
    private boolean pendingSync = false;
    /**
     * When true, cliccaContainer returns before calling the presenter, so taps on the Google Pay
     * row do nothing.
     */
    private boolean containerLocked = false;

    /**
     * Guard for the c_gpay listener. Code that changes the switch from code sets this flag around
     * setChecked, so onButtonEnrollGPayClickListener returns at once instead of sending another
     * enrollment request.
     */
    private boolean ignoreChanges = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.card_detail_new;
    }

    @Override
    public boolean onSupportBackPressed(Bundle bundle) {
        return false;
    }

    /**
     * Show saldo loading
     * */
    @Override
    public void showSaldoLoading(){
        DialogUtils.showLoading(getActivity());
    }

    /**
     * Hide saldo loading
     * */
    @Override
    public void hideSaldoLoading(){
        DialogUtils.hideLoading();
    }

    /**
     * Show saldo error
     * @param message error description
     * */
    @Override
    public void showSaldoError(String message){
        DialogUtils.showOkCancelDialog(getContext(),
                getString(R.string.avviso),
                message,
                null);
    }
    /**
     * Stop content loading and show a connection error
     * */
    @Override
    public void showConnectionError() {
        // The loader is hidden first because several loads started by loadData may have shown it,
        // and it would otherwise stay over the error dialog.
        DialogUtils.hideLoading();
        DialogUtils.showConnectionError(getContext(), null);
    }

    /**
     * Set result to card back
     * @param saldoListaResponse response
     */
    @Override
    public void onSaldoResponse(Response<SaldoListaResponse> saldoListaResponse){
        // showSaldo reads body().getBody().getSaldo() without null checks, so this method expects
        // a response that actually carries a balance.
        showSaldo(saldoListaResponse.body());
    }

    /**
     * Set abilitazioni service loading
     * */
    @Override
    public void setAbilitazioniPending(boolean etat){
        this.abilitazioniPending = etat;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before anything else here, because every step below uses BindView
        // fields.
        ButterKnife.bind(this, view);
        alias = getArguments().getString("Alias");
        carta = PostePayApplication.getInstance().findCardByAlias(alias);
        // If no card matches the alias, the fragment is popped and nothing else is set up.
        // presenter then stays null, and loadData checks for that before doing any work.
        if(carta == null){
            closeFragment();
        }else{
            // The presenter is created and attached before any load call, because loadCardState
            // and the later loads report their results back through this listener.
            presenter = new CardDetailPresenter(getContext());
            presenter.attachView(this,alias);
            // initCardView must run before setupCardBack, since setupCardBack uses tipoImage,
            // preferitoImage, groupBusiness and the other views that initCardView finds.
            initCardView(view);
            setupCardBack();
            presenter.loadCardState();
            updateServicesEnabled();

            showIban();
        }
        // Runs in both branches and hides any loader left showing by the screen that opened this
        // fragment.
        DialogUtils.hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hide){
        super.onHiddenChanged(hide);
        // When the fragment becomes visible again, the toolbar title is reset, which requires the
        // host to be a MainActivity. Data is then reloaded and the card zoom and slide-in
        // animations are attached.
        if(!hide && getActivity() != null){
            ((MainActivity) getActivity()).getPosteToolbar().setTitleText(R.string.dettaglio_carta);
            loadData();
            Animation animaitonCard =  AnimationUtils.loadAnimation(getActivity(), R.anim.animation_card_zoomin_new);
            newCard.setAnimation(animaitonCard);
            Animation animaitonCardConteneur = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_slide_in_down_new);
            cardDetailContainer.setAnimation(animaitonCardConteneur);
            newCard.animate();
            cardDetailContainer.animate();
        }else{
            // When the fragment is hidden, the scroll position is reset, so the next time it is
            // shown the card starts at the top.
            scrollLayout.scrollTo(0,0);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The card is read again so that a nickname or wallet change made by another screen
        // appears. loadData then returns early if onViewCreated never created a presenter.
        carta = PostePayApplication.getInstance().findCardByAlias(alias);
        loadData();
    }

    /**
     * Load data from wallet and from abilitazioni
     * */
    @Override
    public void loadData(){
        if (presenter == null) {
            return;
        }
        // Shows one loader, then asks the presenter for card state, wallet state and balance. The
        // wallet and service views are redrawn right away from local state. Permissions are
        // fetched only when no earlier fetch is still pending, so two requests are never in flight
        // at once.
        DialogUtils.showLoading(getActivity());
        presenter.loadCardState();
        presenter.loadWalletState();
        presenter.loadSaldo();
        updateWalletState();
        updateServicesEnabled();
        if(!abilitazioniPending) {
            presenter.loadAbilitazioni();
        }
        showNickname();
    }

    private void updateServicesEnabled(){
        // A single check from RequestHelper.isContactlessAllowed controls the whole services area.
        // If it passes, the groups are fully opaque and the radios and switches are enabled. If
        // not, they stay visible at half opacity and cannot be changed.
        if(RequestHelper.isContactlessAllowed(context, carta.getAlias())){
            mContainerMoreService.setAlpha(1);
            mContainerBudgetLimit.setAlpha(1);
            mContainerGeographic.setAlpha(1);
            mRadioEurope.setEnabled(true);
            mRadioWorld.setEnabled(true);
            mSwitchShopOnline.setEnabled(true);
            mSwitchContactless.setEnabled(true);
        }else{
            mContainerMoreService.setAlpha(0.5f);
            mContainerBudgetLimit.setAlpha(0.5f);
            mContainerGeographic.setAlpha(0.5f);
            mRadioEurope.setEnabled(false);
            mRadioWorld.setEnabled(false);
            mSwitchShopOnline.setEnabled(false);
            mSwitchContactless.setEnabled(false);
        }
    }
    @Override
    public void showAbilitazioni(RecuperaAbilitazioniBodyResponse response){
        // A null response, or a fetch still marked pending, changes no view, but the loader is
        // hidden either way.
        if(response != null) {
            // RADIO BUTTON
            if (!abilitazioniPending) {
                // The geographic area row appears only when the response allows changing it. Only
                // the first area in the list decides the radio: code "GEO002" with isAbilitazione
                // checks World, and any other code or a disabled entry checks Europe. An empty
                // list leaves the radios as they were.
                if (response.isAbilitazioneModificaAreeGeo()) {
                    mContainerGeographic.setVisibility(View.VISIBLE);
                    if (response.getAreeGeografiche().size() > 0) {
                        AreaGeografica aree = response.getAreeGeografiche().get(0);
                        if (aree.getCodice().equals("GEO002") && aree.isAbilitazione()) {
                            // setChecked on a CompoundButton notifies its checked-change listener
                            // whenever the state actually changes, so the onCheckedWorld binding
                            // below also runs and passes the server value to
                            // presenter.setWorldArea.
                            mRadioWorld.setChecked(true);
                        } else {
                            mRadioEurope.setChecked(true);
                        }
                    }
                }else{
                    mContainerGeographic.setVisibility(View.GONE);
                }

                // LIMITI DI SPESA
                mContainerMoreService.setVisibility(View.VISIBLE);
                mContainerContactless.setVisibility(View.VISIBLE);

                // As with the radios, a change in state here reaches onSwitchContactless and
                // therefore presenter.setContactless.
                mSwitchContactless.setChecked(response.isOperativitaContactless());

                mContainerBudgetLimit.setVisibility(View.VISIBLE);
                // Each limit is matched by code: MAX001 fills the daily take limit, MAX002 the
                // monthly take limit, MAX003 the daily budget and MAX004 the monthly budget. The
                // click handlers further down pass these same codes to presenter.getLimitIntent,
                // so the two places must stay in step.
                for (Massimali limiti : response.getMassimali()) {
                    if (limiti.getCodice().equals("MAX001")) {
                        mTextViewTakeLimitDay.setText(MoneyFormatter.formatBalanceWhole(getContext(),limiti.getValoreMassimale()));
                    }
                    if (limiti.getCodice().equals("MAX002")) {
                        // Only the two monthly limits are compared with 999999900. An exact match
                        // shows the literal text "nessun limite". Any other value, and both daily
                        // limits in every case, go through MoneyFormatter.formatBalanceWhole.
                        if (limiti.getValoreMassimale() ==999999900 ) {
                            mTextViewTakeLimitMounth.setText("nessun limite");
                        }else{
                            mTextViewTakeLimitMounth.setText(MoneyFormatter.formatBalanceWhole(getContext(),limiti.getValoreMassimale()));
                        }
                    }
                    if (limiti.getCodice().equals("MAX003")) {
                        mTextViewBudgetLimitDay.setText(MoneyFormatter.formatBalanceWhole(getContext(),limiti.getValoreMassimale()));
                    }
                    if (limiti.getCodice().equals("MAX004")) {
                        if (limiti.getValoreMassimale() ==999999900) {
                            mTextViewBudgetLimithMounth.setText("nessun limite");
                        }else{
                            mTextViewBudgetLimithMounth.setText(MoneyFormatter.formatBalanceWhole(getContext(),limiti.getValoreMassimale()));
                        }
                    }
                }

                // MCC
                mSelectedCategoriesContainer.setEnabled(true);
                mSelectedCategoriesContainer.setVisibility(View.VISIBLE);
                mContainerMoreService.setVisibility(View.VISIBLE);
                mContainerMCC.setVisibility(View.VISIBLE);
                // Counts the MCC groups flagged by isAbilitazioneTerminaliVirtuali. For example, 3
                // flagged groups make the categories row visible, turn the online switch on and
                // set the label to "3 su 12". With 0, the row is hidden, the switch is off and the
                // label reads "0 su 12". The 12 is fixed text and does not come from the list
                // size.
                int mCCS = 0;
                for (GruppiMcc mMcCS : response.getGruppiMCC()) {
                    if (mMcCS.isAbilitazioneTerminaliVirtuali()) {
                        mCCS = mCCS + 1;

                    }
                }
                // This replaces the VISIBLE set a few lines above, so the categories row stays
                // visible only when at least one group is enabled.
                mSelectedCategoriesContainer.setVisibility(mCCS > 0 ? View.VISIBLE : View.GONE);
                // A change in state here also reaches onSwitchShopOnline, which forwards it to
                // presenter.setShopOnline.
                mSwitchShopOnline.setChecked(mCCS > 0);
                mSelectedCategories.setText(mCCS + " su 12");
            }
        }
        DialogUtils.hideLoading();
    }
    private void updateWalletState() {
        // The categories row is hidden here, and showAbilitazioni shows it again based on the MCC
        // count.
        RelativeLayout relativeLayout = mSelectedCategoriesContainer;
        relativeLayout.setVisibility(View.GONE);

        // Starts from the state of a card that is not in the wallet: the activate button is shown,
        // the enabled label and preferred row are hidden, and the checkbox is unchecked and
        // disabled. The block below then switches to the enrolled layout when WalletManager knows
        // this card.
        mButtonActiveCard.setVisibility(View.VISIBLE);
        mTextViewAbilitata.setVisibility(View.GONE);
        mContainerStarred.setVisibility(View.GONE);

        mCheckboxStarredCard.setEnabled(false);
        mCheckboxStarredCard.setChecked(false);
        if (WalletManager.containsCard(carta.getAlias())) {
            mContainerStarred.setVisibility(View.VISIBLE);
            mButtonActiveCard.setVisibility(View.GONE);
            mTextViewAbilitata.setVisibility(View.VISIBLE);
            // The preferred card gets a checked but still disabled box, so it cannot be unticked
            // here. Any other wallet card gets an enabled, empty box, and tapping it starts
            // setCartaPreferita.
            if (WalletManager.getWallet().isPreferita(carta.getAlias())) {
                mCheckboxStarredCard.setChecked(true);
            } else {
                mCheckboxStarredCard.setEnabled(true);
                mCheckboxStarredCard.setChecked(false);
            }
            // The star on the card back follows WalletManager.isPreferredCard, which is a separate
            // check from the wallet's isPreferita used for the checkbox.
            this.preferitoImage.setVisibility(WalletManager.isPreferredCard(carta.getAlias()) ? View.VISIBLE : View.GONE);
        }

    }
    /**
     * Set alias carta
     * */
    private void showNickname() {
        // TextUtils.isEmpty treats null and "" the same way, so either one shows the
        // inserisci_un_alias placeholder.
        if (!TextUtils.isEmpty(carta.getNickname())) {
            tv_alias_carta.setText(carta.getNickname());
        } else {
            tv_alias_carta.setText(R.string.inserisci_un_alias);
        }
    }

    private void showIban(){
        // Only card types 2 and 3 show the IBAN row with carta.getIban(). Every other type hides
        // it. The same type numbers choose the theme and logos in initCardView and setupCardBack.
        switch (carta.getCardType()){
            case 2:
            case 3:
                mContainerIban.setVisibility(View.VISIBLE);
                mCardIban.setText(carta.getIban());
                break;
            default:
                mContainerIban.setVisibility(View.GONE);
        }
    }

    /**
     * Draw saldo result in view
     * @param saldoResponse response
     */
    private void showSaldo(SaldoListaResponse saldoResponse){
        // Each balance is formatted together with its own sign field, accounting balance and
        // available balance separately. After that, the amounts are shown and the progress bar on
        // the card back is hidden.
        textSaldoContabile.setText(MoneyFormatter.formatEuroWithSign(context, saldoResponse.getBody().getSaldo().getSaldoContabile(), saldoResponse.getBody().getSaldo().getSegnoSaldoContabile()));
        textSaldoDisponibile.setText(MoneyFormatter.formatEuroWithSign(context, saldoResponse.getBody().getSaldo().getSaldoDisponibile(), saldoResponse.getBody().getSaldo().getSegnoSaldoDisponibile()));
        textSaldoContabile.setVisibility(View.VISIBLE);
        textSaldoDisponibile.setVisibility(View.VISIBLE);
        progressCreditcard.setVisibility(View.GONE);
        // The "updated" line is built by PostePayUtils.balanceUpdateText from the update time in
        // the same response.
        mUpdatedStatus.setText(PostePayUtils.balanceUpdateText(saldoResponse.getBody().getUpdateTime()));
    }

    /**
     * Open card alias activity to change it
     * */
    @OnClick(R.id.container_alias)
    void onChangeCardAlias() {

        // A missing nickname is sent as an empty string, so the alias screen always gets a
        // non-null "nickname_carta" extra.
        String nickname = carta.getNickname() != null ? carta.getNickname() : "";

        ReportController.sendReport(
                AnalyticsPageNames.cardDashboardUrl,
                AnalyticsPageNames.tapDashboardChooseAlias,
                ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel));

        // Request code 1505 comes back in onActivityResult, which reads the "NICKNAME" extra and
        // passes it to updateNickname.
        startActivityForResult(
                new Intent(context, AliasCartaMBActivity.class).putExtra("alias", carta.getAlias()).putExtra("nickname_carta",nickname),
                1505);

    }

    /**
     * Return to the movements list
     * */
    @OnClick(R.id.new_card)
    void onCardClick() {
        closeFragment();
    }

    /**
     * Remove fragment from stack
     * */
    private void closeFragment() {
        // getActivity is null once the fragment is detached, and in that case nothing is popped.
        if( getActivity() != null )
            getActivity().getSupportFragmentManager().popBackStack();
    }


    /**
     * Initialize card view
     *
     * @param view The view.
     */
    private void initCardView(View view) {
        // This local variable points to the same new_card view that is bound to the field.
        // Inflating with it as root attaches the card layout, so the findViewById calls below can
        // find its children through view.
        FrameLayout newCard = (FrameLayout) view.findViewById(R.id.new_card);
        Context wrapper;
        // The card type chooses the theme used to inflate the card back, so styled attributes take
        // that card's colours. default shares its case with 0, 4 and 5, which means any unknown
        // type gets the PostePayGialla style, while 3 gets PostePayBusiness and 2 gets
        // PostePayEvo.
        switch (carta.getCardType()) {
            default:
            case 0:
            case 4:
            case 5:
                wrapper = new ContextThemeWrapper(getContext(), R.style.PostePayGialla);
                break;
            case 3:
                wrapper = new ContextThemeWrapper(getContext(), R.style.PostePayBusiness);
                break;
            case 2:
                wrapper = new ContextThemeWrapper(getContext(), R.style.PostePayEvo);
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(wrapper);
        inflater.inflate(R.layout.postepay_creditcard_retro, newCard);
        this.layoutBackContainer = (ConstraintLayout) view.findViewById(R.id.layout_back_container);
        this.preferitoImage = (ImageView) view.findViewById(R.id.image_back_preferito);
        this.circuitoImage = (ImageView) view.findViewById(R.id.image_back_circuito);
        this.textBackPan = (TextView) view.findViewById(R.id.text_back_pan);
        this.tipoImage = (ImageView) view.findViewById(R.id.image_back_tipo);
        this.groupBusiness = (Group) view.findViewById(R.id.group_business);
        this.groupJunior = (Group) view.findViewById(R.id.group_junior);
        this.progressCreditcard = (ProgressBar) view.findViewById(R.id.progress_creditcard);
    }


    private void setupCardBack() {


        // Sets the logo and the star tint for each card type. Type 2 picks its logo from
        // isConnectEnabled, type 3 also shows the business group and type 4 the junior group.
        // Other types keep the layout defaults.
        switch (carta.getCardType()) {
            case 0:
            case 5:
                this.tipoImage.setImageResource(R.drawable.postepay_big);
                preferitoImage.setColorFilter(getResources().getColor(R.color.black_card));
                break;
            case 2:
                this.tipoImage.setImageResource(carta.isConnectEnabled()? R.drawable.logo_postpay_connect_big :R.drawable.logo_postpay_evolution_big);
                preferitoImage.setColorFilter(getResources().getColor(R.color.primary2));
                break;
            case 3:
                this.tipoImage.setImageResource(R.drawable.logo_evo_business_big);
                groupBusiness.setVisibility(View.VISIBLE);
                preferitoImage.setColorFilter(getResources().getColor(R.color.black_card));
                break;
            case 4:
                this.tipoImage.setImageResource(R.drawable.postepay_big);
                preferitoImage.setColorFilter(getResources().getColor(R.color.black_card));
                this.groupJunior.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

        String str = carta.getCircuito();
        // Maps the circuit name to an index: the hash code narrows it to one candidate and equals
        // confirms the match. c starts at 65535, which matches no case in the second switch, so
        // any other name, for example "Maestro", leaves circuitoImage unchanged.
        char c = 65535;
        switch (str.hashCode()) {
            case -45252462:
                if (str.equals("Mastercard")) {
                    c = 0;
                    break;
                }
                break;
            case 1171531489:
                if (str.equals("Visa Electron")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                circuitoImage.setImageResource(R.drawable.ic_logo_masterpass_a);
                break;
            case 1:
                circuitoImage.setImageResource(R.drawable.ic_logo_visa_a);
                break;
        }
        // The masked PAN from the card goes after three fixed groups of asterisks.
        this.textBackPan.setText("**** **** **** " + carta.getMaskedPan());
    }

    @OnClick(R.id.ll_tut)
    public void showTutorialMasterpass() {

        // The analytics click is sent before the tutorial opens. The activity is started through
        // context and not for a result, so nothing comes back to onActivityResult.
        ReportController.sendReport(
                AnalyticsPageNames.masterPassTutorialUrl,
                AnalyticsPageNames.MASTERPASS_TUTORIAL_CLICK,
                ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.masterPassLabel));

        context.startActivity(new Intent(context, TutorialMBActivity.class));
    }


    /**
     * Invito a sharare l'iban della carta
     * */
    @OnClick(R.id.iv_share_icon)
    public void ShareIban() {

        ReportController.sendReport(
                AnalyticsPageNames.cardDashboardUrl,
                AnalyticsPageNames.SHARE_IBAN_CLICK,
                ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel));

        // Shares a subject plus a body made of the localized sentence, a space and the card IBAN,
        // through the chooser that PostePayUtils.shareText opens.
        PostePayUtils.shareText(context.getString(R.string.questo_il_mio_iban_subject), context.getString(R.string.questo_il_mio_iban) + " " + carta.getIban(), context);
    }

    /**
     * Lista coupon attivi
     */
    @OnClick(R.id.ll_dettaglio_sconti_vai)
    public void listaMovimentiSconti() {
        Intent i = new Intent(context, SaldoListaScontiActivity.class);
        // SaldoListaScontiActivity receives the card under the same "Alias" key that this fragment
        // reads from its own arguments.
        i.putExtra("Alias", carta.getAlias());
        context.startActivity(i);
    }

    @Override
     public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Keeps the host context for the whole time the fragment is attached. onDetach clears it.
        context = ctx;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @OnClick(R.id.ll_google_pay)
    protected void cliccaContainer() {
        if (containerLocked) {
            return;
        }
        // Only runs once onViewCreated has created the presenter, since it is called without a
        // null check.
        presenter.onContainerClick();
    }
    @OnClick(R.id.scopri_di_piu)
    public void setScopri_di_piu(){
        // Builds two tutorial pages whose buttons behave the same way. If the card is already in
        // the wallet, Google Pay enrollment starts directly with true. Otherwise both pending
        // flags are set and WalletManager is asked to add the card with action code 10, the same
        // code activeCardClick uses. Either way the dialog is then dismissed.
        TutorialDialog dialog = new TutorialDialog();
        ArrayList<TutorialItem> items = new ArrayList<>();
        items.add(
                KeyboardUtils.createTutorialItem(context,
                        R.drawable.ic_tut_gpay,
                        context.getString(R.string.gpay_tut_tiltle),
                        context.getString(R.string.gpay_tutuno_title),
                        context.getString(R.string.gpay_tutuno_subtitle), context.getString(R.string.gpay_tut_abilita), "", false,
                        new TutorialItem.OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                                if (WalletManager.containsCard(carta.getAlias()))
                                    onButtonEnrollGPayClickListener(true);
                                else {
                                    enrollPending = true;
                                    activatePending = true;
                                    WalletManager.handleCardAction(((FragmentActivity) context), carta.getAlias(), 10);
                                }
                                dialog.dismiss();
                            }
                        }, null, null));

        items.add(
                KeyboardUtils.createTutorialItem(context,
                        R.drawable.ic_tut_gpay_due,
                        context.getString(R.string.gpay_tut_tiltle),
                        context.getString(R.string.gpay_tutdue_title),
                        context.getString(R.string.gpay_tutdue_subtitle), context.getString(R.string.gpay_tut_abilita), "", false,
                        new TutorialItem.OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                                if (WalletManager.containsCard(carta.getAlias()))
                                    onButtonEnrollGPayClickListener(true);
                                else {
                                    enrollPending = true;
                                    activatePending = true;
                                    WalletManager.handleCardAction(((FragmentActivity) context), carta.getAlias(), 10);
                                }
                                dialog.dismiss();
                            }
                        }, null, null));

        // Both items were just added, so this condition holds and the dialog is shown through the
        // host's support fragment manager, which requires the host to be an AppCompatActivity.
        if( items.size() > 0 ){
            dialog.setItems( items );
            dialog.show( ( (AppCompatActivity) getContext() ).getSupportFragmentManager() , "");
        }

    }

    /**
     * The Google Pay state the user asked for most recently. revertGooglePaySwitch restores
     * !enrollGPay, and the 1606 result passes it to confirmGooglePayEnrollment.
     */
    private boolean enrollGPay = false;
    private boolean activatePending;

    @OnCheckedChanged(R.id.c_gpay)
    public void onButtonEnrollGPayClickListener(boolean checked) {

        // The listener also fires on programmatic setChecked calls, and ignoreChanges stops those
        // from sending a request.
        if (ignoreChanges) {
            return;
        }

        // Records the requested state, asks the presenter to enroll, then puts the switch back to
        // its previous position with the guard raised. For example, turning the switch on calls
        // enrollGooglePay(true) and shows it off again until the presenter confirms through
        // setGooglePayChecked(true).
        enrollGPay = checked;
        presenter.enrollGooglePay(checked);
        ignoreChanges = true;
        c_gpay.setChecked(!checked);
        ignoreChanges = false;
    }

    @Override
    public void showPosteIdError(String message, int requestCode) {
        // Retry reopens InsertPosteIdActivity with the same request code, so the new identifier
        // arrives in the same onActivityResult case.
        DialogUtils.showDialogWithButton(context, context.getString(R.string.attention), message, context.getString(R.string.retry), (dialog, which) -> {
            startActivityForResult( new Intent(context, InsertPosteIdActivity.class) , requestCode);
        } );
    }

    @Override
    public void requestPosteId(int requestCode, Intent activityForResultIntent) {
        // The presenter can supply its own intent. When it passes null, the default
        // InsertPosteIdActivity screen is used.
        startActivityForResult(activityForResultIntent == null ? new Intent(context, InsertPosteIdActivity.class) : activityForResultIntent, requestCode);
    }

    @Override
    public void setGooglePayVisible(boolean visibilita) {
        // true shows both the row and the card group. false only makes the row INVISIBLE, keeping
        // its space, and leaves container_card_google as it was.
        if (visibilita) {
            ll_google_pay.setVisibility(View.VISIBLE);
            container_card_google.setVisibility(View.VISIBLE);
        } else {
            ll_google_pay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setGoogleCardHidden(boolean isOn) {
        container_card_google.setVisibility(isOn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showDownloadGooglePayDialog() {
        // Confirming opens the store through onDownloadDialogConfirm, and cancelling reverts the
        // switch. Both buttons therefore end in revertGooglePaySwitch, because openGooglePayWallet
        // calls it as well.
        DialogUtils.showConfirmDialog(context,
                context.getString(R.string.avviso),
                getContext().getString(R.string.gpay_scarica_app),
                "Vai allo store",
                "Annulla",
                this::onDownloadDialogConfirm,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        revertGooglePaySwitch();
                    }
                });
    }

    private void onDownloadDialogConfirm(MaterialDialog dialog, DialogAction which) {
        openGooglePayWallet();
    }
    void openGooglePayWallet(){
        // Opens the store page for the given package through AppLauncher, then puts the switch
        // back because enrollment did not happen.
        AppLauncher.openStore( context, "com.google.android.apps.walletnfcrel" );
        revertGooglePaySwitch();
    }

    @OnClick(R.id.bt_active_card)
    void activeCardClick() {

        ReportController.sendReport(
                AnalyticsPageNames.cardDashboardUrl,
                AnalyticsPageNames.ACTIVATE_CARD_CLICK,
                ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.cardDashboardLabel));

        // Action code 10 is the same wallet action the tutorial buttons request when the card is
        // not yet in the wallet.
        WalletManager.handleCardAction(((FragmentActivity) context),carta.getAlias(),10);
    }

    @Override
    public void revertGooglePaySwitch() {
        // Puts the switch back to its state before the last request without starting enrollment
        // and shows "Scopri di più" again.
        ignoreChanges = true;
        // For example, if the last request was to turn Google Pay on, enrollGPay is true, so the
        // switch goes back to off and "Scopri di più" is offered again. The guard keeps this
        // change from reaching the presenter.
        c_gpay.setChecked( !enrollGPay );
        showScopriDiPiu( true );
        ignoreChanges = false;
    }

    @Override
    public void setGooglePayChecked(boolean isOn) {
        // Used by the presenter to show the confirmed state. The guard stops the checked listener
        // from treating it as a user request.
        ignoreChanges = true;
        c_gpay.setChecked( isOn );
        ignoreChanges = false;
    }

    @Override
    public void showScopriDiPiu(boolean mostraDettagliServizi) {
        // Hiding uses INVISIBLE, so the layout keeps the space. The text is also cleared and
        // clicks are turned off, so setScopri_di_piu cannot run while the link is hidden.
        scopri_di_piu.setVisibility( mostraDettagliServizi?View.VISIBLE:View.INVISIBLE );
        scopri_di_piu.setText( mostraDettagliServizi? "Scopri di più" : "" );
        scopri_di_piu.setClickable( mostraDettagliServizi );
    }

    @Override
    public void showContainerAbilitazioni(boolean chargeAbilitazioni) {
        // The geographic segmented group is enabled only while the permissions container is
        // hidden, the opposite of the container's visibility.
        containerAbilitazioni.setVisibility( chargeAbilitazioni?View.VISIBLE:View.GONE );
        segmentedGroupAreeGeografiche.setEnabled( !chargeAbilitazioni );
    }

    @Override
    public void showAbilitaCarta(boolean mostraProssimamente) {
        abilitaCartaGroup.setVisibility(mostraProssimamente ? View.VISIBLE : View.GONE);
    }

    @Override
    public void disableAliasContainer(boolean enabled) {
        // Makes the alias row neither focusable nor clickable, so touches no longer reach
        // onChangeCardAlias. getView must be non-null, so this only works while the view exists.
        getView().findViewById(R.id.container_alias).setFocusable( false );
        getView().findViewById(R.id.container_alias).setClickable( false );
    }

    @Override
    public void setIgnoreChanges(boolean enabled) {
        this.ignoreChanges = enabled;
    }

    @OnClick(R.id.bt_landing_page)
    void onTornaListaMovimenti() {
        closeFragment();
    }

    @OnClick(R.id.tv_budget_limit_day_value)
    void budgetDay() {
        // Each limit row sends the same code that showAbilitazioni used to fill it, plus an index
        // from 0 to 3. A null intent from the presenter means no screen opens. Every limit screen,
        // including the category one below, uses request code 92.
        Intent intent = presenter.getLimitIntent("MAX003", context.getString(R.string.card_detail_day_limit), 0);
        if (intent != null) {
            startActivityForResult(intent, 92);
        }
    }

    @OnClick(R.id.tv_budget_limit_mounth_value)
    void budgetMounth() {
        Intent intent = presenter.getLimitIntent("MAX004", context.getString(R.string.card_detail_month_limit), 1);
        if (intent != null) {
            startActivityForResult(intent, 92);
        }
    }

    @OnClick(R.id.tv_take_limit_day_value)
    void takeLimitDay() {
        Intent intent = presenter.getLimitIntent("MAX001", context.getString(R.string.card_detail_day_limit), 2);
        if (intent != null) {
            startActivityForResult(intent, 92);
        }
    }

    @OnClick(R.id.tv_take_limit_mounth_value)
    void takeLimitMounth() {
        Intent intent = presenter.getLimitIntent("MAX002", context.getString(R.string.card_detail_month_limit), 3);
        if (intent != null) {
            startActivityForResult(intent, 92);
        }
    }

    @OnClick(R.id.rl_selected_categories)
    void limitDay() {
        // The MCC category editor returns under the same code 92 as the limit rows.
        Intent intent = presenter.getLimitDayIntent();
        if (intent != null) {
            startActivityForResult(intent, 92);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A loader is shown for every result, and abilitazioniPending is cleared so the next
        // loadData fetches permissions again.
        DialogUtils.showLoading(getActivity());
        abilitazioniPending = false;
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // An OK result from a limit or category screen only keeps the loader on screen.
                // Nothing is reloaded in this branch.
                case 92:
                    DialogUtils.showLoading(getActivity());
                    break;
                case 400:
                    DialogUtils.showLoading(getActivity());
                    // The identifier entered on the InsertPosteIdActivity screen, under
                    // "poste_id", is passed to the presenter.
                    String posteId = data.getStringExtra("poste_id");
                    presenter.onPosteIdInserted(posteId);
                    break;
                case 1002:
                    DialogUtils.showLoading(getActivity());
                    // Second step of the preferred-card flow: the identifier entered for request
                    // 1002 is used to sign the challenge that setCartaPreferita stored in posteId.
                    requestSignedChallenge(data.getStringExtra("poste_id"));
                    break;
                case 1501:
                    // Repeats the wallet action that WalletManager saved, using its stored alias
                    // and action code.
                    WalletManager.handleCardAction(getActivity(),WalletManager.getCardAlias(),WalletManager.getActionCode());
                    break;
                case 1505:
                    updateNickname(data.getStringExtra("NICKNAME"));
                    break;
                case 1601:
                case 1602:
                    break;
                case 1604:
                    // Starts Google Pay enrollment again with true.
                    onButtonEnrollGPayClickListener(true);
                    break;
                case 1606:
                    String newPosteId = data.getStringExtra("poste_id");
                    // Fetches a new challenge, signs it with the entered identifier and confirms
                    // Google Pay enrollment with enrollGPay and the signature. Each failure hides
                    // the loader: a server message is shown when the challenge call returned text,
                    // otherwise a generic connection error. Signing errors go to
                    // ScaUtils.gestioneErrori, and the connection dialog appears only when that
                    // reports no success.
                    ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
                        @Override
                        public void onResult(boolean success, final String challenge) {
                            if(success) {
                                if(!TextUtils.isEmpty(challenge)) {
                                    try {
                                        SecureAccountHelper.signData(getActivity(), challenge, newPosteId, new SecureAccountHelper.SignCallback() {
                                            @Override
                                            public void onSignResult(String signedChallenge, String errorMessage) {
                                                if(!TextUtils.isEmpty(signedChallenge)) {
                                                    presenter.confirmGooglePayEnrollment(enrollGPay, signedChallenge);
                                                } else {
                                                    DialogUtils.hideLoading();

                                                    ScaUtils.gestioneErrori(getActivity(), errorMessage, new ScaUtils.SCAHelperErrorInterface() {
                                                        @Override
                                                        public void onFinish(boolean success, boolean resetCredential, boolean success1) {
                                                            if(!success)
                                                                PosteDialogs.showConnectionErrorDialog(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                                    }
                                                                });
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    } catch (Exception ex) {
                                        DialogUtils.hideLoading();
                                        DialogUtils.showConnectionError(getActivity(), null);
                                    }
                                } else {
                                    DialogUtils.hideLoading();
                                    DialogUtils.showConnectionError(getActivity(), null);
                                }
                            } else {
                                DialogUtils.hideLoading();
                                if(!TextUtils.isEmpty(challenge)) {
                                    DialogUtils.showErrorDialog(getActivity(), getString(R.string.attention), challenge, true);
                                } else {
                                    DialogUtils.showConnectionError(getActivity(), null);
                                }
                            }
                        }
                    });
                    break;
                case 1607:
                   // Saves the issuer token id returned in "extra_issuer_token_id" against this
                   // card in SecurePrefs.
                   String tokenId = data.getStringExtra("extra_issuer_token_id");
                   SecurePrefs.getInstance(getActivity()).saveTokenId(carta, tokenId );
                   break;
                default:
                    // Request codes this fragment does not handle go to the superclass.
                    super.onActivityResult(requestCode, resultCode, data);
            }

        } else  {
            // On any result other than OK the loader is hidden and the listed codes are ignored.
            // loadData then always runs, which shows the loader again and, since the pending flag
            // was cleared, fetches permissions too.
            DialogUtils.hideLoading();
            switch (requestCode) {
                case 400:
                    DialogUtils.hideLoading();
                    abilitazioniPending = false;
                    break;
                case 1501:
                case 1601:
                case 1602:
                case 1604:
                case 1606:
                case 1607:
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
            loadData();
        }
    }

    @OnCheckedChanged(R.id.rb_world)
    public void onCheckedWorld(boolean isWorld) {
        // Bound only to rb_world. Choosing Europe unchecks World in the same group, so this also
        // runs with false, and both choices reach presenter.setWorldArea.
        presenter.setWorldArea(isWorld);
        trackingEvent = isWorld? "Card.worldarea.enabled":"Card.onlyineurope.enabled";
    }

    @OnCheckedChanged(R.id.switch_contactless)
    public void onSwitchContactless(boolean isOn) {
        trackingEvent = isOn? "contactlessPayments.enabled":"contactlessPayments.disabled";
        // The event name is set before the presenter is called. The online-purchase handler below
        // sets it after the same kind of call.
        presenter.setContactless(isOn);
    }

    @OnCheckedChanged(R.id.switch_shop_online)
    public void onSwitchShopOnline(boolean isOn) {
        trackingEvent = isOn?  "onlinePurchase.enabled":"onlinePurchase.disabled";
        presenter.setShopOnline(isOn);
    }

    public void requestSignedChallenge(final String newPosteId) {
        // Signs the challenge saved in posteId with the newly entered identifier. A signature
        // continues to sendSetPreferita. Otherwise the loader is hidden,
        // ScaUtils.gestioneErroriNew handles the error message, and a connection dialog is shown
        // when it returns a non-zero code.
        SecureAccountHelper.signData(context, posteId, newPosteId, new SecureAccountHelper.SignCallback() {
            @Override
            public void onSignResult(String signedChallenge, String errorMessage) {
                if (!TextUtils.isEmpty(signedChallenge)) {
                    sendSetPreferita(signedChallenge);
                } else {
                    DialogUtils.hideLoading();
                    ScaUtils.gestioneErroriNew(getActivity(), errorMessage, new ScaUtils.SCAHelperErrorInterfaceNew() {
                        @Override
                        public void onFinish(int i) {
                            if(i != 0)
                                PosteDialogs.showConnectionErrorDialog(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                });
                        }
                    });
                }
            }
        });
    }

    public void sendSetPreferita(String signature) {
        // The request always carries the signature and the alias. The wallet id is added only when
        // WalletManager already contains this card.
        DialogUtils.showLoading((AppCompatActivity) context);
        WalletRequest walletRequest = new WalletRequest();
        WalletRequestBody walletRequestBody = new WalletRequestBody();
        walletRequestBody.setSignedChallenge(signature);
        if(WalletManager.containsCard(carta.getAlias())) {
            walletRequestBody.setIdWallet(String.valueOf(WalletManager.getWallet().getId()));
        }
        walletRequestBody.setAlias(carta.getAlias());
        walletRequest.setBody(walletRequestBody);

        DataProvider.setCartaPreferita(context, walletRequest, new ResponseCallback<WalletResponse>() {
            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                LogKt.error("CardDetailFragment", t.getLocalizedMessage(), t);
                DialogUtils.hideLoading();
                DialogUtils.showConnectionError(context, null);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                final WalletResponse walletResponse = response.body();
                // For the reason code "PID-10" the server detail is shown with a retry button.
                // Retry reopens identifier entry under 1002, which signs the same stored challenge
                // again with the new identifier.
                if(walletResponse.getHeaderResponse().getCommandResultReason().equals("PID-10")) {
                    DialogUtils.showDialogWithButton(context, context.getString(R.string.attention), walletResponse.getHeaderResponse().getCommandResultDetails(), context.getString(R.string.retry), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(context, InsertPosteIdActivity.class);
                            startActivityForResult(intent, 1002);
                        }
                    });
                } else {
                    // Any other rejection shows the server detail in a dialog and also reports it
                    // to analytics for the card dashboard page.
                    DialogUtils.showDialogAndReport(context, context.getString(R.string.avviso),
                            walletResponse.getHeaderResponse().getCommandResultDetails(), true, walletResponse.getHeaderResponse().getCommandResultDetails(), AnalyticsPageNames.cardDashboardUrl);
                }
            }

            @Override
            public void onSuccess(Response<WalletResponse> response) {
                DialogUtils.hideLoading();
                final WalletResponse walletResponse = response.body();
                // The wallet is refreshed before the confirmation and reload, so updateWalletState
                // in loadData sees the new preferred card and redraws the checkbox and star.
                WalletManager.refreshWallet((AppCompatActivity) context, new WalletManager.OnFinishListener() {
                    @Override
                    public void onFinish(boolean success) {
                        DialogUtils.hideLoading();
                        DialogUtils.showDialogAndReport(context, context.getString(R.string.avviso), context.getString(R.string.nuova_carta_preferita), false, "", "");
                        loadData();
                    }
                });
            }
        });
    }

    @OnClick(R.id.cb_starred_card)
    void setCartaPreferita(){
        // First step of the preferred-card flow: get a challenge, save it in posteId and ask for
        // the identifier under request 1002. The checkbox is enabled only for a wallet card that
        // is not already preferred. The analytics page name and level are cleared before the entry
        // screen opens.
        DialogUtils.showLoading((Activity) context);
        ChallengeLoader.requestChallenge(context, new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String challenge) {
                DialogUtils.hideLoading();
                if(success) {
                    if(!TextUtils.isEmpty(challenge)) {
                        posteId = challenge;
                        Intent intent = new Intent(context, InsertPosteIdActivity.class);
                        ReportController.setPageName("");
                        ReportController.setPageLevel("");
                        startActivityForResult(intent, 1002);
                    } else {
                        DialogUtils.showConnectionError(context, null);
                    }
                } else {
                    // When the request fails, any text in challenge is treated as the error
                    // message to show and report. An empty result falls back to a connection
                    // error.
                    if(!TextUtils.isEmpty(challenge)) {
                        DialogUtils.showDialogAndReport(context, context.getString(R.string.attention), challenge, true, challenge, AnalyticsPageNames.cardDashboardUrl);
                    } else {
                        DialogUtils.showConnectionError(context, null);
                    }
                }
            }
        });
    }
    public void updateNickname(String nickname){
        // Updates the nickname on the current card object and redraws the alias text. onResume
        // looks the card up again by alias.
        carta.setNickname(nickname);
        showNickname();
    }

}
