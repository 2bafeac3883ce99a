/*
 * Shows one card in the landing wallet pager and loads its balance. setup reads the pager position
 * and card alias from the arguments and looks the card up through the application object. It fills
 * the CreditCard view and, when the shared per-position WalletCardState map has an entry for this
 * position with no balance, schedules fetchMovements 300 ms later. On success, fetchMovements
 * writes the balance into the view, the shared map, balanceListener and the application's card
 * object. A click on the card swaps LandingPageFragment for a CardDetailFragment.
 * setSimClickListener must be called before onViewCreated, because setup hands the listener to the
 * view there.
 */
package sybevel.posteapp.apppostepay.ui.fragment.landing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.CardDetailFragment;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.ui.custom.ElasticInterpolator;
import sybevel.posteapp.apppostepay.ui.custom.creditcardview.CreditCard;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.HeightWidthAnimation;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class WalletCardFragment extends BaseFragment {

    private static final String TAG = "WalletCardFragment";

    /**
     * Argument key for the pager position, kept in position and used as the key into
     * cardDataByPosition.
     */
    public static String ARG_POSITION = "position";
    public static String ARG_TOTAL = "total";
    @BindView(R.id.cc_card)
    public CreditCard creditCard;
    public CartaPostePay card;
    private String alias;
    @BindView(R.id.container_card)
    protected View mContainerCard;
    private int position;
    /**
     * smallAnimator is built with the normal card size first and the big size second, and
     * bigAnimator the other way round; both run 500 ms with ElasticInterpolator.
     */
    private HeightWidthAnimation smallAnimator;
    private HeightWidthAnimation bigAnimator;
    /**
     * The map held by the application object, keyed by pager position; writes here are seen by any
     * code that reads the same map.
     */
    private HashMap<Integer, WalletCardState> cardDataByPosition;
    private Handler handler;
    private Fragment detailFragment;
    SimClickListener simClickListener;
    BalanceListener balanceListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setup();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_wallet_card;
    }

    protected void setup() {
        handler = new Handler(Looper.getMainLooper());
        Bundle args = getArguments();
        // Defaults to 0 when absent, which would make this fragment share slot 0 of the map.
        position = args.getInt(ARG_POSITION, 0);
        args.getInt(ARG_TOTAL, 0);

        smallAnimator = new HeightWidthAnimation(creditCard, getResources().getDimension(R.dimen.credit_card_width),
                getResources().getDimension(R.dimen.credit_card_height),
                getResources().getDimension(R.dimen.credit_card_big_width),
                getResources().getDimension(R.dimen.credit_card_big_height));
        smallAnimator.setDuration(500);
        smallAnimator.setInterpolator(new ElasticInterpolator());

        bigAnimator = new HeightWidthAnimation(creditCard, getResources().getDimension(R.dimen.credit_card_big_width),
                getResources().getDimension(R.dimen.credit_card_big_height),
                getResources().getDimension(R.dimen.credit_card_width),
                getResources().getDimension(R.dimen.credit_card_height));
        bigAnimator.setDuration(500);
        bigAnimator.setInterpolator(new ElasticInterpolator());

        alias = args.getString("alias");

        cardDataByPosition = PostePayApplication.getInstance().getLandingFragments();

        WalletCardState state = cardDataByPosition.get(position);
        if (state != null) {
            // Records this fragment's alias in an existing state only; setup never creates a
            // missing entry.
            state.setCardNumber(alias);
        }

        if (!TextUtils.isEmpty(alias)) {
            card = PostePayApplication.getInstance().findCardByAlias(alias);
            if (card != null && creditCard != null) {
                creditCard.setPosteCardType(card.getCardType());
                // Starts from balance -1 with sign "+" and update time 0 until a fetch or
                // updateBalance replaces them.
                creditCard.setBalance(-1, "+");
                creditCard.setLastUpdateDate(0L);
                if (card.getMaskedPan() != null)
                    creditCard.setCardNumber(card.getMaskedPan());
                creditCard.setType(CreditCard.mapCardType(card.getCircuito()));
                creditCard.setSimClickListener(simClickListener);
                creditCard.setHasSim(card.isConnectEnabled());
                // Load the balance only for a known position that has none yet
                if (this.cardDataByPosition.get(this.position) != null
                        && this.cardDataByPosition.get(this.position).getBalanceResponse() == null) {
                    // Shown immediately so the 300 ms wait is covered; fetchMovements shows it
                    // again when the request starts.
                    creditCard.showLoader();
                    // Posted on the thread running setup, the main thread here; getActivity() is
                    // read when the runnable runs, not when it is scheduled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SaldoListaBodyRequest requestBody = new SaldoListaBodyRequest();
                            // Both amount bounds use Integer.MAX_VALUE, one signed "-" and one
                            // "+"; the page size is 40, and the alias ties the request to this
                            // card.
                            requestBody.setSegnoImportoDa("-");
                            requestBody.setImportoDa(Integer.MAX_VALUE);
                            requestBody.setSegnoImportoA("+");
                            requestBody.setImportoA(Integer.MAX_VALUE);
                            requestBody.setNumeroMovimentiPagina(40);
                            requestBody.setAlias(card.getAlias());
                            fetchMovements(getActivity(), card, creditCard, requestBody);
                        }
                    }, 300L);
                }
            }
        }
        // Without a matching card, no detail fragment or click listener is set up.
        if (card == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("Alias", card.getAlias());
        // One CardDetailFragment per setup, keyed to this card by the "Alias" argument.
        detailFragment = new CardDetailFragment();
        detailFragment.setArguments(bundle);

        View.OnClickListener cardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setOnClickListener(null);
                // On the first click the detail fragment is added hidden to R.id.container; later
                // clicks reuse it.
                if (!detailFragment.isAdded()) {
                    addHiddenFragment(detailFragment);
                }

                // addToBackStack lets a back press reverse this hide/show and bring
                // LandingPageFragment back.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .hide(LandingPageFragment.getInstance())
                        .show(detailFragment)
                        .addToBackStack(null)
                        .commit();

                view.setOnClickListener(this);
            }
        };
        getView().findViewById(R.id.cc_card).setOnClickListener(cardClickListener);
    }

    /**
     * Errors from the add transaction, such as committing after state was saved, are logged and
     * not rethrown; the caller's show transaction still runs.
     */
    private void addHiddenFragment(Fragment detailFragment) {
        try {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, detailFragment)
                    .hide(detailFragment)
                    .commit();
        } catch (Exception ex) {
            LogKt.error(TAG, ex.getMessage(), ex);
        }

    }

    @Override
    public boolean onSupportBackPressed(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * context is used for the request and the connection-error dialog, and card for the alias
     * stored on success. With no bound CreditCard nothing is sent.
     */
    public void fetchMovements(Context context, CartaPostePay card, final CreditCard creditCard, SaldoListaBodyRequest saldoListaBodyRequest) {

        if(creditCard==null)
            return;
        creditCard.showLoader();
        ResponseCallback<SaldoListaResponse> callback = new ResponseCallback<SaldoListaResponse>() {
            @Override
            public void onFailure(Call<SaldoListaResponse> call, Throwable t) {
                // On failure, only the loaders and an error dialog are handled; balanceListener is
                // not called and no state is stored.
                DialogUtils.hideLoading();
                creditCard.hideLoader();
                DialogUtils.showConnectionError(context, null);

            }

            @Override
            public void onRejected(Response<SaldoListaResponse> response) {
                DialogUtils.hideLoading();
                creditCard.hideLoader();
                SaldoListaResponse responseBody = response.body();
                // The dialog is shown only while the fragment is attached and the reason differs
                // from "CGS-1"; the listener below is notified either way.
                if (isAdded() && !"CGS-1".equals(responseBody.getHeaderResponse().getCommandResultReason())) {
                    DialogUtils.showDialogAndReport(getContext(), getString(R.string.attention), responseBody.getHeaderResponse().getCommandResultDetails(), true, "", AnalyticsPageNames.cardActivationCvvUrl);
                }
                if (balanceListener != null) {
                    balanceListener.onBalanceUpdated(responseBody.getBody());
                }
            }

            @Override
            public void onSuccess(Response<SaldoListaResponse> response) {
                DialogUtils.hideLoading();
                creditCard.hideLoader();
                SaldoListaResponse responseBody = response.body();
                // Stamps the alias onto the response body, so the stored state and the listener
                // know which card it belongs to.
                response.body().getBody().setAlias(card.getAlias());
                creditCard.setBalance(responseBody.getBody().getSaldo().getSaldoDisponibile(), responseBody.getBody().getSaldo().getSegnoSaldoDisponibile());

                // Creates the WalletCardState for this position if none exists; otherwise it
                // replaces that state's balance, which stops setup from fetching again.
                if (!cardDataByPosition.containsKey(position)) {
                    WalletCardState walletCardState = new WalletCardState();
                    walletCardState.setBalanceResponse(responseBody.getBody());
                    cardDataByPosition.put((Integer) position, walletCardState);
                } else {
                    cardDataByPosition.get(position).setBalanceResponse(responseBody.getBody());
                }
                if (balanceListener != null) {
                    balanceListener.onBalanceUpdated(responseBody.getBody());
                }

                // Updates the application's copy of the card with the balance, after negateIfMinus
                // applies the sign; if the alias is no longer found, this is skipped.
                if(PostePayApplication.getInstance().findCardByAlias(card.getAlias())!=null){
                    PostePayApplication.getInstance().findCardByAlias(card.getAlias())
                            .setSaldo(PostePayUtils.negateIfMinus(responseBody.getBody().getSaldo().getSaldoDisponibile(), responseBody.getBody().getSaldo().getSegnoSaldoDisponibile()));
                }
            }
        };

        SaldoListaRequest requestBody = new SaldoListaRequest();
        requestBody.setBody(saldoListaBodyRequest);
        DataProvider.getRicercaListaMovimenti(context, requestBody, callback);

    }

    public void setSimClickListener(SimClickListener simClickListener) {
        this.simClickListener = simClickListener;
    }

    public void setBalanceListener(BalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }

    public CartaPostePay getCard() {
        return card;
    }

    /**
     * Handed to the CreditCard view in setup; setting it later does not reach a view that is
     * already set up.
     */
    public interface SimClickListener {
        void onSimClick();
    }

    /**
     * Called from both onSuccess and onRejected with the response body.
     */
    public interface BalanceListener {
        void onBalanceUpdated(SaldoListaBodyResponse balanceResponse);
    }

    /**
     * The favourite flag is always refreshed; the update time and balance change only when the
     * response and its saldo are non-null. creditCard must already be bound.
     */
    public void updateBalance(SaldoListaBodyResponse balanceResponse) {
        creditCard.setIsFavourite(WalletManager.isPreferredCard(alias));


        if (balanceResponse != null && balanceResponse.getSaldo() != null) {
            creditCard.setLastUpdateDate(balanceResponse.getUpdateTime());
            creditCard.setBalance(balanceResponse.getSaldo().getSaldoDisponibile(), balanceResponse.getSaldo().getSegnoSaldoDisponibile());
        }
    }
}
