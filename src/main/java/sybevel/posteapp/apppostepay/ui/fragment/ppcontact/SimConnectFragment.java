/*
 * Shows the SIM connect dashboard for the card of the host SimConnectActivity. After view binding
 * it sends a screen-view report, copies the cached ConnectManager info into fields and builds up
 * to three cards, of view types 3, 4 and 5, into an ItemsAdapter. Card button clicks are
 * dispatched by view type. Most first run authorizeConnect, which refreshes the wallet when its
 * throttle has expired and then loads the catalog, before opening a gift, purchase or details
 * screen. Scrolling the root view updates scrollY, which updateToolbar compares with the app bar
 * to toggle the activity's content. pendingRequest keeps the last purchase service so
 * onActivityResult can repeat it.
 */
package sybevel.posteapp.apppostepay.ui.fragment.ppcontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.connect.CredentialsConnectBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.AcquistaActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.DettagliActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.GigaBonusActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.RegalaGigaActivity;
import sybevel.posteapp.apppostepay.ui.activity.ppcontact.SimConnectActivity;
import sybevel.posteapp.apppostepay.ui.adapters.ItemsAdapter;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.CustomTextView;

public class SimConnectFragment  extends BaseFragment {

    /**
     * Service code (20 or 21) last handed to WalletManager.handleCardAction by openPurchase;
     * onActivityResult reuses it. It stays 0 until openPurchase takes the non-stub path.
     */
    private int pendingRequest;

    /**
     * Orders card entries by ascending view type. Equal types compare as 0, and since
     * Collections.sort is stable, they keep their insertion order.
     */
    private class CardComparator implements Comparator<ItemsAdapter.ListEntry> {

        @Override
        public int compare(ItemsAdapter.ListEntry lhs, ItemsAdapter.ListEntry rhs) {
            return compareCards(lhs, rhs);
        }

        /**
         * Example: entries of types 5, 3, 4 sort to 3, 4, 5. buildCards adds them as 3, 4, 5, so
         * that order is left unchanged.
         */
        public int compareCards(ItemsAdapter.ListEntry lhs, ItemsAdapter.ListEntry rhs) {
            int ret = 0;
            if (lhs.getViewType() > rhs.getViewType()) {
                ret = 1;
            } else if (lhs.getViewType() < rhs.getViewType()) {
                ret = -1;
            }
            return ret;
        }

    }
    private static final String TAG = SimConnectFragment.class.getName();
    /**
     * Last vertical offset seen from mRoot. The scroll listeners update it only when it changes,
     * and updateToolbar reads it.
     */
    public int scrollY;
    @BindView(R.id.rv_cards)
    protected RecyclerView rv_cards;
    @BindView(R.id.tv_credito)
    protected CustomTextView mTvCredito;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.root)
    protected NestedScrollView mRoot;
    ItemsAdapter adapter;
    ArrayList<ItemsAdapter.ListEntry> cards;
    /**
     * Passed as the fourth ChartPoint value; nothing in this class changes it from 0.
     */
    private int extraCredit = 0;
    private SimConnectActivity activity;
    /**
     * These fields are copied from ConnectInfo in loadCardData and handed to the card payloads in
     * buildCards. Go by loadCardData for which getter feeds each field, not by the field names.
     */
    private double creditAmount;
    private double tariffAmount;
    private double spentAmount;
    private int gigaUsed;
    private int bonusTotal;
    private int gigaTotal;
    private int bonusUsed;
    private String creditLabel;
    private DateTime startDate;
    private DateTime endDate;



    /**
     * Binding must come before trackScreen, because buildCards writes to mTvCredito, rv_cards and
     * mRoot.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        trackScreen();
    }
    /**
     * Also caches the host as SimConnectActivity in activity, which every click handler uses for
     * the card alias. The cast throws ClassCastException if another activity hosts the fragment.
     * It is called from onViewCreated, so the cards are rebuilt each time the view is created.
     */
    public void trackScreen() {
        activity = (SimConnectActivity) getActivity();

        //Report analytics
        ReportController.sendReport(
                "sim_connect.app",
                "Sim Connect",
                ReportController.ReportAction.SCREEN_VIEW,
                new KeyValuePair("DCSext.appversion", "3.15.69"),
                new KeyValuePair("WT.cg_n", AnalyticsPageNames.simConnectLabel)
        );
        loadCardData();
    }

    /**
     * When ConnectInfo is null nothing is built: no adapter is attached, the credit label keeps
     * its layout text and no scroll listener is installed, so scrolling never triggers
     * updateToolbar.
     */
    private void loadCardData() {
        ConnectManager.ConnectInfo info = ConnectManager.getInstance().getConnectInfo();

        if(info!=null){
            creditAmount=info.getGbUsed();
            tariffAmount=info.getGbMonthly();
            spentAmount=info.getGbRemaining();

            gigaTotal=info.getCreditMonthly();
            bonusUsed=info.getCreditRemaining();

            gigaUsed=info.getCreditSmsUsed();
            bonusTotal=info.getCreditMinutesUsed();

            creditLabel=info.getTotalAmount2();
            startDate =info.getRenewalDate();
            endDate=info.getFetchedAt();

            buildCards();
        }
    }

    private void buildCards() {
        cards = new ArrayList<>();
        // While ConnectManager reports a load in progress the card list stays empty, yet the code
        // below still sets the label, the adapter, and the click and scroll listeners.
        if (!ConnectManager.getInstance().getInProgress()) {
            cards.add(new ItemsAdapter.ListEntry(
                    3,
                    new ItemsAdapter.ChartPoint(
                            creditAmount,
                            spentAmount,
                            tariffAmount,
                            extraCredit
                    )
            ));

            cards.add(new ItemsAdapter.ListEntry(
                    4,
                    new ItemsAdapter.Bounds(gigaTotal,bonusUsed,bonusTotal, gigaUsed )
                    )
            );


            cards.add(new ItemsAdapter.ListEntry(
                    5,
                    new ItemsAdapter.DateRange(
                            startDate,
                            endDate))
            );
        }
        if (cards!=null && cards.size()>0) {
            Collections.sort(cards, new CardComparator());
        }


        mTvCredito.setText(creditLabel);
        // A new adapter and layout manager are created on every call, replacing any previous ones
        // together with their click listeners.
        adapter = new ItemsAdapter(getActivity(), cards);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rv_cards.setLayoutManager(llm);
        rv_cards.setAdapter(adapter);
        rv_cards.setHasFixedSize(false);
        // Only view type 3 has a left action. It shows the loading dialog, runs authorizeConnect,
        // reloads the connect info for the card alias and, on success, opens RegalaGigaActivity
        // with that alias. Other types only log.
        adapter.setLeftClickListener(new ItemsAdapter.LeftClickListener() {
            @Override
            public void onLeftClick(int view, Object data) {
                switch (view) {
                    case 3:
                        DialogUtils.showLoading(activity);
                        authorizeConnect(new ConnectManager.TokenCallback() {
                            @Override
                            public void onToken(boolean success, String accessToken) {
                                if (success) {
                                    CruscottoConnectRequest request = new CruscottoConnectRequest();
                                    CredentialsConnectBodyRequest req = new CredentialsConnectBodyRequest();
                                    // The IMEI field is sent empty for this reload; the
                                    // authorization step before it sets only the alias.
                                    req.setImei("");
                                    req.setAliasPp(activity.getCardAlias());
                                    request.setBody(req);
                                    ConnectManager.getInstance().loadConnectInfo(activity, request, new ConnectManager.ConnectCallback() {
                                        @Override
                                        public void onResult(boolean success,String serverText,String serverError) {
                                            // Loading is hidden on both result paths: here after
                                            // loadConnectInfo, or in the else branch below when
                                            // authorization fails. A non-empty serverText is shown
                                            // as it is; otherwise the generic connection error is
                                            // shown.
                                            DialogUtils.hideLoading();
                                            if (success) {
                                                Intent intent = new Intent(getActivity(), RegalaGigaActivity.class);
                                                intent.putExtra("extra_alias_carta", activity.getCardAlias());
                                                startActivity(intent);
                                            } else if (!TextUtils.isEmpty(serverText)){
                                                DialogUtils.showDialogWithButton(
                                                        getActivity(),
                                                        getString(R.string.avviso),
                                                        serverText,
                                                        getString(R.string.chiudi),
                                                        new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                            }
                                                        });
                                            } else {
                                                DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    // authorizeConnect reports failure only after its error dialog
                                    // is dismissed, so the loading dialog stays up until then.
                                    DialogUtils.hideLoading();
                                }
                            }
                        });
                        break;
                    default:
                        LogKt.info(TAG, "click left btn TODO");
                        break;
                }
            }
        });

        // Right actions by view type: 3 buys service 21, 4 buys service 20, 1 removes its own
        // card, and 2 opens GigaBonusActivity. Other types do nothing.
        adapter.setRightClickListener(new ItemsAdapter.RightClickListener() {
            @Override
            public void onRightClick(int view, Object data) {
                switch(view){
                    case 3:
                        // The account-status check stops here, before any network call. Type 3
                        // applies it only when isNewPosteId is false, while type 4 below checks
                        // the status alone.
                        if(!SecurePrefs.getInstance(getContext()).isNewPosteId() && SecureAccountHelper.checkAccountStatus(getActivity()) == 1) {
                            DialogUtils.showDialogWithButton(getActivity(),
                                    getActivity().getString(R.string.avviso),
                                    getActivity().getString(R.string.altri_certificati_wallet),
                                    getActivity().getString(R.string.ok),
                                    null);
                            return;
                        }

                        DialogUtils.showLoading(activity);
                        authorizeConnect(new ConnectManager.TokenCallback() {
                            @Override
                            public void onToken(boolean success, String accessToken) {
                                // Loading is hidden as soon as authorization ends. A failure has
                                // already shown its own dialog, so only success goes on to
                                // openPurchase.
                                DialogUtils.hideLoading();
                                if (success) {
                                    openPurchase(21);
                                }
                            }
                        });
                        break;
                    case 1:
                        // the removed card is matched by identity of its data
                        for (int c = 0; c < cards.size(); c++) {
                            // Cards are matched by payload identity (==), so only the entry
                            // holding the same object as data is removed, and only the first such
                            // entry.
                            if (cards.get(c).getPayload() == data) {
                                cards.remove(c);
                                adapter.notifyItemRemoved(c);
                                adapter.notifyDataSetChanged();
                                // Toolbar visibility is recomputed from the current scrollY after
                                // the removal.
                                updateToolbar();
                                break;
                            }
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), GigaBonusActivity.class);
                        intent.putExtra("extra_alias_carta", activity.getCardAlias());
                        startActivity(intent);
                        break;
                    case 4:
                        if(SecureAccountHelper.checkAccountStatus(getActivity()) == 1) {
                            DialogUtils.showDialogWithButton(getActivity(),
                                    getActivity().getString(R.string.avviso),
                                    getActivity().getString(R.string.altri_certificati_wallet),
                                    getActivity().getString(R.string.ok),
                                    null);
                            return;
                        }
                        DialogUtils.showLoading(activity);
                        authorizeConnect(new ConnectManager.TokenCallback() {
                            @Override
                            public void onToken(boolean success, String accessToken) {
                                DialogUtils.hideLoading();
                                if (success) {
                                    openPurchase(20);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        // Details actions: type 3 opens DettagliActivity for the card alias, type 5 asks for fresh
        // credentials, and type 0 closes the host activity. Other types only log.
        adapter.setDetailsClickListener(new ItemsAdapter.DetailsClickListener() {
            @Override
            public void onDetailsClick(int view, Object data) {
                switch(view){
                    case 3:
                        Intent intent = new Intent(getActivity(), DettagliActivity.class);
                        intent.putExtra("extra_alias_carta", activity.getCardAlias());
                        startActivity(intent);
                        break;
                    case 5:
                        openUpdate();
                        break;
                    case 0:
                        activity.finish();
                        break;
                    default:
                        LogKt.info(TAG, "click dettaglio TODO");
                        break;
                }
            }
        });

        // View.setOnScrollChangeListener exists from API 23. Older versions fall back to the tree
        // observer, which reports scrolls anywhere in the view tree, hence the re-read of mRoot's
        // offset and the change check before updateToolbar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
                    if(scrollY != newScrollY){
                        scrollY = newScrollY;
                        updateToolbar();
                    }
                }
            });
        } else {
            mRoot.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if(scrollY != mRoot.getScrollY()){
                        scrollY = mRoot.getScrollY();
                        updateToolbar();
                    }
                }
            });
        }
    }

    /**
     * Refreshes the wallet only when the REC_WALLET throttle has expired for the limit of 60;
     * otherwise it reports success at once, without a network call. The token passed on is always
     * null, and success mirrors the wallet load.
     */
    private void ensureWallet(final ConnectManager.TokenCallback callback) {
        if (ActionThrottle.isExpired(ActionThrottle.ScreenKey.REC_WALLET,60)){
            PostePayDataLoader.loadWallet(getContext(), new PostePayDataLoader.WalletCallback() {
                @Override
                public void onResult(boolean success, WalletResponse response) {
                    callback.onToken(success,null);
                }
            });
        } else {
            callback.onToken(true,null);
        }
    }

    /**
     * Chains the wallet refresh and the catalog load for the card alias, calling back true only
     * when both succeed. On failure it shows the server text or a connection error. It calls back
     * false only when the user taps the dialog button, so the failure callback waits on the user.
     */
    private void authorizeConnect(final ConnectManager.TokenCallback callback) {
        ensureWallet(new ConnectManager.TokenCallback() {
            @Override
            public void onToken(boolean success, String accessToken) {
                if (!success){
                    DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callback.onToken(false,null);
                        }
                    });
                } else {
                    CruscottoConnectRequest request = new CruscottoConnectRequest();
                    CredentialsConnectBodyRequest req = new CredentialsConnectBodyRequest();
                    req.setAliasPp(activity.getCardAlias());
                    request.setBody(req);
                    ConnectManager.getInstance().loadCatalog(activity, request, new ConnectManager.ConnectCallback() {
                        @Override
                        public void onResult(boolean success,String serverText,String serverError) {
                            if (success) {
                                callback.onToken(true,null);
                            } else if (!TextUtils.isEmpty(serverText)){
                                DialogUtils.showDialogWithButton(
                                        getActivity(),
                                        getString(R.string.avviso),
                                        serverText,
                                        getString(R.string.chiudi),
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                callback.onToken(false,null);
                                            }
                                        });
                            } else {
                                DialogUtils.showConnectionError(getActivity(), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        callback.onToken(false,null);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Example: in STUB mode, openPurchase(20) opens AcquistaActivity with extra_crediti true, and
     * openPurchase(21) with false. Otherwise the service is saved in pendingRequest before
     * WalletManager.handleCardAction, so onActivityResult can repeat the same action.
     */
    private void openPurchase(int service) {
        if (SettingsActivity.resolveWsList(activity) == ConstantsLogin.WS_LIST.STUB) {
            Intent i = new Intent(getContext(), AcquistaActivity.class);
            i.putExtra("extra_crediti", (service == 20));
            i.putExtra("extra_alias_carta", activity.getCardAlias());
            startActivity(i);
        } else {
            pendingRequest = service;
            WalletManager.handleCardAction(activity,activity.getCardAlias(),service);
        }
    }

    /**
     * Shows the loading dialog, then asks the host activity to request credentials.
     */
    private void openUpdate() {
        DialogUtils.showLoading(activity);
        activity.requestCredentials();
        LogKt.info(TAG,"click update TODO");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sim_connect;
    }

    /**
     * Content is visible while scrollY is below half the app bar's total scroll range, using
     * integer division. A range of 300 shows it for offsets 0 to 149 and hides it from 150. The
     * method returns early once the fragment is detached.
     */
    public void updateToolbar() {
        if (getActivity() == null) return;
        if(scrollY < mAppBar.getTotalScrollRange() / 2) {
            ((SimConnectActivity) getActivity()).setContentVisible(true);
        } else {
            ((SimConnectActivity) getActivity()).setContentVisible(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of these three request codes with RESULT_OK repeats handleCardAction with the
        // service stored in pendingRequest. Other codes or results get only the superclass call
        // above.
        if( (requestCode == 1501 || requestCode == 1500 || requestCode == 373) && resultCode == Activity.RESULT_OK) {
            WalletManager.handleCardAction(activity, activity.getCardAlias(), pendingRequest);
        }
    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }
}
