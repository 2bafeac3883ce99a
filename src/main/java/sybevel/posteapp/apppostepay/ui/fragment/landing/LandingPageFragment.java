/*
 * Runs the landing screen: a ViewPager carousel of the cards the application holds, followed by
 * one placeholder page, above a RecyclerView of movements for the card on screen. Turning a page
 * swaps in that position's WalletCardState from a map shared with PostePayApplication (cached
 * balance reply, filters, search text, page offset) and replays its movements, badge count and
 * search text into the single list. Pull-to-refresh, filter results and scrolling near the end of
 * the list build SaldoListaBodyRequest objects; fetchMovements and fetchMoreMovements send them
 * and drop replies once the pager shows another card. Around this sit the tutorial dialogs shown
 * on entry, the actions of the send/receive panel, activity results and location permission
 * requests for the marketing SDKs. setupViews must run after ButterKnife binding and before any
 * paging or fetching, because it creates the state map entries' container, both adapters and the
 * listeners.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.meniga.sdk.models.accounts.MenigaAccount;
import com.swrve.sdk.geo.SwrveGeoSDK;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppConstants;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.deeplink.DeepLinkHandler;
import sybevel.posteapp.apppostepay.model.appcheck.CustomData;
import sybevel.posteapp.apppostepay.model.appcheck.Funzionalita;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.filter.Filter;
import sybevel.posteapp.apppostepay.model.filter.PeriodFilter;
import sybevel.posteapp.apppostepay.model.filter.RangeFilter;
import sybevel.posteapp.apppostepay.model.filter.TypeFilter;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.CredentialsConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.PfmUtils;
import sybevel.posteapp.apppostepay.pfmLite.filtri.MainFiltriCatHashActivity;
import sybevel.posteapp.apppostepay.pfmLite.notifiche.NotifichePreferitoActivity;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.Resolver;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.DettaglioMovimentoActivity;
import sybevel.posteapp.apppostepay.ui.activity.IntroConnectActivity;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivitySCA;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.StrumentoPagamentoActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TipoBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.bollettino.TutorialBollettinoActivity;
import sybevel.posteapp.apppostepay.ui.activity.landing.WalletFilterActivity;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.OnboardingObbligatorioActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.TutorialP2PActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.SimConnectActivity;
import sybevel.posteapp.apppostepay.ui.activity.ricariche_ricorrenti.activity.ListaRicorrentiActivity;
import sybevel.posteapp.apppostepay.ui.activity.scopri.ScopriActivity;
import sybevel.posteapp.apppostepay.ui.activity.searchup.SearchUpActivity;
import sybevel.posteapp.apppostepay.ui.adapters.MovimentiAdapter;
import sybevel.posteapp.apppostepay.ui.barcode.BarcodeReaderActivity;
import sybevel.posteapp.apppostepay.ui.custom.SendReceive;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.CustomViewPager;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import android.support.v4.view.ViewPager;
import sybevel.posteapp.apppostepay.utils.listeners.ActionListener;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.paymentsengine.PaymentEngine;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.AppLauncher;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.callbacks.ResultCallbacks;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomDrawMeButton;
import sybevel.posteapp.postelibrary.utils.view.tutorial.TutorialDialog;
import sybevel.posteapp.postelibrary.utils.view.tutorial.TutorialItem;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements four callbacks. Swipe-to-refresh calls onRefresh. SendReceive delivers functionality
 * clicks and overlay show/hide. ActionListener.onAction is what fetchMovements calls after each
 * reply, to stop the refresh spinner and reapply the search text.
 */
public class LandingPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SendReceive.DispositionCallback, SendReceive.PopupCallback, ActionListener {
  private static final String TAG = LandingPageFragment.class.getName();

  /**
   * Most recently resumed instance, set in onResume and cleared when that instance is destroyed.
   */
  private static LandingPageFragment currentInstance;

  /**
   * Found again by id in setupViews. showList animates this reference, while hideList looks the
   * same id up on its own.
   */
  ConstraintLayout landingLayout;

  /**
   * A one-column grid, so it lays rows out as a vertical list. The scroll listener reads its last
   * completely visible position to decide when to load another page.
   */
  private GridLayoutManager gridLayoutManager;
  @BindView(R.id.vp_wallet)
  public CustomViewPager mWalletPager;
  @BindView(R.id.swipe_target)
  protected RecyclerView mSwipeList;
  @BindView(R.id.search_filter_text)
  protected EditText mEditFilter;
  @BindView(R.id.swipeToLoadLayout)
  protected SwipeRefreshLayout mSwipeToLoadLayout;
  @BindView(R.id.card_sim_connect)
  protected CardView mCardSim;
  @BindView(R.id.fab)
  protected FloatingActionButton mFab;
  @BindView(R.id.overlay)
  protected View overlay;
  @BindView(R.id.container_number_filter)
  protected View mContainerBadge;
  @BindView(R.id.tv_filter_counter)
  protected TextView mBadgeCounter;
  protected MovimentiAdapter movementAdapter;
  /**
   * Keyed by pager position, not by alias. The map instance belongs to PostePayApplication and is
   * cleared at every setupViews. WalletPagerAdapter.getItem then adds one entry per card page the
   * first time that page is built. The placeholder page gets no entry, so lookups for it return
   * null, which most readers below test for.
   */
  private HashMap<Integer, WalletCardState> walletStates;
  /**
   * The card whose movements and actions the page works on. It is set to the first card at setup
   * and to cards.get(position) on each card page change. The movement detail intent, the SIM tap
   * and the accounting button read it.
   */
  private CartaPostePay selectedCard;
  @BindView(R.id.layout_send_receive_money)
  public SendReceive mSendReceive;
  @BindView(R.id.appbar)
  public AppBarLayout mAppBar;
  @BindView(R.id.coordinator) View mCoordinator;
  @Nullable
  @BindView(R.id.im_white_shade)
  protected ImageView im_white_shade;
  @BindView(R.id.constraint_landing)
  ConstraintLayout layoutConstraint;
  @BindView(R.id.progress_load_more)
  ProgressBar progressLoadMore;
  @BindView(R.id.bt_dacontabilizzare)
  CustomDrawMeButton mBtDaContabilizzare;

  /**
   * Both are loaded lazily by toggleContabilizzareButton and reused. Only the entry animation has
   * a listener, and that listener drives isAnimating.
   */
  private Animation btInAnimation;
  private Animation btOutAnimation;

  /**
   * Set to 0 by showList and to 1 by hideList, matching shownState and hiddenState. onPageSelected
   * compares it with hiddenState, so leaving the placeholder page calls showList once rather than
   * on every later page change.
   */
  private int viewState = 0;

  private final int shownState = 0;

  private final int hiddenState = 1;

  /**
   * Replaced in setupViews by the application's list. The pager adapter receives a separate
   * ArrayList built from it, so indexes 0 to size-1 line up between the two only while the
   * application list is unchanged between rebuilds.
   */
  private List<CartaPostePay> cards = new ArrayList<>();

  /**
   * Set when filter results arrive in onActivityResult, which has already reloaded the card. The
   * next onResume that finds the throttle expired consumes the flag and returns early instead of
   * calling onRefresh.
   */
  private boolean skipNextRefresh = false;

  /**
   * Alias kept by selectCard when it is asked to connect a SIM before the pager exists. The next
   * selectCard call takes it over as a connect request (action 1), whatever arguments that call
   * was given.
   */
  private String pendingAlias = null;

  /**
   * Limits the location request in onResume to one per fragment instance. The marketing check and
   * the NeosuranceManager check share it.
   */
  private boolean permissionRequested = false;

  /**
   * Snapshot of the search box taken when fetchMovements starts, or null when the box is empty.
   * onAction reapplies it after the reply has been handled.
   */
  private String filterText;

  /**
   * True while the search box is non-empty, or after filter results that contain at least one
   * active filter. onRefresh reads it to choose whether reloadWithFilters runs before the
   * stored-filters check.
   */
  private boolean filterActive = false;

  /**
   * Has two uses. loadMoreMovements sets it when it cannot send a request, and the
   * fetchMoreMovements callbacks set it when the reply comes while the show animation is still
   * running. In both cases the end of the show animation starts the hide animation and clears the
   * flag.
   */
  private boolean loadPending = false;

  /**
   * Recreated by initLoadMoreAnimations on each resume and on each page load. Their listeners
   * switch the spinner's visibility.
   */
  private Animation loadMoreHideAnim;

  private Animation loadMoreShowAnim;

  /**
   * True between the start and the end of the load-more spinner's show animation. While it is
   * true, the fetchMoreMovements callbacks defer hiding the spinner.
   */
  private boolean isLoadMoreShowing;

  /**
   * True while the accounting button's entry animation runs. During that time the list's drag
   * handler does not hide the button.
   */
  private boolean isAnimating;

  /**
   * Blocks loadMoreMovements from sending a second page request while one is in flight. Each
   * fetchMoreMovements callback clears it.
   */
  private boolean isLoadingMore;

  /**
   * These three listeners are kept so that a later setupViews, for example from refreshCards,
   * removes the previous listener before adding a new one instead of stacking them.
   */
  private RecyclerView.OnScrollListener listScrollListener;

  private TextWatcher filterWatcher;

  private AppBarLayout.OnOffsetChangedListener offsetListener;

  public static LandingPageFragment getInstance() {
    return currentInstance;
  }

  /**
   * Moves the pager to the card with the given alias and, for action 1, opens the SIM connect
   * flow. Action 0 means the wallet's preferred card when a wallet is associated, and an empty
   * alias forces action 0. Any other action, such as 2 from the tutorial callbacks, only moves the
   * pager. Example: selectCard("", 0) with an associated wallet whose preferred card sits at index
   * 2 moves to page 2; with no wallet it returns without moving.
   */
  public void selectCard(String alias, int action) {
    // A deferred alias from an earlier call overrides the arguments and is run as a connect
    // request.
    if (pendingAlias != null) {
      alias = pendingAlias;
      pendingAlias = null;
      action = 1;
    }

    if (TextUtils.isEmpty(alias)) {
      action = 0;
    }

    if (action == 0 && WalletManager.isAssociated()) {
      alias = WalletManager.getWallet().getCartaPreferita();
    }

    // With no pager yet, a connect request is parked in pendingAlias for the next call. Other
    // requests are dropped.
    if (TextUtils.isEmpty(alias) || mWalletPager == null) {
      if (action == 1 && mWalletPager == null) {
        pendingAlias = alias;
      }
      return;
    }

    // Linear search by alias. The bound check keeps the index inside the adapter, whose count is
    // cards.size() + 1 at setup. When no card matches, the page stays as it is but the action
    // below still runs.
    for (int i = 0; i < cards.size(); i++) {
      if (cards.get(i).getAlias().equals(alias)) {
        if (i < mWalletPager.getAdapter().getCount()) {
          mWalletPager.setCurrentItem(i);
        }
        break;
      }
    }

    switch (action) {
      case 1:
        final String selected = alias;
        // Posted on the main looper with a 1000 ms delay, so connectSim runs after the pager has
        // been told to move.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            connectSim(selected, false);
          }
        }, 1000);
        break;
      default:
        break;
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before setupViews, which reads the bound views straight away.
    ButterKnife.bind(this, view);
    setupViews();
  }

  /**
   * Builds every part of the page and can run more than once, since refreshCards calls it again.
   * It resets the shared state map, reloads the card list, replaces the pager and list adapters
   * and swaps the scroll, text and offset listeners. When the application has no card list, it
   * asks the application to relaunch and stops before the pager adapter and the listeners are set.
   */
  protected void setupViews() {


    // Outside the STUB web-service list, the logged username is stored again through the
    // encrypted-user setter.
    if (SettingsActivity.resolveWsList(getActivity()) != ConstantsLogin.WS_LIST.STUB)
      AppPrefs.getInstance(getActivity()).setEncryptedUser(AppPrefs.getInstance(getActivity()).getLoggedUsername());


    landingLayout = getView().findViewById(R.id.constraint_landing);

    mSendReceive.setDispositionCallback(this);
    mSendReceive.setPopupCallback(this);

    // Below Lollipop, the send/receive panel gets 10 extra pixels of top padding and a
    // ConstraintLayout params object with a top margin of minus 10 dp.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      mSendReceive.setPadding(
              mSendReceive.getPaddingLeft(),
              mSendReceive.getPaddingTop() + 10,
              mSendReceive.getPaddingRight(),
              mSendReceive.getPaddingBottom());

      FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      fl.setMargins(0, PostePayUtils.dpToPx(getContext(), 40), 0, 0);
      ConstraintLayout.LayoutParams fll = new ConstraintLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      fll.setMargins(0, PostePayUtils.dpToPx(getContext(), -10), 0, 0);

      mSendReceive.setLayoutParams(fll);

    }


    ReportController.sendReport(AnalyticsPageNames.homePageUrl, AnalyticsPageNames.homePageName, ReportController.ReportAction.SCREEN_VIEW,
            new KeyValuePair("DCSext.appversion", "3.15.69"),
            new KeyValuePair("WT.cg_n", AnalyticsPageNames.homePageTitle));

    // Clearing drops the states of an earlier build, so WalletPagerAdapter.getItem recreates
    // entries for the current card list. Positions kept from an older list would otherwise point
    // at other cards.
    walletStates = PostePayApplication.getInstance().getLandingFragments();
    walletStates.clear();

    mSwipeToLoadLayout.setOnRefreshListener(this);

    cards = PostePayApplication.getInstance().getCards();

    gridLayoutManager = new GridLayoutManager(getActivity(), 1);

    mSwipeList.setLayoutManager(gridLayoutManager);
    mSwipeList.setItemAnimator(null);

    // A null list means the application holds no cards. A relaunch is requested and the rest of
    // the setup, including the pager adapter, is skipped.
    if (cards == null) {
      PostePayApplication.getInstance().relaunch();
      return;
    }

    if (selectedCard == null && cards.size() > 0) {
      selectedCard = cards.get(0);
    }

    // The adapter gets its own list, so its page count stays cards.size() + 1 even if this.cards
    // is replaced later.
    final WalletPagerAdapter adapter = new WalletPagerAdapter(getChildFragmentManager(), new ArrayList<>(cards));
    mWalletPager.setAdapter(adapter);
    // Keeps up to three pages on each side of the current one attached, so their
    // WalletCardFragment views stay built while the user swipes nearby.
    mWalletPager.setOffscreenPageLimit(3);

    // The page margin comes from a dimension resource. With clipToPadding off, pages are also
    // drawn inside the pager's padding.
    int marginWidth = getResources().getDimensionPixelOffset(R.dimen.viewpager_negative_margin);
    mWalletPager.setClipToPadding(false);
    mWalletPager.setPageMargin(marginWidth);
    // On a card page, this restores that card's state into the shared list and panel. It clears
    // the list when no balance has been loaded yet, sets the badge to the number of active
    // filters, restores the search text, pushes the cached balance to the card view and refills
    // the movements 250 ms later. The last page is the placeholder, where the list is hidden;
    // leaving it shows the list again.
    mWalletPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(final int position) {
        if (position < cards.size()) {

          movementAdapter.notifyDataSetChanged();

          // Empties the list at once for a card with no balance yet, so the previous card's
          // movements do not stay on screen.
          if (walletStates != null && walletStates.get(position) != null && walletStates.get(position).getBalanceResponse() == null) {
            movementAdapter.setMovimenti(new ArrayList<>(), null);
          }
          selectedCard = cards.get(position);

          if (selectedCard != null) {
            mSendReceive.setCardType(selectedCard.getCardType());
            final WalletCardState cardState = walletStates.get(position);
            if (cardState != null) {

              // Example: filters [period active, type inactive, range active] give a badge of 2.
              int counter = 0;
              if (cardState.getFilters() != null) {
                for (Filter filter : cardState.getFilters()) {
                  if (filter.isActive()) {
                    counter += 1;
                  }
                }
              }
              mBadgeCounter.setText(counter + "");
              // Setting the text fires the filter watcher. The watcher stores the same text back
              // into this state, since the pager already reports this position, and filters the
              // current list.
              mEditFilter.setText(cardState.getSearchText());

              ((WalletCardFragment) adapter.getItem(position)).updateBalance(cardState.getBalanceResponse());
              if (cardState.getBalanceResponse() != null && cardState.getBalanceResponse().getMovimenti() != null) {

                // The delayed refill reads cardState when it runs, so a balance that arrives
                // within those 250 ms is the one shown. The search text is applied after
                // setMovimenti has replaced the list.
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    movementAdapter.setMovimenti(cardState.getBalanceResponse().getMovimenti(), cardState.getTotalCount());
                    movementAdapter.filterMovimenti(cardState.getSearchText());
                    if (cardState.getWalletCard().creditCard.isLoading()) {
                      cardState.getWalletCard().creditCard.hideLoader();
                    }
                  }
                }, 250);
              }

              if (cardState.getWalletCard().getCard().isConnectEnabled()) {
                mCardSim.setVisibility(View.VISIBLE);
              } else {
                mCardSim.setVisibility(View.GONE);
              }
              mSwipeList.scrollToPosition(0);
            }
          }
          // Runs for each card page after the state restore, passing the card's
          // isPresenzaPrenotate flag as the show argument.
          checkPfmStatus(selectedCard.isPresenzaPrenotate());
        }
        // The placeholder page hides the accounting button and the list. viewState then makes a
        // later card page call showList once.
        if (position == adapter.getCount() - 1) {
          checkPfmStatus(false);
          hideList();
        } else if (viewState == hiddenState) {
          showList();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset,
                                 int positionOffsetPixels) {
      }
    });

    mCardSim.setOnClickListener(this::onSimClick);

    // Tapping a movement opens its detail screen with three extras: the movement, the masked card
    // number and the whole selected card.
    movementAdapter = new MovimentiAdapter(getActivity(), new ArrayList<>(), new MovimentiAdapter.OnMovimentoActionListener() {
      @Override
      public void onMovimentoClick(Integer index) {
        Intent intent = new Intent();
        intent.putExtra("movimento", movementAdapter.getMovimento(index));
        intent.putExtra("numeroCarta", selectedCard.getMaskedPan());
        intent.putExtra("strumento", selectedCard);

        intent.setClass(getActivity(), DettaglioMovimentoActivity.class);
        startActivity(intent);
      }

      @Override
      public void onEmptyStateChanged(boolean empty) {
      }
    });

    mSwipeList.setAdapter(movementAdapter);
    if (listScrollListener != null) {
      mSwipeList.removeOnScrollListener(listScrollListener);
    }
    // Loads another page when the last completely visible row passes the next-to-last index, and
    // otherwise toggles the accounting button by scroll direction. Scrolling up shows the button;
    // the start of a drag hides it, once per gesture. Example: with 40 rows, position 39 is
    // greater than 38, so a page load is requested.
    listScrollListener = new RecyclerView.OnScrollListener() {

      boolean scrollHandled = false;

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Near the end of the list: load the next page of movements
        if (gridLayoutManager.findLastCompletelyVisibleItemPosition() > movementAdapter.getItemCount() - 2 && isCreated()) {
          // Scrolling to that same row keeps the last row in view while the spinner appears.
          // loadMoreMovements ignores calls made while a page is already loading.
          mSwipeList.scrollToPosition(gridLayoutManager.findLastCompletelyVisibleItemPosition());
          loadMoreMovements();
        } else {
          // An upward scroll shows the button again and rearms the drag handler for the next
          // gesture.
          if (dy < 0) {
            checkPfmStatus(true);
            scrollHandled = false;
          }
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // scrollHandled limits hiding to one call per drag, and no hide happens while the button's
        // entry animation is running.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                && !scrollHandled
                && !isAnimating) {
          scrollHandled = true;
          checkPfmStatus(false);
        }
      }
    };
    mSwipeList.addOnScrollListener(listScrollListener);

    mEditFilter.setHint(getString(R.string.search_filter_landing_text_hint));

    // A tap on the search box collapses the app bar with animation, bringing the list up under the
    // toolbar.
    mEditFilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mAppBar.setExpanded(false, true);
      }
    });

    if (filterWatcher != null) {
      mEditFilter.removeTextChangedListener(filterWatcher);
    }
    // On each change it updates filterActive, sets the adapter's noResults flag to true for a
    // non-empty query, stores the text in the current card's state so that paging back restores
    // it, and filters the loaded movements locally. No request is sent.
    filterWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterActive = (s.length() > 0);
        if (s.length() == 0) {
          movementAdapter.noResults = false;
        } else {
          movementAdapter.noResults = true;
        }
        // Looks the state up by the current pager position. On the placeholder page there is no
        // state, so only the adapter is filtered.
        final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
        if (cardState != null) {
          cardState.setSearchText(s.toString());
        }
        movementAdapter.filterMovimenti(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    mEditFilter.addTextChangedListener(filterWatcher);

    // Opens the filter screen with request code 1001 and the current card's filter list. Case 1001
    // in onActivityResult reads the edited list back and reloads.
    mContainerBadge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ReportController.sendReport(AnalyticsPageNames.homePageUrl, AnalyticsPageNames.tapFilters, ReportController.ReportAction.BUTTON_CLICK,
                new KeyValuePair("DCSext.appversion", "3.15.69"));
        Intent intent = new Intent(getActivity(), WalletFilterActivity.class);
        final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
        if (cardState != null) {
          intent.putExtra("filters", (Serializable) cardState.getFilters());
        }
        startActivityForResult(intent, 1001);
      }
    });

    if (offsetListener != null) {
      mAppBar.removeOnOffsetChangedListener(offsetListener);
    }
    // Calls updateToolbar only when the offset differs from the last one seen, so repeated reports
    // of the same offset do nothing.
    offsetListener = new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (appBarOffset != verticalOffset) {
          appBarOffset = verticalOffset;
          updateToolbar();
        }
      }
    };
    mAppBar.addOnOffsetChangedListener(offsetListener);

    // Tutorials run only when there is no activity or MainActivity reports no sync requested. A
    // deep link carrying DeepLinkHandler's extra turns both addGpayTutorials items on, shows them
    // at once and removes the extra, so a later setupViews takes the normal path. Otherwise
    // showTutorials runs if the activity is already resumed.
    if (getActivity() == null || !((MainActivity) getActivity()).isSyncRequested()) {
      if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra(DeepLinkHandler.EXTRA_KEY) != null
              && getActivity().getIntent().getStringExtra(DeepLinkHandler.EXTRA_KEY).contentEquals(DeepLinkHandler.EXTRA_VALUE)) {
        AppPrefs.getInstance(getActivity()).setTutorialGpayOne(true);
        AppPrefs.getInstance(getActivity()).setTutorialGpayTwo(true);
        final TutorialDialog dialog = new TutorialDialog();
        ArrayList<TutorialItem> items = new ArrayList<>();
        addGpayTutorials(dialog, items);
        if (items.size() > 0) {
          dialog.setItems(items);
          if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            dialog.show(getActivity().getSupportFragmentManager(), "");
          }
        }
        if (getActivity().getIntent() != null) {
          getActivity().getIntent().removeExtra(DeepLinkHandler.EXTRA_KEY);
        }
      } else {
        if (getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
          showTutorials();
        }
      }
    }

    // Posted to the main looper, so selectCard runs after setupViews has returned. With action 0
    // it moves the pager to the preferred card when a wallet is associated.
    Handler handler = new Handler();
    handler.postAtTime(new Runnable() {
      @Override
      public void run() {
        selectCard("", 0);
      }
    }, 1000);


    // Tells the marketing SDK whether the user has a wallet, under the key
    // AppTexts.KEY_WALLET_STATUS.
    Map<String, String> params = new HashMap<>();
    params.put(AppTexts.KEY_WALLET_STATUS, WalletManager.isAssociated() ? "withWallet" : "withoutWallet");
    SwrveManager.getInstance().updateUser(getActivity(), params);

    // After 300 ms, shows or hides the accounting button for the first selected card. ViewPager
    // does not call onPageSelected for the page it starts on.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (selectedCard != null && cards != null && cards.size() > 0) {
          checkPfmStatus(selectedCard.isPresenzaPrenotate());
        }
      }
    }, 300);
  }

  /**
   * Reports the tap and starts the SIM flow for the currently selected card.
   */
  private void onSimClick(View view) {
    ReportController.sendReport(AnalyticsPageNames.homePageUrl, "Tap la mia sim connect", ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
    connectSim(selectedCard.getAlias(), false);
  }

  /**
   * Picks at most one tutorial group, in priority order. First comes card enabling when there is
   * no wallet but cards exist. Next is the spending-notifications item when that preference is set
   * and the PFM state is not 0, then marketing consent, then IntroConnectActivity for
   * connect-enabled cards. With a wallet, the same two checks run again before the
   * addGpayTutorials items. The IntroConnectActivity branches start an activity and add no item,
   * so no dialog follows.
   */
  public void showTutorials() {

    final TutorialDialog dialog = new TutorialDialog();
    ArrayList<TutorialItem> items = new ArrayList<>();
    if (!WalletManager.isAssociated() && PostePayApplication.getInstance().getCards() != null
        && PostePayApplication.getInstance().getCards().size() > 0) {
      items.add(KeyboardUtils.createTutorialItem(getActivity(),R.drawable.ic_abilita_carta_tut,
        getString(R.string.tutorial_abilita_carta_main),
        getString(R.string.tutorial_abilita_carta_main),
        getString(R.string.tutorial_abilita_carta_desc_pp),
        getString(R.string.tutorial_abilita_carta_action), "", false,
        new TutorialItem.OnButtonClickListener() {
          @Override
          public void onButtonClick() {
            // Reads the card list again at tap time, since it may have changed after the dialog
            // was built, and runs action 10 on the first card.
            if (PostePayApplication.getInstance().getCards() != null
                && PostePayApplication.getInstance().getCards().size() > 0) {
              WalletManager.handleCardAction(
                getActivity(),
                PostePayApplication.getInstance().getCards().get(0).getAlias(),
                10);
            }
            dialog.dismiss();
          }
        },
        null,
        null));

      dialog.setDismissible(true);
    } else if (AppPrefs.getInstance(getActivity()).isNotifichePfm() && PfmManager.getInstance().getState() != 0) {
      items.add(KeyboardUtils.createTutorialItem(
              getContext(),
              R.drawable.ftu_1,
              getString(R.string.pfm_notifiche_di_spesa),
              getString(R.string.pfm_tut_notifiche_title),
              getString(R.string.pfm_tut_notifiche_subtitle),
              getString(R.string.pfm_attiva_notifiche),
              "",
              false,
              new TutorialItem.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                  // When PFM is not active for notifications, it first activates it behind a
                  // loading dialog. Both paths end on the notification preference screen with the
                  // tutorial extra set.
                  dialog.dismiss();
                  if (PfmManager.getInstance().getState() != 0
                          && !PfmManager.getInstance().isNotificationsEnabled()) {
                    DialogUtils.showLoading(getActivity());
                    PfmManager.getInstance().activate(getActivity(), new PfmManager.BooleanCallback() {
                      @Override
                      public void onResult(boolean result) {
                        DialogUtils.hideLoading();
                        Intent preferitoIntent = new Intent(getActivity(), NotifichePreferitoActivity.class);
                        preferitoIntent.putExtra("abilita_notifiche_from_tutorial", true);
                        startActivity(preferitoIntent);
                      }
                    });
                  } else {
                    Intent preferitoIntent = new Intent(getActivity(), NotifichePreferitoActivity.class);
                    preferitoIntent.putExtra("abilita_notifiche_from_tutorial", true);
                    startActivity(preferitoIntent);
                  }
                }
              },
              null,
              null
      ));
      dialog.setDismissible(true);
      dialog.setItems(items);
      // Clears the preference, so the next showTutorials call does not take this branch again
      // unless the preference is set once more.
      AppPrefs.getInstance(getActivity()).setNotifichePfm(false);
    } else if (AppPrefs.getInstance(getActivity()).isMarketingSwrveTutorial(AppPrefs.getInstance(getActivity()).getLoggedUsername())) {
      items.add(buildMarketingTutorial(dialog));
    } else if (hasConnectEnabled(PostePayApplication.getInstance().getCards()) && AppPrefs.getInstance(getActivity()).isExtraConnect()) {
      startActivity(new Intent(getActivity(), IntroConnectActivity.class));
    } else if (WalletManager.isAssociated()) {
      if (AppPrefs.getInstance(getActivity()).isMarketingSwrveTutorial(AppPrefs.getInstance(getActivity()).getLoggedUsername())) {
        items.add(buildMarketingTutorial(dialog));
      } else if (hasConnectEnabled(PostePayApplication.getInstance().getCards()) && AppPrefs.getInstance(getActivity()).isExtraConnect()) {
        startActivity(new Intent(getActivity(), IntroConnectActivity.class));
      } else {
        addGpayTutorials(dialog, items);
      }
    }

    // Nothing is shown for an empty item list, and the dialog is shown only while the fragment is
    // at least CREATED.
    if (items.size() > 0) {
      dialog.setItems(items);
      if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
        dialog.show(getActivity().getSupportFragmentManager(), "");
      }
    }
  }

  /**
   * Appends up to two items, each gated by its own preference. Both buttons do the same thing.
   * With exactly one card whose tipologia is "86" or "89", a posted task selects the current card
   * and clicks its card view. With exactly one card of another tipologia, the unsupported-card
   * dialog opens. With zero or several cards, the payment instrument picker opens.
   */
  private void addGpayTutorials(final TutorialDialog dialog, ArrayList<TutorialItem> items) {
    if (AppPrefs.getInstance(getActivity()).isTutorialGpayOne()) {
      items.add(KeyboardUtils.createTutorialItem(getActivity(), R.drawable.ic_tut_gpay,
        getString(R.string.gpay_tut_tiltle),
        getString(R.string.gpay_tutuno_title),
        getString(R.string.gpay_tutuno_subtitle),
        getString(R.string.gpay_tut_abilita),
        "",
        true,
        new TutorialItem.OnButtonClickListener() {
          @Override
          public void onButtonClick() {
            List<CartaPostePay> cardList = PostePayApplication.getInstance().getCards();
            if (cardList.size() == 1 && (cardList.get(0).getTipologia().contentEquals("86") || cardList.get(0).getTipologia().contentEquals("89"))) {
              Handler handler = new Handler();
              handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                  // selectCard with action 2 only moves the pager, passing the state's card number
                  // as the alias. The click then simulates a tap on the current page's card view.
                  final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
                  selectCard(cardState.getCardNumber(), 2);
                  walletStates.get(mWalletPager.getCurrentItem()).getWalletCard().creditCard.callOnClick();
                }
              }, 200);
            } else {
              if (cardList.size() == 1 && !cardList.get(0).getTipologia().contentEquals("86") && !cardList.get(0).getTipologia().contentEquals("89")) {
                showUnsupportedCard(cardList);
              } else {
                openPaymentInstrument();
              }
            }
            // The button turns off all three flags, so neither item comes back on later entries.
            AppPrefs.getInstance(getActivity()).setTutorialFingerprint(false);
            AppPrefs.getInstance(getActivity()).setTutorialGpayOne(false);
            AppPrefs.getInstance(getActivity()).setTutorialGpayTwo(false);
            dialog.dismiss();
          }
        },
        null,
        new TutorialItem.OnCheckClickListener() {
          @Override
          public void onCheckClick(boolean dontShowAgain) {
            // The checkbox value is stored inverted in all three flags: ticked means these
            // tutorials stop showing.
            AppPrefs.getInstance(getActivity()).setTutorialFingerprint(!dontShowAgain);
            AppPrefs.getInstance(getActivity()).setTutorialGpayOne(!dontShowAgain);
            AppPrefs.getInstance(getActivity()).setTutorialGpayTwo(!dontShowAgain);
          }
        }));
    }
    if (AppPrefs.getInstance(getActivity()).isTutorialGpayTwo()) {
      items.add(KeyboardUtils.createTutorialItem(getActivity(), R.drawable.ic_tut_gpay_due,
        getString(R.string.gpay_tut_tiltle),
        getString(R.string.gpay_tutdue_title),
        getString(R.string.gpay_tutdue_subtitle),
        getString(R.string.gpay_tut_abilita),
        "",
        true,
        new TutorialItem.OnButtonClickListener() {
          @Override
          public void onButtonClick() {
            List<CartaPostePay> cardList = PostePayApplication.getInstance().getCards();
            if (cardList.size() == 1 && (cardList.get(0).getTipologia().contentEquals("86") || cardList.get(0).getTipologia().contentEquals("89"))) {
              Handler handler = new Handler();
              handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                  final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
                  selectCard(cardState.getCardNumber(), 2);
                  walletStates.get(mWalletPager.getCurrentItem()).getWalletCard().creditCard.callOnClick();
                }
              }, 200);
            } else {
              if (cardList.size() == 1 && !cardList.get(0).getTipologia().contentEquals("86") && !cardList.get(0).getTipologia().contentEquals("89")) {
                showUnsupportedCard(cardList);
              } else {
                openPaymentInstrument();
              }
            }
            AppPrefs.getInstance(getActivity()).setTutorialFingerprint(false);
            AppPrefs.getInstance(getActivity()).setTutorialGpayOne(false);
            AppPrefs.getInstance(getActivity()).setTutorialGpayTwo(false);
            dialog.dismiss();
          }
        },
        null,
        new TutorialItem.OnCheckClickListener() {
          @Override
          public void onCheckClick(boolean dontShowAgain) {
            AppPrefs.getInstance(getActivity()).setTutorialFingerprint(!dontShowAgain);
            AppPrefs.getInstance(getActivity()).setTutorialGpayOne(!dontShowAgain);
            AppPrefs.getInstance(getActivity()).setTutorialGpayTwo(!dontShowAgain);
          }
        }));
    }
  }

  /**
   * Shows a single-item dialog. When some card in the list has tipologia "86" or "89", the text
   * invites the user to enable it, and the button selects that card on a posted task and taps its
   * view. Otherwise the button closes the dialog.
   */
  void showUnsupportedCard(List<CartaPostePay> cardList) {
    final TutorialDialog dialog = new TutorialDialog();
    ArrayList<TutorialItem> items = new ArrayList<>();
    TutorialItem item = KeyboardUtils.createTutorialItem(getActivity(), R.drawable.ic_transaction_bad,
      "Carta non supportata",
      "Carta non supportata",
      !TextUtils.isEmpty(findAbilitableAlias(cardList)) ? "Siamo spiacenti, al momento il servizio è disponibile solamente per carte Postepay Evolution, ti invitiamo ad abilitare la tua carta ai pagamenti e a riprovare in seguito." : "Siamo spiacenti, al momento il servizio è disponibile solamente per carte Postepay Evolution, ti invitiamo a riprovare in seguito.",
      !TextUtils.isEmpty(findAbilitableAlias(cardList)) ? "abilita carta" : getActivity().getString(R.string.chiudi), "",
      false,
      new TutorialItem.OnButtonClickListener() {
        @Override
        public void onButtonClick() {
          if (!TextUtils.isEmpty(findAbilitableAlias(cardList))) {
            Handler handler = new Handler();
            handler.postAtTime(new Runnable() {
              @Override
              public void run() {
                selectCard(findAbilitableAlias(cardList), 2);
                walletStates.get(mWalletPager.getCurrentItem()).getWalletCard().creditCard.callOnClick();
              }
            }, 200);
          } else {
            dialog.dismiss();
          }

        }
      },
      null,
      null);
    item.setMyBackgroundColor(R.color.sfondo_grey);
    items.add(item);
    dialog.setItems(items);
    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
      dialog.show(getActivity().getSupportFragmentManager(), "");
    }
  }

  /**
   * Returns the alias of the first card with tipologia "86" or "89", or an empty string when there
   * is none. Callers test the result with TextUtils.isEmpty.
   */
  private String findAbilitableAlias(List<CartaPostePay> cardList) {
    for (int i = 0; i < cardList.size(); i++) {
      if (cardList.get(i).getTipologia().contentEquals("86") || cardList.get(i).getTipologia().contentEquals("89")) {
        return cardList.get(i).getAlias();
      }
    }
    return "";
  }

  /**
   * Opens the instrument picker with use case 14 and request code 101. Case 101 in
   * onActivityResult runs action 10 on the returned card, then selects it and taps its view.
   */
  public void openPaymentInstrument() {

    Intent intent = new Intent(getActivity(), StrumentoPagamentoActivity.class);
    intent.putExtra("ONBOARDINGUSECASE", 14);
    startActivityForResult(intent, 101);
  }

  /**
   * Builds the two-button consent item. Accepting stores consent for the logged user, initialises
   * the marketing SDK again and sends consent "true"; on M and later it then starts the geo SDK if
   * fine location is granted, or requests it with code 13. Refusing stores false, sends consent
   * "false", stops the geo SDK and calls NeosuranceManager registration. Both paths clear the
   * per-user tutorial flag that showTutorials checks.
   */
  private TutorialItem buildMarketingTutorial(final TutorialDialog dialog) {

    dialog.setDismissible(true);

    return KeyboardUtils.createTutorialItem(
            getActivity(),
            R.drawable.ic_preferenze_marketing,
            getString(R.string.marketing_main_title),
            getString(R.string.marketing_title),
            getString(R.string.marketing_subtitle),
            getString(R.string.marketing_btn_1),
            getString(R.string.marketing_btn_2),
            false,
            new TutorialItem.OnButtonClickListener() {
              // Accetta
              @Override
              public void onButtonClick() {
                AppPrefs.getInstance(getActivity()).setMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername(), true);

                SwrveManager.getInstance().init(PostePayApplication.getInstance(), AppTexts.codeFor(PostePayUtils.isReleaseBuild()), AppTexts.labelFor(PostePayUtils.isReleaseBuild()), false);

                Map<String, String> args = new HashMap<>();
                args.put(AppTexts.KEY_MARKETING_CONSENT, "true");
                SwrveManager.getInstance().updateUser(getActivity(), args);
                // Location is handled only while the marketing SDK is enabled. Before Android M,
                // permissions are granted at install time, so nothing is requested there.
                if (SwrveManager.getInstance().isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  int perm = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                  if (perm == PackageManager.PERMISSION_GRANTED) {
                    SwrveGeoSDK.start(getActivity());
                    if (NeosuranceManager.getInstance().isEnabled(getActivity())) {
                      NeosuranceManager.getInstance().registerUser2(getActivity(), NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(getActivity()).getLoggedUsername()));
                    }
                  } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            13);
                  }
                }

                AppPrefs.getInstance(getActivity()).setMarketingSwrveTutorial(AppPrefs.getInstance(getActivity()).getLoggedUsername(), false);
                dialog.dismiss();
              }
            },

            new TutorialItem.OnButtonClickListener() {
              // Rifiuta
              @Override
              public void onButtonClick() {
                AppPrefs.getInstance(getActivity()).setMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername(), false);
                SwrveManager.getInstance().init(PostePayApplication.getInstance(), AppTexts.codeFor(PostePayUtils.isReleaseBuild()), AppTexts.labelFor(PostePayUtils.isReleaseBuild()), false);
                Map<String, String> args = new HashMap<>();
                args.put(AppTexts.KEY_MARKETING_CONSENT, "false");
                SwrveManager.getInstance().updateUser(getActivity(), args);
                SwrveGeoSDK.stop(getActivity());
                // Whatever the result, the callback logs out of NeosuranceManager and clears both
                // per-user marketing flags. The dialog is dismissed right away, without waiting
                // for that callback.
                NeosuranceManager.getInstance().registerUserWithCallback(getActivity(), NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(getActivity()).getLoggedUsername()), new ResultCallbacks.ResultListener() {
                  @Override
                  public void onResult(boolean result, int code, String message) {
                    DialogUtils.hideLoading();
                    NeosuranceManager.getInstance().logout(getActivity());
                    AppPrefs.getInstance(getActivity()).setMarketingSwrveTutorial(AppPrefs.getInstance(getActivity()).getLoggedUsername(), false);
                    AppPrefs.getInstance(getActivity()).setMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername(), false);
                  }
                });
                dialog.dismiss();
              }
            }, null);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 13 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      if (SwrveManager.getInstance().isEnabled()) {
        SwrveGeoSDK.start(getActivity());
      }
      if (NeosuranceManager.getInstance().isEnabled(getActivity())) {
        //attiva procedura di registrazione
        if (AppPrefs.getInstance(getActivity()).isMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername())) {
          NeosuranceManager.getInstance().registerUser2(getActivity(), NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(getActivity()).getLoggedUsername()));
        }
      }
    }
  }

  /**
   * Returns true as soon as one card has connect enabled, and false for an empty list.
   */
  private boolean hasConnectEnabled(List<CartaPostePay> cards) {
    for (int i = 0; i < cards.size(); i++) {
      if (cards.get(i).isConnectEnabled()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Asks ConnectManager for SIM information on the alias, behind a loading dialog. When shouldShow
   * is set, the SIM screen opens. Code "PM-PPC-0001" opens a notice screen showing the message,
   * with request code 1003. Any other non-empty message appears in a dialog with one close button,
   * and an empty message leads to the reported connection error.
   */
  private void connectSim(final String alias, final boolean isLanding) {
    DialogUtils.showLoading(getActivity());
    CruscottoConnectRequest request = new CruscottoConnectRequest();
    CredentialsConnectBodyRequest body = new CredentialsConnectBodyRequest();
    body.setImei("");
    body.setAliasPp(alias);
    request.setBody(body);
    ConnectManager.getInstance().loadConnectInfo(getContext(), request, new ConnectManager.ConnectCallback() {
      @Override
      public void onResult(boolean shouldShow, String message, String code) {
        DialogUtils.hideLoading();
        if (shouldShow) {
          Intent intent = new Intent(getActivity(), SimConnectActivity.class);
          intent.putExtra("extra_alias_carta", alias);
          startActivity(intent);
        } else {
          if (ConnectManager.getInstance().nullToEmpty(code).contentEquals("PM-PPC-0001")) {
            Intent intent = new Intent(getActivity(), ConfirmTransactionActivity.class);
            intent.putExtra("image", R.drawable.ic_ingranaggi);
            intent.putExtra("title", getString(R.string.avviso));
            intent.putExtra("success", 1);
            intent.putExtra("show_retry", false);
            intent.putExtra("message", message);
            startActivityForResult(intent, 1003);
          } else {
            if (!TextUtils.isEmpty(message)) {
              DialogUtils.showDialogWithButton(getActivity(), getString(R.string.avviso), message, getString(R.string.chiudi), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
              });
            } else {
              DialogUtils.showConnectionErrorAndReport(getActivity(), null, "sim_connect.app");
            }
          }
        }
      }
    });
  }

  /**
   * Last vertical offset reported by the app bar: 0 when fully expanded, down to minus the total
   * scroll range when fully collapsed.
   */
  public int appBarOffset;


  /**
   * At offset 0 the activity's normal toolbar is restored. Once the bar has collapsed by its full
   * scroll range, the toolbar shows the current card's alias, masked number and formatted
   * available balance, if a balance has been loaded. Example: with a range of 300, offsets 0 and
   * -300 each switch the toolbar, while -150 leaves it unchanged.
   */
  public void updateToolbar() {
    if (getActivity() == null) {
      return;
    }
    if (appBarOffset == 0) {
      ((MainActivity) getActivity()).setupToolbar();
    } else if (Math.abs(appBarOffset) >= mAppBar.getTotalScrollRange()) {

      final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
      if (cardState != null && cardState.getBalanceResponse() != null && cardState.getBalanceResponse().getSaldo() != null) {
        String amount = MoneyFormatter.formatSignedAmount(getActivity(), cardState.getBalanceResponse().getSaldo().getSaldoDisponibile(), cardState.getBalanceResponse().getSaldo().getSegnoSaldoDisponibile());
        ((MainActivity) getActivity()).setCardToolbar(cards.get(mWalletPager.getCurrentItem()).getAlias(), cards.get(mWalletPager.getCurrentItem()).getMaskedPan(), amount);
      }
    }
  }

  /**
   * When both P2P functions are present and both disabled, it shows the first one's message and
   * stops. With the STUB web-service list, page 0 opens card activation and other pages follow the
   * tutorial flag. Otherwise an unseen tutorial opens TutorialP2PActivity and a seen one runs
   * WalletManager action 3 on the current card.
   */
  @OnClick(R.id.fab)
  void fabClick() {

    Funzionalita f1 = CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.P2PRICHIEDI);
    Funzionalita f2 = CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.P2PINVIA);
    if (f1 != null && f2 != null) {
      if (!f1.isAbilitata() && !f2.isAbilitata()) {
        DialogUtils.showDialogAndReport(
                getActivity(),
                getString(R.string.attention),
                f1.getMessaggio(),
                true,
                f1.getMessaggio(), AnalyticsPageNames.sideMenuUrl);
        return;
      }
    }

    ReportController.sendReport(AnalyticsPageNames.homePageUrl, AnalyticsPageNames.tapP2P, ReportController.ReportAction.BUTTON_CLICK,
            new KeyValuePair("DCSext.appversion", "3.15.69"));

    boolean AlreadySeenTutorial = false;

    // In the STUB branch, page 0 goes to card activation with use case 3, using the SCA variant
    // when PostePayApplication allows onboarding mode.
    if (SettingsActivity.resolveWsList(getContext()) == ConstantsLogin.WS_LIST.STUB) {
      if (mWalletPager.getCurrentItem() == 0) {
        if (PostePayApplication.isOnboardingModeAllowed()) {
          Intent intent = new Intent(getActivity(), ActivateCardActivitySCA.class);
          if (cards.get(mWalletPager.getCurrentItem()) != null) {
            intent.putExtra("ONBOARDINGUSECASE", 3);
            intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
            startActivity(intent);
          }
        } else {
          Intent intent = new Intent(getActivity(), ActivateCardActivity.class);
          if (cards.get(mWalletPager.getCurrentItem()) != null) {
            intent.putExtra("ONBOARDINGUSECASE", 3);
            intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
            startActivity(intent);
          }
        }
      } else {
        try {

          // The tutorial-seen flag lives in a per-user preferences file named by the SHA-1 of the
          // logged username. A hashing failure is only logged, and the tutorial is then shown.
          if (AppPrefs.getInstance(getContext()).getLoggedUsername() != null
                  && getActivity().getSharedPreferences(PostePayUtils.sha1Hex(AppPrefs.getInstance(getContext()).getLoggedUsername()),
                  Context.MODE_PRIVATE) != null)
            AlreadySeenTutorial = getActivity()
                    .getSharedPreferences(PostePayUtils.sha1Hex(AppPrefs.getInstance(getContext()).getLoggedUsername()), Context.MODE_PRIVATE)
                    .getBoolean("tutorialp2pVisto", false);

        } catch (NoSuchAlgorithmException e1) {
          e1.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
          e1.printStackTrace();
        }
        if (!AlreadySeenTutorial) {
          startActivity(new Intent(getActivity(), TutorialP2PActivity.class)
            .putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias())
            .putExtra("ONBOARDINGUSECASE", 3));
        } else {
          if (SettingsActivity.resolveWsList(getActivity()) == ConstantsLogin.WS_LIST.STUB) {
            startActivity(new Intent(getActivity(), TutorialP2PActivity.class)
                    .putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias()).putExtra("ONBOARDINGUSECASE", 3));
          } else {
            Intent intent = new Intent(getActivity(), DisposizioniActivity.class);
            intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
            intent.putExtra("ONBOARDINGUSECASE", 3);
            getActivity().finish();
            startActivity(intent);
          }
        }
      }
    } else {

      try {

        if (AppPrefs.getInstance(getContext()).getLoggedUsername() != null
                && getActivity().getSharedPreferences(PostePayUtils.sha1Hex(AppPrefs.getInstance(getContext()).getLoggedUsername()),
                Context.MODE_PRIVATE) != null)
          AlreadySeenTutorial = getActivity()
                  .getSharedPreferences(PostePayUtils.sha1Hex(AppPrefs.getInstance(getContext()).getLoggedUsername()), Context.MODE_PRIVATE)
                  .getBoolean("tutorialp2pVisto", false);

      } catch (NoSuchAlgorithmException e1) {
        e1.printStackTrace();
      } catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
      // Stops on the placeholder page, whose index equals cards.size() and has no card behind it.
      if (mWalletPager.getCurrentItem() >= cards.size()) {
        return;
      }
      if (!AlreadySeenTutorial) {
        startActivity(new Intent(getActivity(), TutorialP2PActivity.class)
          .putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias())
          .putExtra("ONBOARDINGUSECASE", 3));
      } else if (cards.get(mWalletPager.getCurrentItem()) != null) {
        WalletManager.handleCardAction(getActivity(), cards.get(mWalletPager.getCurrentItem()).getAlias(), 3);
      }
    }
  }

  private boolean isCreated() {
    return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
  }

  /**
   * Refreshes the current card when its throttle window from ConfigData has expired, unless filter
   * results have just reloaded it. It then updates the favourite star, or hides the list when
   * there are no cards. Finally it asks once for fine location when the marketing SDK or
   * NeosuranceManager needs it.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (isCreated()) {
      initLoadMoreAnimations();
    }
    // getInstance returns the most recently resumed fragment, and null until one has resumed or
    // after it is destroyed.
    currentInstance = this;
    ReportController.setPageName("");
    ReportController.setPageLevel("");

    if (cards != null && cards.size() > 0) {
      long refreshTime = ConfigData.get().getListaCarteMinimumRefreshSec();
      // The placeholder page, the last index, is skipped.
      if (mWalletPager.getCurrentItem() != mWalletPager.getAdapter().getCount() - 1 && cards.get(mWalletPager.getCurrentItem()) != null) {
        WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
        if (cardState != null) {
          if (ActionThrottle.isExpired(cardState.getCardNumber(), refreshTime)) {
            // Returns from onResume entirely, so this time the favourite update and the permission
            // requests below are skipped.
            if (skipNextRefresh) {
              skipNextRefresh = false;
              return;
            }
            onRefresh();
          }
          if (cardState.getWalletCard() != null && cardState.getWalletCard().creditCard != null) {
            cardState.getWalletCard().creditCard.setIsFavourite(WalletManager.isPreferredCard(cardState.getCardNumber()));
          }
        }

      }
    } else {
      hideList();
      DialogUtils.hideLoading();
    }
    // Both checks share permissionRequested, so at most one request is made per fragment instance.
    // baseContext is inherited from BaseFragment and cast to Activity for the request.
    if (SwrveManager.getInstance().isEnabled()
            && AppPrefs.getInstance(getActivity()).isMarketingSwrve(AppPrefs.getInstance(getActivity()).getLoggedUsername())
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !permissionRequested
            && ContextCompat.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      permissionRequested = true;
      ActivityCompat.requestPermissions((Activity) baseContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 13);
    }
    if (NeosuranceManager.getInstance().isEnabled(baseContext)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !permissionRequested
            && ContextCompat.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      permissionRequested = true;
      ActivityCompat.requestPermissions((Activity) baseContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 13);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    checkWallet();
  }

  /**
   * Reloads the wallet at most once per 60-second window of ActionThrottle. A failure with reason
   * "CGS-1" opens the CGS list, but only when getActivity().getIntent() returns null.
   */
  private void checkWallet() {
    if (ActionThrottle.isExpired(ActionThrottle.ScreenKey.REC_WALLET, 60)) {
      PostePayDataLoader.loadWallet(getContext(), new PostePayDataLoader.WalletCallback() {
        @Override
        public void onResult(boolean success, WalletResponse response) {
          if (!success && response != null && "CGS-1".equals(response.getHeaderResponse().getCommandResultReason()) && getActivity().getIntent() == null) {
            loadCgsList();
          }
        }
      });
    }
  }

  /**
   * Loads the CGS list behind a loading dialog. When it has entries, the CGS screen opens;
   * otherwise the header details of the reply are shown in a reported dialog.
   */
  private void loadCgsList() {
    DialogUtils.showLoading(getActivity());
    CgsHelper.loadCgsIfActive(getActivity(), new CgsHelper.CgsLoadCallback() {
      @Override
      public void onResult(boolean ok, final RecCGSResponse cgsResponse) {
        DialogUtils.hideLoading();
        if (ok && CgsHelper.hasCgs(cgsResponse)) {
          CgsHelper.openCgsActivity(getActivity(), cgsResponse.getBody().getCgsList());
        } else {
          DialogUtils.showDialogAndReport(
                  getActivity(),
                  getString(R.string.avviso),
                  cgsResponse.getHeaderResponse().getCommandResultDetails(),
                  true,
                  cgsResponse.getHeaderResponse().getCommandResultDetails(),
                  "");
        }
      }
    });
  }

  /**
   * Undoes hideList: shows the list and the panel, sets viewState back to shown and slides the
   * page layout in.
   */
  private void showList() {
    mSwipeList.setVisibility(View.VISIBLE);
    mSendReceive.setVisibility(View.VISIBLE);
    viewState = 0;
    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_slide_in_up);
    landingLayout.setAnimation(animation);
    landingLayout.setVisibility(View.VISIBLE);
    landingLayout.animate();
  }

  /**
   * Used for the placeholder page and when there are no cards. It reports the anonymous-card
   * screen view, removes the search box's focus listener and slides the page layout out. INVISIBLE
   * keeps the layout's space.
   */
  private void hideList() {
    viewState = 1;

    ReportController.sendReport(AnalyticsPageNames.anonymousCardUrl, AnalyticsPageNames.anonymousCardName, ReportController.ReportAction.SCREEN_VIEW, new KeyValuePair("DCSext.appversion", "3.15.69"), new KeyValuePair("WT.cg_n", AnalyticsPageNames.otherCardLabel));

    mEditFilter.setOnFocusChangeListener(null);

    ConstraintLayout layoutNoCard = getView().findViewById(R.id.constraint_landing);
    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_slide_out_down);
    layoutNoCard.setAnimation(animation);
    layoutNoCard.setVisibility(View.INVISIBLE);
    layoutNoCard.animate();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (currentInstance == this) {
      currentInstance = null;
    }
  }

  /**
   * True when the current page's card view reports view type 0. False on the placeholder page or
   * before the page has been built.
   */
  public boolean hasCreditCardView() {
    if (mWalletPager != null && walletStates != null) {
      WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
      if (cardState != null && cardState.getWalletCard() != null && cardState.getWalletCard().creditCard != null) {
        return cardState.getWalletCard().creditCard.getViewType() == 0;
      }
    }
    return false;
  }


  /**
   * Requests the next page of 40 movements for the current card. It returns early while a page is
   * loading, when the adapter holds only the placeholder page, and when the stored offset has
   * reached the server's total or the total is below 40. Example: with a total of 95 and offset 0,
   * the request skips 40; once that succeeds the offset becomes 40 and the next request skips 80.
   */
  public void loadMoreMovements() {

    if (isLoadingMore) {
      return;
    }
    if (mWalletPager.getAdapter() != null) {
      if (mWalletPager.getAdapter().getCount() <= 1) {
        return;
      }
    }
    final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());

    if (cardState != null && cardState.getBalanceResponse() != null) {
      if (cardState.getOffset() >= cardState.getBalanceResponse().getNumeroMovimentiTotali() || cardState.getBalanceResponse().getNumeroMovimentiTotali() < 40) {
        return;
      }
    }


    initLoadMoreAnimations();

    // The spinner slides in now. Its hide animation starts when the reply arrives, or when the
    // show animation ends with loadPending set.
    if (progressLoadMore != null) {
      progressLoadMore.clearAnimation();
      progressLoadMore.setAnimation(loadMoreShowAnim);
      progressLoadMore.animate();
    }


    SaldoListaBodyRequest request = new SaldoListaBodyRequest();

    int offset = 0;
    if (cardState != null) {
      // The skip value is the stored offset plus one page of 40. Without a state, it is 0.
      offset = cardState.getOffset() + 40;
    }


    // The default bounds match a first page: sign "-" with Integer.MAX_VALUE below and "+" with
    // Integer.MAX_VALUE above. applyFilters may then replace them with a range filter's values
    // times 100.
    request.setSegnoImportoDa("-");
    request.setImportoDa(Integer.MAX_VALUE);
    request.setSegnoImportoA("+");
    request.setImportoA(Integer.MAX_VALUE);
    request.setNumeroMovimentiPagina(40);
    request.setNumeroMovimentiSaltoPaginazione(offset);
    request.setAlias(cards.get(mWalletPager.getCurrentItem()).getAlias());

    if (cardState != null) {
      applyFilters(cardState.getFilters(), request);
    }


    // Example: a type filter with both signs "-" sets importoDa to 0 and leaves importoA at
    // Integer.MAX_VALUE. This exchange turns them into MAX_VALUE and 0.
    if (request.getSegnoImportoDa().equals("-") && request.getSegnoImportoA().equals("-")) {
      int importoAFinale = request.getImportoA();
      int importoDaFinale = request.getImportoDa();
      request.setImportoDa(importoAFinale);
      request.setImportoA(importoDaFinale);
    }

    // With a negative lower sign and a positive upper sign, the bounds are rewritten as sign plus
    // magnitude in the same way reloadWithFilters builds the first page.
    int importoDaPagina = request.getImportoDa();
    int importoAPagina = request.getImportoA();
    if (importoDaPagina != Integer.MAX_VALUE
            && request.getSegnoImportoDa().equals("-") && request.getSegnoImportoA().equals("+")) {
      // Examples: range -20..50 gives -2000 and 5000, sent as "-" 2000 and "+" 5000. Range 10..50
      // gives "+" 1000 and "+" 5000. Range -50..-10 gives -5000 and -1000, which end up as "-"
      // 5000 and "-" 1000.
      if (importoDaPagina >= 0) {
        request.setSegnoImportoDa("+");
        request.setSegnoImportoA("+");
      } else {
        request.setImportoDa(importoDaPagina * -1);
        if (importoAPagina <= 0) {
          request.setSegnoImportoA("-");
          request.setImportoA(importoAPagina * -1);
        }
      }
      if (importoAPagina <= 0) {
        request.setSegnoImportoDa("-");
        request.setSegnoImportoA("-");
        request.setImportoDa(importoDaPagina * -1);
        request.setImportoA(importoAPagina * -1);
      }
    }


    // With no state for the page, or a lifecycle below CREATED, nothing is sent. loadPending then
    // lets the end of the show animation hide the spinner again.
    if (cardState != null && isCreated()) {
      fetchMoreMovements(getActivity(), offset, cardState.getWalletCard().creditCard, request);
    } else {
      loadPending = true;
    }

  }

  /**
   * Entry point for pull-to-refresh and onResume. Inside the card's throttle window, set in
   * seconds by ConfigData, it only stops the spinner and shows the accounting button. Otherwise it
   * prepares pendingRequest and sends it through fetchMovements with recordAction true, so a
   * successful reply restarts the window for that alias. This fragment is the listener whose
   * onAction stops the spinner.
   */
  @Override
  public void onRefresh() {
    long refreshTime = ConfigData.get().getListaCarteMinimumRefreshSec();
    if (!ActionThrottle.isExpired(cards.get(mWalletPager.getCurrentItem()).getAlias(), refreshTime)) {
      mSwipeToLoadLayout.setRefreshing(false);
      toggleContabilizzareButton(true);
      return;
    }
    final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
    // reloadWithFilters sends its own request with recordAction false and leaves that request in
    // pendingRequest, which the call at the end sends again with recordAction true.
    if (filterActive) {
      reloadWithFilters(cardState.getFilters());
    }
    // Cards with stored filters keep them, refresh the badge and rebuild the request from them
    // when no search did so above. Otherwise the filters are
    // reset and an unfiltered first page is requested, so the badge reads 0.
    if (cardState != null && cardState.getFilters() != null && cardState.getFilters().size() > 0 && mWalletPager.getCurrentItem() < cards.size()) {
      int counter = 0;
      for (Filter filter : cardState.getFilters()) {
        if (filter.isActive()) {
          counter += 1;
        }
      }
      mBadgeCounter.setText(counter + "");
      if (!filterActive) {
        reloadWithFilters(cardState.getFilters());
      }
    } else {
      cardState.getFilters().clear();
      int counter = 0;
      for (Filter filter : cardState.getFilters()) {
        if (filter.isActive()) {
          counter += 1;
        }
      }
      mBadgeCounter.setText(counter + "");

      // The same defaults reloadWithFilters uses before filters: every amount, 40 movements per
      // page, no skip.
      pendingRequest = new SaldoListaBodyRequest();

      pendingRequest.setSegnoImportoDa("-");
      pendingRequest.setImportoDa(Integer.MAX_VALUE);
      pendingRequest.setSegnoImportoA("+");
      pendingRequest.setImportoA(Integer.MAX_VALUE);
      pendingRequest.setNumeroMovimentiPagina(40);
      pendingRequest.setNumeroMovimentiSaltoPaginazione(0);
      pendingRequest.setAlias(cards.get(mWalletPager.getCurrentItem()).getAlias());
    }
    toggleContabilizzareButton(true);
    fetchMovements(
            getActivity(),
            true,
            walletStates.get(mWalletPager.getCurrentItem()).getWalletCard().creditCard,
            pendingRequest,
            this);
  }

  /**
   * The last first-page request built by onRefresh or reloadWithFilters. onRefresh sends whatever
   * it holds when it reaches its fetch.
   */
  private SaldoListaBodyRequest pendingRequest;

  /**
   * Builds a first-page request (offset 0, 40 movements) for the current card, applies the filters
   * and rewrites signs and magnitudes in the same cases as loadMoreMovements. It sends the request
   * with recordAction false, so the refresh throttle window is not restarted.
   */
  public void reloadWithFilters(List<Filter> filters) {
    LogKt.debug(TAG, "Ricarico movimenti in base ai filtri selezionati");
    pendingRequest = new SaldoListaBodyRequest();

    pendingRequest.setSegnoImportoDa("-");
    pendingRequest.setImportoDa(Integer.MAX_VALUE);
    pendingRequest.setSegnoImportoA("+");
    pendingRequest.setImportoA(Integer.MAX_VALUE);
    pendingRequest.setNumeroMovimentiPagina(40);
    pendingRequest.setNumeroMovimentiSaltoPaginazione(0);
    pendingRequest.setAlias(cards.get(mWalletPager.getCurrentItem()).getAlias());
    applyFilters(filters, pendingRequest);

    // The same exchange as in loadMoreMovements when both signs are "-".
    if (pendingRequest.getSegnoImportoDa().equals("-") && pendingRequest.getSegnoImportoA().equals("-")) {
      int importoAFinale = pendingRequest.getImportoDa();
      int importoDaFinale = pendingRequest.getImportoA();
      pendingRequest.setImportoDa(importoDaFinale);
      pendingRequest.setImportoA(importoAFinale);
    }

    // Here importoAFinale holds the request's importoDa and importoDaFinale its importoA, so the
    // block below covers the same cases and gives the same results as the one in
    // loadMoreMovements.
    int importoAFinale = pendingRequest.getImportoDa();
    int importoDaFinale = pendingRequest.getImportoA();


    if (importoAFinale != Integer.MAX_VALUE) {
      if (pendingRequest.getSegnoImportoDa().equals("-") && pendingRequest.getSegnoImportoA().equals("+")) {
        if (importoAFinale >= 0) {
          pendingRequest.setSegnoImportoDa("+");
          pendingRequest.setSegnoImportoA("+");
        } else {
          pendingRequest.setImportoDa(importoAFinale * -1);
          if (importoDaFinale <= 0) {
            pendingRequest.setSegnoImportoA("-");
            pendingRequest.setImportoA(importoDaFinale * -1);
          }
        }
        if (importoDaFinale <= 0) {
          pendingRequest.setSegnoImportoDa("-");
          pendingRequest.setSegnoImportoA("-");
          pendingRequest.setImportoDa(importoAFinale * -1);
          pendingRequest.setImportoA(importoDaFinale * -1);
        }
      }
    }


    fetchMovements(
            getActivity(),
            false,
            walletStates.get(mWalletPager.getCurrentItem()).getWalletCard().creditCard,
            pendingRequest,
            this);
  }

  /**
   * Copies the filters onto the request in list order, so a later filter overwrites fields an
   * earlier one set; a type filter after a range filter, for instance, resets importoDa to 0. A
   * period filter sets both dates, a type filter sets both signs and a range filter sets both
   * amounts to its min and max times 100. Example: min 5 and max 20 give 500 and 2000. A null list
   * leaves the defaults in place.
   */
  private void applyFilters(List<Filter> filters, SaldoListaBodyRequest request) {
    if (filters != null) {
      for (Filter filter : filters) {
        if (filter instanceof PeriodFilter) {
          PeriodFilter periodFilter = (PeriodFilter) filter;
          request.setDataDa(periodFilter.getFromDate());
          request.setDataA(periodFilter.getToDate());
        }
        if (filter instanceof TypeFilter) {
          request.setImportoDa(0);
          TypeFilter typeFilter = (TypeFilter) filter;
          request.setSegnoImportoDa(typeFilter.getSegnoDa());
          request.setSegnoImportoA(typeFilter.getSegnoA());
        }
        if (filter instanceof RangeFilter) {
          RangeFilter rangeFilter = (RangeFilter) filter;
          request.setImportoDa(rangeFilter.getMin() * 100);
          request.setImportoA(rangeFilter.getMax() * 100);
        }
      }
    }
  }

  /**
   * The action code kept when onFunctionalityClick sends the user to onboarding or activation with
   * request code 9999. Case 9999 in onActivityResult opens the disposition screen with it.
   */
  private int lastUseCase;

  /**
   * Maps each panel function either to a screen opened at once or to an action code.
   * AppConstants.debugEnabled acts as the go-on flag here: it starts true, and branches that
   * finish the tap themselves, or drop it, set it false. Locked functions open ScopriActivity.
   * What remains goes on with code 4 by default, or 5, 6, 7, 8, 23 or 32.
   */
  @Override
  public void onFunctionalityClick(CustomData.FunzionalitaType which, boolean isPreferred, boolean isLocked) {
    mSendReceive.collapse();
    AppConstants.debugEnabled = true;
    int actionCode = 4;
    switch (which) {
      case RICARICAPOSTEPAY:
        if (isLocked) {
          AppConstants.debugEnabled = false;
          startActivity(new Intent(getActivity(), ScopriActivity.class));
        } else if (!isPreferred) {
          ReportController.sendReport(AnalyticsPageNames.receivePageUrl, AnalyticsPageNames.tapTopUpOtherPostepay, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
          AppConstants.debugEnabled = false;
          AppLauncher.open(getActivity(), AppLauncher.topUpLink);
        }
        break;
      case WU:
        actionCode = 32;
        break;
      case RICARICAMI:
        if (isLocked) {
          AppConstants.debugEnabled = false;
          startActivity(new Intent(getActivity(), ScopriActivity.class));
        } else {
          actionCode = 23;
        }
        break;
      case POSTAGIRO:
        if (isLocked) {
          AppConstants.debugEnabled = false;
          startActivity(new Intent(getActivity(), ScopriActivity.class));
        } else {
          if (isPreferred) {
            actionCode = 7;
          } else {
            AppConstants.debugEnabled = false;
          }
        }
        break;
      case RICARICATELEFONO:
        if (isLocked) {
          AppConstants.debugEnabled = false;
          startActivity(new Intent(getActivity(), ScopriActivity.class));
        } else {
          if (isPreferred) {
            actionCode = 5;
          } else {
            ReportController.sendReport(
                    AnalyticsPageNames.cashTopUpPostOfficeUrl,
                    AnalyticsPageNames.phoneTopUpInputUrl,
                    ReportController.ReportAction.BUTTON_CLICK,
                    new KeyValuePair("DCSext.appversion", "3.15.69"));
            AppConstants.debugEnabled = false;
            startActivity(new Intent(getActivity(), SearchUpActivity.class).putExtra("Mappa", true));
          }
        }
        break;
      case INVIABONIFICO:
        if (isLocked) {
          AppConstants.debugEnabled = false;
          startActivity(new Intent(getActivity(), ScopriActivity.class));
        } else {
          if (isPreferred) {
            actionCode = 6;
          } else {
            ReportController.sendReport(AnalyticsPageNames.receivePageUrl, AnalyticsPageNames.tapRequestTransfer, ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
            AppConstants.debugEnabled = false;

            CartaPostePay carta = cards.get(mWalletPager.getCurrentItem());

            String FINAL_MSG;
            FINAL_MSG = getActivity().getString(R.string.questo_il_mio_iban_subject);
            String FINAL_SMS_MSG = getActivity().getString(R.string.questo_il_mio_iban) + " " + carta.getIban();


            PostePayUtils.shareText(FINAL_MSG, FINAL_SMS_MSG, getActivity());
          }
        }
        break;
      case BOLLETTINO:
        if (isPreferred) {
          actionCode = 8;
        } else {
          AppConstants.debugEnabled = false;
        }
        break;
      case RICARICHE_AUTO:
        if (isLocked) {
          AppConstants.debugEnabled = false;
          startActivity(new Intent(getActivity(), ScopriActivity.class));
        } else {
          AppConstants.debugEnabled = false;
          startActivity(new Intent(getActivity(), ListaRicorrentiActivity.class).putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias()));
        }
        break;
      case CARBURANTE:
        AppConstants.debugEnabled = false;
        AppLauncher.launch(getActivity(), getString(R.string.package_name_postepay_extra), "://fuel");
        break;
      case PARKING:
        AppConstants.debugEnabled = false;
        AppLauncher.launch(getActivity(), getString(R.string.package_name_postepay_extra), "://parking");
        break;
      case TRASPORT_URBANO:
        AppConstants.debugEnabled = false;
        AppLauncher.launch(getActivity(), getString(R.string.package_name_postepay_extra), "://urban");
        break;
      case BIGLIETTO_EXTRAURBANO:
        AppConstants.debugEnabled = false;
        AppLauncher.launch(getActivity(), getString(R.string.package_name_postepay_extra), "://extraurban");
        break;
      default:
        break;
    }
    // STUB list: there is no wallet check. Code 8 starts PaymentEngine, then shows the bollettino
    // tutorial if it has not been seen, otherwise the barcode reader when the camera is granted,
    // otherwise the bollettino type screen. Other codes open the disposition screen.
    if (AppConstants.debugEnabled) {
      if (SettingsActivity.resolveWsList(getContext()) == ConstantsLogin.WS_LIST.STUB) {
        if (actionCode == 8) {
          FragmentActivity activity = getActivity();
          PaymentEngine.startPayment(
                  activity,
                  cards.get(mWalletPager.getCurrentItem()).getAlias(),
                  PostePayUtils.isWalletAccessAllowed((Context) activity, false) ?
                          Resolver.getListURL(activity).getMotoreDeiPagamentiUrl() :
                          Resolver.getListURL(activity).getMotoreDeiPagamentiUrl(),
                  PostePayUtils.isWalletAccessAllowed((Context) activity, false) ?
                          Resolver.getListURL(activity).getPosteIDSCAURL() :
                          Resolver.getListURL(activity).getPosteIDURL(),
                  PostePayUtils.isWalletAccessAllowed((Context) activity, false) ?
                          Resolver.getListURL(activity).getSCAUrl() :
                          Resolver.getListURL(activity).getLandingPageURL(),
                  PostePayApplication.getInstance().getCookieManager(),
                  !PostePayUtils.isReleaseBuild(),
                  SettingsActivity.resolveWsList(getContext()).equals(ConstantsLogin.WS_LIST.STUB),
                  "APP",
                  SessionManager.getInstance().getSessionId()
          );
          if (!SecurePrefs.getInstance(getActivity()).isTutorialBollettino()) {
            Intent intent = new Intent(getActivity(), TutorialBollettinoActivity.class);
            intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
            startActivity(intent);
          } else {
            int permCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (permCamera == PackageManager.PERMISSION_GRANTED) {
              Intent intent = new Intent(getActivity(), BarcodeReaderActivity.class);
              intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
              startActivity(intent);
            } else {
              Intent intent = new Intent(getActivity(), TipoBollettinoActivity.class);
              intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
              intent.putExtra("activity_result", false);
              startActivity(intent);
            }
          }
        } else {
          Intent intent = new Intent(getActivity(), DisposizioniActivity.class);
          intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
          intent.putExtra("ONBOARDINGUSECASE", actionCode);
          startActivity(intent);
        }
      } else {
        if (cards.get(mWalletPager.getCurrentItem()) != null) {
          String alias = cards.get(mWalletPager.getCurrentItem()).getAlias();
          // The action runs directly only for a card inside the associated wallet. Code 23 without
          // a wallet goes to skippable mandatory onboarding, and with a wallet that lacks this
          // card it opens the disposition screen directly. Any other code goes to card activation
          // with a wallet, or to onboarding without one, both with request code 9999.
          if (WalletManager.isAssociated() && WalletManager.containsCard(alias)) {
            if (actionCode == 8) {
              FragmentActivity activity = getActivity();
              PaymentEngine.startPayment(
                      activity,
                      cards.get(mWalletPager.getCurrentItem()).getAlias(),
                      PostePayUtils.isWalletAccessAllowed((Context) activity, false) ?
                              Resolver.getListURL(activity).getMotoreDeiPagamentiUrl() :
                              Resolver.getListURL(activity).getMotoreDeiPagamentiUrl(),
                      PostePayUtils.isWalletAccessAllowed((Context) activity, false) ?
                              Resolver.getListURL(activity).getPosteIDSCAURL() :
                              Resolver.getListURL(activity).getPosteIDURL(),
                      PostePayUtils.isWalletAccessAllowed((Context) activity, false) ?
                              Resolver.getListURL(activity).getSCAUrl() :
                              Resolver.getListURL(activity).getLandingPageURL(),
                      PostePayApplication.getInstance().getCookieManager(),
                      !PostePayUtils.isReleaseBuild(),
                      SettingsActivity.resolveWsList(getContext()).equals(ConstantsLogin.WS_LIST.STUB),
                      "APP",
                      SessionManager.getInstance().getSessionId()
              );
              if (!SecurePrefs.getInstance(getActivity()).isTutorialBollettino()) {
                Intent intent = new Intent(getActivity(), TutorialBollettinoActivity.class);
                intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
                startActivity(intent);
              } else {
                int permCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (permCamera == PackageManager.PERMISSION_GRANTED) {
                  Intent intent = new Intent(getActivity(), BarcodeReaderActivity.class);
                  intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
                  startActivity(intent);
                } else {
                  Intent intent = new Intent(getActivity(), TipoBollettinoActivity.class);
                  intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
                  intent.putExtra("activity_result", false);
                  startActivity(intent);
                }
              }
            } else {
              Intent intent = new Intent(getActivity(), DisposizioniActivity.class);
              intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
              intent.putExtra("ONBOARDINGUSECASE", actionCode);
              startActivity(intent);
            }
          } else if (actionCode == 23) {
            if (!WalletManager.isAssociated()) {
              Intent walletIntent = new Intent(getActivity(), OnboardingObbligatorioActivity.class);
              walletIntent.putExtra(OnboardingObbligatorioActivity.SKIPPABLE_EXTRA, true);
              walletIntent.putExtra("alias", alias);
              startActivityForResult(walletIntent, 9999);
            } else {
              Intent intent = new Intent(getActivity(), DisposizioniActivity.class);
              intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
              intent.putExtra("ONBOARDINGUSECASE", actionCode);
              startActivity(intent);
            }
          } else {
            Intent intent =
                    new Intent(getActivity(),
                            WalletManager.isAssociated() ?
                                    ActivateCardActivitySCA.class :
                                    OnboardingObbligatorioActivity.class);
            intent.putExtra(OnboardingObbligatorioActivity.SKIPPABLE_EXTRA, true);
            intent.putExtra("alias", alias);
            startActivityForResult(intent, 9999);
          }
          // Stored after every non-STUB action that reaches here, including actions started
          // directly, but read only for request code 9999.
          lastUseCase = actionCode;
        }
      }
    }
  }

  /**
   * Rebuilds the card carousel from the cards the application holds now.
   */
  public void refreshCards() {
    if (getView() != null) {
      setupViews();
    }
  }

  /**
   * Back to the starting state of the page: no search text, no filters on any card, no overlay.
   */
  public void resetState() {
    filterActive = false;
    if (mEditFilter != null) {
      // setText("") fires the filter watcher, which stores the empty text in the current card's
      // state only.
      mEditFilter.setText("");
    }
    if (walletStates != null) {
      // The filter lists are cleared in place, so these are the same list objects that onRefresh
      // and loadMoreMovements read.
      for (WalletCardState state : walletStates.values()) {
        state.getFilters().clear();
      }
    }
    if (mBadgeCounter != null) {
      mBadgeCounter.setText("0");
    }
    if (overlay != null) {
      hideOverlay();
    }
  }

  @Override
  public void showOverlay() {
    overlay.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideOverlay() {
    overlay.setVisibility(View.GONE);
  }

  /**
   * Called by fetchMovements after each reply, errors included. It stops the pull-to-refresh
   * spinner and filters again with the text captured when the request started.
   */
  @Override
  public void onAction() {
    if (mSwipeToLoadLayout != null) {
      mSwipeToLoadLayout.setRefreshing(false);
    }
    if (filterText != null) {
      movementAdapter.filterMovimenti(filterText);
    }
  }

  /**
   * Ignores cancelled results. Otherwise it refreshes the current card's favourite flag, then
   * dispatches on the request code for RESULT_OK. For any other non-cancelled result, only request
   * 400 is handled, by hiding the loading dialog.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }
    final WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
    if (cardState != null) {
      CreditCard card = cardState.getWalletCard().creditCard;
      if (card != null) {
        card.setIsFavourite(WalletManager.isPreferredCard(cardState.getCardNumber()));
      }
    }

    if (getActivity() == null) {
      return;
    }

    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 92:
          DialogUtils.showLoading(getActivity());
          break;
        case 100:
          CartaPostePay c = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
          if (c != null) {
            WalletManager.handleCardAction(getActivity(), c.getAlias(), 10);
          }
          break;
        // Runs action 10 on the picked card. A posted task then selects that card (action 2 only
        // moves the pager) and taps its card view.
        case 101:
          final CartaPostePay card2 = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
          if (card2 != null) {

            WalletManager.handleCardAction(getActivity(), card2.getAlias(), 10);

            Handler handler = new Handler();
            handler.postAtTime(new Runnable() {
              @Override
              public void run() {
                selectCard(card2.getAlias(), 2);
                walletStates.get(mWalletPager.getCurrentItem()).getWalletCard().creditCard.callOnClick();
              }
            }, 200);
          }
          break;
        case 373:
          // Codes 373, 1500 and 1501 rerun the card action with WalletManager's stored alias and
          // action code.
          WalletManager.handleCardAction(getActivity(), WalletManager.getCardAlias(), WalletManager.getActionCode());
          break;
        case 400:
          // Asks for a challenge. On success, the returned value is signed together with the
          // poste_id extra, and the loading dialog is hidden only when signing throws or yields an
          // empty first argument. On failure, the callback's second argument is shown as the error
          // text when it is not empty.
          final String alias = data.getStringExtra("poste_id");
          ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean ok, String salt) {
              if (ok) {
                if (!TextUtils.isEmpty(salt)) {
                  try {
                    SecureAccountHelper.signData(getActivity(), salt, alias, new SecureAccountHelper.SignCallback() {
                      @Override
                      public void onSignResult(String signature, String token) {
                        if (TextUtils.isEmpty(signature)) {
                          DialogUtils.hideLoading();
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
                if (!TextUtils.isEmpty(salt)) {
                  DialogUtils.showDialogAndReport(
                          getActivity(),
                          getString(R.string.attention),
                          salt,
                          true,
                          salt,
                          AnalyticsPageNames.homePageUrl);
                } else {
                  DialogUtils.showConnectionError(getActivity(), null);
                }
              }
            }
          });
          break;
        case 1500:
          WalletManager.handleCardAction(getActivity(), WalletManager.getCardAlias(), WalletManager.getActionCode());
          break;
        case 1501:
          WalletManager.handleCardAction(getActivity(), WalletManager.getCardAlias(), WalletManager.getActionCode());
          break;
        case 1606:
          // Same flow as request 400, but a failure shows a plain error dialog instead of a
          // reported one.
          final String posteId = data.getStringExtra("poste_id");
          ChallengeLoader.requestChallenge(getActivity(), new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean ok, String salt) {
              if (ok) {
                if (!TextUtils.isEmpty(salt)) {
                  try {
                    SecureAccountHelper.signData(getActivity(), salt, posteId, new SecureAccountHelper.SignCallback() {
                      @Override
                      public void onSignResult(String token, String pan) {
                        if (TextUtils.isEmpty(token)) {
                          DialogUtils.hideLoading();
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
                if (!TextUtils.isEmpty(salt)) {
                  DialogUtils.showErrorDialog(
                          getActivity(), getString(R.string.attention),
                          salt,
                          true);
                } else {
                  DialogUtils.showConnectionError(getActivity(), null);
                }
              }
            }
          });
          break;
        case 1607:
          // Stores the issuer token id under the current state's card number.
          String issuerTokenId = data.getStringExtra("extra_issuer_token_id");
          SecurePrefs.getInstance(getActivity()).saveIssuerTokenId(cardState.getCardNumber(), issuerTokenId);
          break;
        case 1002:
          // The returned card gets action 10 only when the current page has no state or no built
          // card view.
          data.getStringExtra("poste_id");
          if (cardState != null && cardState.getWalletCard() != null) {
            break;
          }
          CartaPostePay returnedCard = (CartaPostePay) data.getSerializableExtra("strumento_pagamento");
          if (returnedCard != null) {
            WalletManager.handleCardAction(getActivity(), returnedCard.getAlias(), 10);
          }
          break;
        case 1001:
          // Replaces the card's filters with the list from the filter screen, updates the badge
          // and reloads. skipNextRefresh stops the onResume that follows this result from
          // refreshing over it.
          if (cardState != null) {
            cardState.setFilters((List<Filter>) data.getSerializableExtra("filters"));
            int counter = 0;
            if (cardState.getFilters() != null) {
              for (Filter filter : cardState.getFilters()) {
                if (filter.isActive()) {
                  counter += 1;
                }
              }
            }
            skipNextRefresh = true;
            mBadgeCounter.setText(counter + "");
            filterActive = (counter > 0);

            reloadWithFilters(cardState.getFilters());
          }
          break;
        case 9999:
          // Continues the action chosen in onFunctionalityClick once onboarding or activation has
          // finished.
          Intent intent = new Intent(getActivity(), DisposizioniActivity.class);
          intent.putExtra("alias", cards.get(mWalletPager.getCurrentItem()).getAlias());
          intent.putExtra("ONBOARDINGUSECASE", lastUseCase);
          startActivity(intent);
          break;
      }

    } else {
      switch (requestCode) {
        case 400:
          DialogUtils.hideLoading();
          break;
      }
    }
  }

  /**
   * Sends a first-page movement request and applies the reply only while it still matches the card
   * on screen. With no pager, no cards, the placeholder page or another alias, the reply is
   * dropped. On command result "0", the state gets the new balance and offset 0 (only when it
   * already held a balance reply), the list is replaced, and the application's card and the card
   * view receive the new balance. listener.onAction runs in every callback.
   */
  public void fetchMovements(final Context context, final boolean recordAction, final CreditCard card, SaldoListaBodyRequest request, final ActionListener listener) {
    card.showLoader();
    // Captured before sending, so that onAction can reapply this text after the reply has been
    // applied to the list.
    filterText = (mEditFilter.getText().toString().length() > 0 ? mEditFilter.getText().toString() : null);
    final String requestAlias = request.getAlias();

    ResponseCallback<SaldoListaResponse> callback = new ResponseCallback<SaldoListaResponse>() {
      @Override
      public void onFailure(Call<SaldoListaResponse> call, Throwable t) {
        card.hideLoader();
        listener.onAction();
        DialogUtils.showConnectionError(context, null);
      }

      @Override
      public void onSuccess(Response<SaldoListaResponse> response) {
        SaldoListaResponse saldoListaResponse = response.body();

        card.hideLoader();

        if (mWalletPager == null || mWalletPager.getAdapter() == null) {
          listener.onAction();
          return;
        }

        if (mWalletPager.getAdapter().getCount() == 0) {
          listener.onAction();
          return;
        }
        if (cards.size() == 0) {
          listener.onAction();
          return;
        }

        if (mWalletPager.getCurrentItem() == mWalletPager.getAdapter().getCount() - 1) {
          listener.onAction();
          return;
        }

        // A response for a card that is no longer showing is dropped.
        if (!cards.get(mWalletPager.getCurrentItem()).getAlias().equals(requestAlias)) {
          listener.onAction();
          return;
        }

        // Only a refresh restarts the throttle window, keyed by alias, and only after a reply that
        // passes the checks above.
        if (recordAction) {
          CartaPostePay cp = cards.get(mWalletPager.getCurrentItem());
          ActionThrottle.recordTime(cp.getAlias());
        }
        if ("0".equals(saldoListaResponse.getHeaderResponse().getCommandResult())) {

          WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
          if (cardState != null && cardState.getBalanceResponse() != null) {
            // The earlier reply's alias is copied onto the new body, so later alias checks against
            // the state still match.
            saldoListaResponse.getBody().setAlias(cardState.getBalanceResponse().getAlias());
            cardState.setBalanceResponse(saldoListaResponse.getBody());
            cardState.setOffset(0);
            movementAdapter.setMovimenti(saldoListaResponse.getBody().getMovimenti(), cardState.getTotalCount());
          }
          PostePayApplication.getInstance().findCardByAlias(cards.get(mWalletPager.getCurrentItem()).getAlias()).setSaldo(PostePayUtils.negateIfMinus(
                  saldoListaResponse.getBody().getSaldo().getSaldoDisponibile(),
                  saldoListaResponse.getBody().getSaldo().getSegnoSaldoDisponibile())
          );

          card.setBalance(saldoListaResponse.getBody().getSaldo().getSaldoDisponibile(), saldoListaResponse.getBody().getSaldo().getSegnoSaldoDisponibile());
          card.setLastUpdateDate(saldoListaResponse.getBody().getUpdateTime());
        }
        listener.onAction();
      }

      @Override
      public void onRejected(Response<SaldoListaResponse> response) {
        SaldoListaResponse saldoListaResponse = response.body();

        card.hideLoader();
        listener.onAction();

        if (getActivity() == null) {
          return;
        }
        // Reason "CGS-1" leads to the CGS list instead of an error dialog.
        if (!"CGS-1".equals(saldoListaResponse.getHeaderResponse().getCommandResultReason())) {
          DialogUtils.showDialogAndReport(
                  getContext(),
                  getString(R.string.attention),
                  saldoListaResponse.getHeaderResponse().getCommandResultDetails(),
                  true,
                  "",
                  AnalyticsPageNames.homePageUrl);
        } else {
          loadCgsList();
        }
      }
    };
    SaldoListaRequest saldoListaRequest = new SaldoListaRequest();
    saldoListaRequest.setBody(request);

    DataProvider.getRicercaListaMovimenti(context, saldoListaRequest, callback);
  }

  /**
   * Creates new show and hide animations on each call. The hide animation ends by setting the
   * spinner GONE. The show animation sets the spinner VISIBLE and marks isLoadMoreShowing when it
   * starts; when it ends, it starts the hide animation if loadPending was set in the meantime.
   */
  private void initLoadMoreAnimations() {
    loadMoreHideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_load_more_hide);
    loadMoreHideAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        progressLoadMore.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    loadMoreShowAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_load_more_show);
    loadMoreShowAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        progressLoadMore.setVisibility(View.VISIBLE);
        isLoadMoreShowing = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        isLoadMoreShowing = false;
        if (loadPending) {
          loadPending = false;
          progressLoadMore.clearAnimation();
          progressLoadMore.setAnimation(loadMoreHideAnim);
          progressLoadMore.animate();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Sends a later-page request with isLoadingMore set. Each callback clears the flag and hides the
   * spinner, or leaves the hiding to loadPending while the show animation is still running. A
   * successful page is appended to the state and the adapter, and the offset stored, only if the
   * same card is still shown and its first page is loaded. The search text is then applied again.
   */
  public void fetchMoreMovements(final Context context, final int offset, final CreditCard card, SaldoListaBodyRequest request) {

    card.showLoader();
    initLoadMoreAnimations();
    isLoadingMore = true;
    final String requestAlias = request.getAlias();

    ResponseCallback<SaldoListaResponse> callback = new ResponseCallback<SaldoListaResponse>() {
      @Override
      public void onFailure(Call<SaldoListaResponse> call, Throwable t) {
        isLoadingMore = false;
        card.hideLoader();

        DialogUtils.showConnectionError(context, null);
        if (isLoadMoreShowing || progressLoadMore == null) {
          loadPending = true;
        } else {
          progressLoadMore.clearAnimation();
          progressLoadMore.setAnimation(loadMoreHideAnim);
          progressLoadMore.animate();
        }
      }

      @Override
      public void onSuccess(Response<SaldoListaResponse> response) {
        SaldoListaResponse saldoListaResponse = response.body();

        isLoadingMore = false;
        card.hideLoader();
        if (isLoadMoreShowing || progressLoadMore == null) {
          loadPending = true;
        } else {
          progressLoadMore.clearAnimation();
          progressLoadMore.setAnimation(loadMoreHideAnim);
          progressLoadMore.animate();
        }

        // A page for a card that is no longer showing is dropped.
        if (mWalletPager != null && mWalletPager.getCurrentItem() < cards.size()
                && cards.get(mWalletPager.getCurrentItem()).getAlias().equals(requestAlias)) {
          WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
          if (cardState != null) {
            if (cardState.getBalanceResponse() != null && cardState.getBalanceResponse().getMovimenti() != null) {

              // The offset becomes this request's skip value; the next loadMoreMovements call adds
              // 40 to it.
              cardState.getBalanceResponse().addMovements(saldoListaResponse.getBody().getMovimenti());
              cardState.setOffset(offset);

              movementAdapter.addMovimenti(saldoListaResponse.getBody().getMovimenti());
            }
            movementAdapter.filterMovimenti(cardState.getSearchText());
          }
        }
      }

      @Override
      public void onRejected(Response<SaldoListaResponse> response) {
        SaldoListaResponse saldoListaResponse = response.body();

        isLoadingMore = false;
        card.hideLoader();
        DialogUtils.showDialogAndReport(
                getContext(),
                getString(R.string.attention),
                saldoListaResponse.getHeaderResponse().getCommandResultDetails(),
                true,
                "",
                AnalyticsPageNames.homePageUrl);
        if (isLoadMoreShowing || progressLoadMore == null) {
          loadPending = true;
        } else {
          progressLoadMore.clearAnimation();
          progressLoadMore.setAnimation(loadMoreHideAnim);
          progressLoadMore.animate();
        }
      }
    };
    SaldoListaRequest saldoListaRequest = new SaldoListaRequest();
    saldoListaRequest.setBody(request);

    DataProvider.getRicercaListaMovimenti(context, saldoListaRequest, callback);
  }

  /**
   * Acts only when PfmManager's state is 3 or 70. With notifications enabled, the button toggles
   * right away. Otherwise state 70 toggles once PfmManager is ready, and state 3 activates first
   * and toggles only if activation succeeds.
   */
  public void checkPfmStatus(final boolean show) {
    if (PfmManager.getInstance().getState() == 3 || PfmManager.getInstance().getState() == 70) {
      if (PfmManager.getInstance().isNotificationsEnabled()) {
        toggleContabilizzareButton(show);
      } else {
        if (PfmManager.getInstance().getState() == 70) {
          PfmManager.getInstance().runWhenReady(new PfmManager.PfmActionCallback() {
            @Override
            public void onAction() {
              toggleContabilizzareButton(show);
            }
          });
        } else {
          PfmManager.getInstance().activate(getActivity(), new PfmManager.BooleanCallback() {
            @Override
            public void onResult(boolean success) {
              if (success) {
                toggleContabilizzareButton(show);
              }
            }
          });
        }
      }
    }
  }

  /**
   * The button is shown only when show is true, the selected card has a PFM account and its
   * isPresenzaPrenotate flag is set; in every other case it is hidden. Both directions act only
   * while the fragment is resumed and the button is not already in the target state, so repeated
   * calls do not restart the animation.
   */
  private void toggleContabilizzareButton(boolean show) {
    if (btInAnimation == null) {
      btInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_pfm_btdacontabilizzare_in);
      btInAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
    }
    if (btOutAnimation == null) {
      btOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_pfm_btdacontabilizzare_out);
    }
    if (show && PfmUtils.findAccountForCard(selectedCard) != null && selectedCard.isPresenzaPrenotate()) {
      if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && mBtDaContabilizzare.getVisibility() != View.VISIBLE) {

        mBtDaContabilizzare.startAnimation(btInAnimation);
        mBtDaContabilizzare.setVisibility(View.VISIBLE);
      }
    } else {
      if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && mBtDaContabilizzare.getVisibility() == View.VISIBLE) {

        mBtDaContabilizzare.clearAnimation();
        mBtDaContabilizzare.startAnimation(btOutAnimation);
        mBtDaContabilizzare.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Opens MainFiltriCatHashActivity with the fixed extras and the selected card's PFM account.
   * When the card has no account, it returns without opening anything.
   */
  @OnClick(R.id.bt_dacontabilizzare)
  void onClickBtDaContabilizzare() {

    Intent intent = new Intent(getActivity(), MainFiltriCatHashActivity.class);
    intent.putExtra("nomefiltro_da_visualizzare", "NOMEFILTRO");
    intent.putExtra("categoria_o_hashtag", 4);

    MenigaAccount account = PfmUtils.findAccountForCard(selectedCard);
    if (account == null) {
      return;
    }
    intent.putExtra("MENIGA_ACCOUNT", (Parcelable) account);
    intent.putExtra("EXTRA_ISCONTO", false);
    startActivity(intent);
  }

  /**
   * When the fragment is shown again, the layout slides in and the toolbar is recomputed for the
   * current app bar offset.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_slide_in_up);
      layoutConstraint.setAnimation(animation);
      layoutConstraint.animate();
      updateToolbar();
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_landing_page_new;
  }

  @Override
  public boolean onSupportBackPressed(Bundle savedInstanceState) {
    return true;
  }

  /**
   * Serves one WalletCardFragment per card, plus a final EmptyCardFragment. When getItem runs
   * again for a position that already has a state, it returns the fragment stored in walletStates
   * instead of making a new one, so that page keeps its card view and loader.
   */
  public class WalletPagerAdapter extends FragmentStatePagerAdapter {

    List<CartaPostePay> cardList = new ArrayList<>();

    public WalletPagerAdapter(FragmentManager fm, List<CartaPostePay> cardList) {
      super(fm);
      this.cardList = cardList;
    }

    @Override
    public Fragment getItem(int position) {

      // The last page is the placeholder without a card
      if (position == getCount() - 1) {
        return new EmptyCardFragment();
      }

      final Bundle bundle = new Bundle();
      bundle.putInt(WalletCardFragment.ARG_POSITION, position);
      bundle.putInt(WalletCardFragment.ARG_TOTAL, getCount());
      bundle.putString("alias", cardList.get(position).getAlias());
      WalletCardFragment walletCardFragment;
      // The first build of a position creates the fragment and its state, with offset 0 and an
      // empty, mutable filter list. It also makes the SIM card view visible when this card has
      // connect enabled; this method does not hide it.
      if (!walletStates.containsKey(position)) {
        walletCardFragment = new WalletCardFragment();
        WalletCardState cardState = new WalletCardState();
        cardState.setWalletCard(walletCardFragment);
        cardState.setOffset(0);
        cardState.setFilters(new ArrayList<Filter>());
        walletStates.put(position, cardState);
        if (cardList.size() >= position && cardList.get(position) != null) {
          if (cardList.get(position).isConnectEnabled()) {
            mCardSim.setVisibility(View.VISIBLE);
          }
        }
      } else {
        // A returning position reuses the stored fragment. The listeners below are set again on
        // every getItem, so they capture this adapter's card list.
        walletCardFragment = walletStates.get(position).getWalletCard();
      }
      // Applies a balance the card fragment loaded on its own, but only while that card is on
      // screen; the placeholder page and replies for other aliases are ignored. The state's
      // balance reply is replaced, the card view gets the balance and update time, and the list is
      // set without a total count.
      walletCardFragment.setBalanceListener(new WalletCardFragment.BalanceListener() {
        @Override
        public void onBalanceUpdated(SaldoListaBodyResponse saldoListaBodyResponse) {
          if (mWalletPager == null || cardList == null) {
            return;
          }

          if (mWalletPager.getAdapter() == null) {
            return;
          }
          if (mWalletPager.getCurrentItem() == mWalletPager.getAdapter().getCount() - 1) {
            return;
          }

          if (mWalletPager.getCurrentItem() == 0 && cardList.size() > 0 && cardList.get(0).getAlias().equals(saldoListaBodyResponse.getAlias())) {
            mSendReceive.setCardType(cardList.get(0).getCardType());
          }

          if (!cardList.get(mWalletPager.getCurrentItem()).getAlias().equals(saldoListaBodyResponse.getAlias())) {
            return;
          }
          DialogUtils.hideLoading();

          mSendReceive.setCardType(cardList.get(mWalletPager.getCurrentItem()).getCardType());

          WalletCardState cardState = walletStates.get(mWalletPager.getCurrentItem());
          if (cardState != null) {
            cardState.getWalletCard().creditCard.setBalance(saldoListaBodyResponse.getSaldo().getSaldoDisponibile(), saldoListaBodyResponse.getSaldo().getSegnoSaldoDisponibile());
            cardState.getWalletCard().creditCard.setLastUpdateDate(saldoListaBodyResponse.getUpdateTime());
            cardState.setBalanceResponse(saldoListaBodyResponse);
          }

          movementAdapter.setMovimenti(saldoListaBodyResponse.getMovimenti(), null);
          if (cardState.getWalletCard().creditCard.isLoading()) {
            cardState.getWalletCard().creditCard.hideLoader();
          }
        }
      });
      final WalletCardFragment cardFragment = walletCardFragment;
      // The SIM icon connects the SIM of the card this fragment shows, not that of selectedCard.
      walletCardFragment.setSimClickListener(new WalletCardFragment.SimClickListener() {
        @Override
        public void onSimClick() {
          ReportController.sendReport(AnalyticsPageNames.homePageUrl, "Tap Icona SIM", ReportController.ReportAction.BUTTON_CLICK, new KeyValuePair("DCSext.appversion", "3.15.69"));
          connectSim(cardFragment.getCard().getAlias(), true);
        }
      });
      walletCardFragment.setArguments(bundle);
      return walletCardFragment;
    }

    /**
     * One page per card plus the placeholder, or only the placeholder when the list is null.
     * Example: three cards give four pages, and index 3 is the placeholder.
     */
    @Override
    public int getCount() {
      if (cardList != null) {
        return cardList.size() + 1;
      }
      return 1;
    }

    /**
     * Brings the primary card page's view to the front, so it is drawn over neighbouring pages.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
      if (object instanceof WalletCardFragment) {
        View view = ((WalletCardFragment) object).getView();
        if (view != null) {
          view.bringToFront();
        }
      }
    }

  }
}
