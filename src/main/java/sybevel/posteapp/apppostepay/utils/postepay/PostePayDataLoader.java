/*
 * Loads the user's card list, wallet data and per-card balances from the server and writes them
 * into shared application state held by PostePayApplication, PfmManager and WalletManager. Each
 * loader wraps one DataProvider call and reports through a small callback interface as a success
 * flag plus the parsed response, or null when there is none. loadWalletAndBalances chains the
 * loaders in order: card list, then wallet, then one balance request per card. It finishes after
 * the last card or at the first failure. Results are stored in shared state before the callback
 * runs, so callers can read cards and balances from PostePayApplication.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.ListaCarteRequest;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.ListaCarteResponse;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBody;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PostePayDataLoader {
    private static final String TAG = ChallengeLoader.class.getName();

    public static void loadWallet(final Context context, final WalletCallback callback) {
        WalletRequest request = new WalletRequest();
        request.setBody(new WalletRequestBody());

        DataProvider.getRecuperaDatiWallet(context, request, new ResponseCallback<WalletResponse>() {
            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                DialogUtils.hideLoading();
                callback.onResult(false, null);
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                WalletResponse walletRecoveryResponse = response.body();
                if (walletRecoveryResponse == null) {
                    DialogUtils.hideLoading();
                    callback.onResult(false, null);
                } else {
                    DialogUtils.hideLoading();
                    callback.onResult(false, walletRecoveryResponse);
                }
            }

            @Override
            public void onSuccess(Response<WalletResponse> response) {
                WalletResponse walletRecoveryResponse = response.body();
                if (walletRecoveryResponse == null) {
                    DialogUtils.hideLoading();
                    callback.onResult(false, null);
                } else {
                    // Only a response that has a body replaces the stored wallet. WalletManager is
                    // reset first, then the new body is stored on the application, and then the
                    // wallet state is recomputed from it.
                    if (walletRecoveryResponse.getBody() != null) {
                        WalletManager.reset();
                        PostePayApplication.getInstance().setWalletResponse(walletRecoveryResponse.getBody());
                        // The context is cast to FragmentActivity, so this path needs an activity
                        // context or it throws a ClassCastException.
                        WalletManager.updateWalletState((FragmentActivity) context);
                    }
                    // A parsed response counts as success even when its body is null, and in that
                    // case the previously stored wallet is left untouched.
                    callback.onResult(true, walletRecoveryResponse);
                }
            }
        });
    }

    public static void loadCardList(final Context context, final CardListCallback callback) {
        final ListaCarteRequest request = new ListaCarteRequest();
        DataProvider.getListaCarte(context, request, new ResponseCallback<ListaCarteResponse>() {
            @Override
            public void onSuccess(Response<ListaCarteResponse> response) {
                ListaCarteResponse model = response.body();
                if (model == null) {
                    callback.onResult(false, null);
                } else {
                    // A parsed response with no body stores nothing and still reaches the
                    // callback.
                    if (model.getBody() != null && model.getBody().getListaCarte() != null) {

                        // setTabIndex receives the number of cards, for example 3 for three cards,
                        // before the stored card list is replaced.
                        PfmManager.getInstance().setPfmEnabled(model.getBody().isPfmEnabled());

                        PostePayApplication.getInstance().setTabIndex(model.getBody().getListaCarte().size());
                        PostePayApplication.getInstance().setCards(model.getBody().getListaCarte());
                    }
                    callback.onResult(true, model);
                }
            }

            @Override
            public void onFailure(Call<ListaCarteResponse> call, Throwable t) {
                // A rejection without a body and every success leave the loading dialog showing.
                // Here, by contrast, the dialog is hidden only after the callback returns.
                callback.onResult(false, null);
                DialogUtils.hideLoading();
            }

            @Override
            public void onRejected(Response<ListaCarteResponse> response) {
                ListaCarteResponse modelKo = response.body();
                if (modelKo == null) {
                    callback.onResult(false, null);
                } else {
                    callback.onResult(false, modelKo);
                    DialogUtils.hideLoading();
                }
            }
        });

    }

    /**
     * The callback gets true with null only after every card's balance request has returned a
     * parsed response. A failure at any step is forwarded with that step's flag and response.
     */
    public static void loadWalletAndBalances(
            final Context context,
            final BaseResponseCallback<BaseResponse> callback) {

        loadCardList(
                context,
                new CardListCallback() {
                    @Override
                    public void onResult(boolean cardListSuccess, final ListaCarteResponse listaCarteResponse) {
                        if (cardListSuccess) {
                            // Copies the cards that loadCardList has just stored into a queue that
                            // this chain drains, so removing cards here does not change the
                            // application's list.
                            final List<CartaPostePay> cards = new ArrayList(PostePayApplication.getInstance().getCards());
                            loadWallet(
                                    context,
                                    new WalletCallback() {
                                        @Override
                                        public void onResult(boolean walletRecoverySuccess, final WalletResponse walletResponse) {

                                            if (walletRecoverySuccess) {
                                                // Each pass removes the first card and requests its
                                                // balance. The balance callback then calls this same
                                                // WalletCallback again, so with three cards it runs
                                                // four times, and the fourth pass finds the queue
                                                // empty and reports completion.
                                                if (cards.size() > 0) {
                                                    final CartaPostePay card = cards.remove(0);
                                                    // re-enters this callback to load the balance of the next card
                                                    final WalletCallback walletCallback = this;

                                                    SaldoListaRequest saldoListaRequest = new SaldoListaRequest();
                                                    SaldoListaBodyRequest saldoListaBodyRequest = new SaldoListaBodyRequest();
                                                    // Both amount bounds are Integer.MAX_VALUE, with
                                                    // sign fields "-" and "+", and zero movements per
                                                    // page are requested. From the response,
                                                    // loadMovements uses only the balance and the
                                                    // pending flag.
                                                    saldoListaBodyRequest.setImportoDa(Integer.MAX_VALUE);
                                                    saldoListaBodyRequest.setImportoA(Integer.MAX_VALUE);
                                                    saldoListaBodyRequest.setSegnoImportoDa("-");
                                                    saldoListaBodyRequest.setSegnoImportoA("+");
                                                    saldoListaBodyRequest.setNumeroMovimentiPagina(0);
                                                    saldoListaBodyRequest.setAlias(card.getAlias());
                                                    saldoListaRequest.setBody(saldoListaBodyRequest);

                                                    loadMovements(
                                                            context,
                                                            saldoListaRequest,
                                                            new BaseResponseCallback<SaldoListaResponse>() {
                                                                @Override
                                                                public void onResult(boolean success, SaldoListaResponse response) {
                                                                    // Only the balance response's header is carried
                                                                    // over. Any parsed response, even a rejected one,
                                                                    // continues the chain. A null response stops it, and
                                                                    // the outer callback then receives false with this
                                                                    // WalletResponse that carries no header.
                                                                    WalletResponse ret = new WalletResponse();
                                                                    if (response != null) {
                                                                        ret.setHeaderResponse(response.getHeaderResponse());
                                                                    }

                                                                    walletCallback.onResult(response != null, ret);
                                                                }
                                                            }
                                                    );
                                                } else {
                                                    callback.onResult(true, null);
                                                }
                                            } else {
                                                callback.onResult(walletRecoverySuccess, walletResponse);
                                            }
                                        }
                                    }
                            );
                        } else {
                            callback.onResult(cardListSuccess, listaCarteResponse);
                        }
                    }
                }
        );
    }

    public static void loadMovements(final Context context, final SaldoListaRequest request, final BaseResponseCallback<SaldoListaResponse> callback) {
        DataProvider.getRicercaListaMovimenti(context, request, new ResponseCallback<SaldoListaResponse>() {
            @Override
            public void onSuccess(Response<SaldoListaResponse> response) {
                SaldoListaResponse model = response.body();
                if (model == null) {
                    callback.onResult(false, null);
                } else {
                    SaldoListaBodyResponse body = model.getBody();
                    // The balance and pending flag are written onto the stored card whose alias
                    // matches the request. If no card matches or the body is missing, nothing is
                    // stored, but the callback still reports true. A null saldo keeps the previous
                    // balance, while the pending flag is still updated.
                    if (body != null && PostePayApplication.getInstance().findCardByAlias(request.getBody().getAlias()) != null) {
                        if (body.getSaldo() != null) {
                            PostePayApplication.getInstance().findCardByAlias(request.getBody().getAlias()).setSaldo(body.getSaldo().getSaldoDisponibile());
                        }
                        PostePayApplication.getInstance().findCardByAlias(request.getBody().getAlias()).setPresenzaPrenotate(body.isPresenzaPrenotate());

                    }
                    callback.onResult(true, model);
                }
            }

            @Override
            public void onFailure(Call<SaldoListaResponse> call, Throwable t) {
                callback.onResult(false, null);
                DialogUtils.hideLoading();
            }

            @Override
            public void onRejected(Response<SaldoListaResponse> response) {
                SaldoListaResponse modelKo = response.body();
                if (modelKo == null) {
                    callback.onResult(false, null);
                } else {
                    callback.onResult(false, modelKo);
                    DialogUtils.hideLoading();
                }
            }
        });
    }

    public interface CardListCallback {
        void onResult(boolean success, ListaCarteResponse walletResponse);
    }

    public interface WalletCallback {
        void onResult(boolean success, WalletResponse walletResponse);
    }

    /**
     * t is the parsed response, or null when the call failed or no body was parsed.
     */
    public interface BaseResponseCallback<T extends BaseResponse> {
        void onResult(boolean success, T t);
    }
}
