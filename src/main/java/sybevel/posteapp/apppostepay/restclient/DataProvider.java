/*
 * Static gateway from screens to the backend: each public method gets a Retrofit proxy from
 * PosteClient.createService for a base URL that Resolver.getListURL supplies, calls one endpoint
 * and enqueues the Call, so results reach the caller's Callback asynchronously and the method
 * itself returns at once. Most endpoints take getXKey's result as their first argument, and that
 * value is null until AppPrefs reports registration. Many methods let PostePayUtils.isScaEnabled
 * choose between the SCA URL and a landing-page URL. In the ten-argument createService form they
 * often pass that same answer as the last argument. When the app is not yet registered outside
 * STUB mode, the login entry points register the device through RegistrazioneFacade before
 * LoginFacade runs. No mutable state is kept here.
 */
package sybevel.posteapp.apppostepay.restclient;

import android.content.Context;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.syroto.mobile.android.xkey.XKeyFacade;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.appcheck.AppCheckRequest;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigRequest;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;
import sybevel.posteapp.apppostepay.model.ws.BaseRequest;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.EseguiModificaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera.RecuperaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica.VerificaModificaAbilitazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.cgs.SalvaCGSRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.AcquistoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.RubricaConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.TransferGigaRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.EliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.eliminawallet.SendOtpEliminaWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.attiva.AttivaGpayRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.disattiva.DisattivaGpayRequest;
import sybevel.posteapp.apppostepay.model.ws.gpay.verifica.VerificaGpayOnboardingRequest;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.ListaCarteRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.AddIndirizzoResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.DeleteIndirizzoRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetEmailResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetNicknameRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.GetNicknameResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountryResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.ISOCountrySubResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizziResponse;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetEmailRequest;
import sybevel.posteapp.apppostepay.model.ws.masterpass.SetNicknameRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.EseguiInformativaResponse;
import sybevel.posteapp.apppostepay.model.ws.notification.RecuperaInformativaRequest;
import sybevel.posteapp.apppostepay.model.ws.notification.RecuperaInformativaResponse;
import sybevel.posteapp.apppostepay.model.ws.notificationtoken.UpdateNotificationTokenRequest;
import sybevel.posteapp.apppostepay.model.ws.nsr.RecuperaURLDiAcquistoRequest;
import sybevel.posteapp.apppostepay.model.ws.otp_retry.OtpRetryRequest;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDRequest;
import sybevel.posteapp.apppostepay.model.ws.privacy.EmptyRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.nazioni.NazioniRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.province.ProvinceRequest;
import sybevel.posteapp.apppostepay.model.ws.registrazione.recuperadati.RecuperaDatiRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.bonifico.BonificoRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.challenge.ChallengeRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.PeerToPeerRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.richiestapagamento.RichiestaPagamentoRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.verficanumeri.VerificaNumeriRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postagiro.PostagiroRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.ListaSottoscrizioniRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.ricorrenti.RevocaSottoscrizioneRequest;
import sybevel.posteapp.apppostepay.model.ws.ricariche.sim.RicaricaSimRequest;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaRequest;
import sybevel.posteapp.apppostepay.model.ws.rubrica.RubricaRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.RendicontazioneRequest;
import sybevel.posteapp.apppostepay.model.ws.sconti.ScontiRequest;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.DettaglioUfficiPostaliRequest;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.SearchUfficiPostaliRequest;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.SearchUfficiPostaliRequestBody;
import sybevel.posteapp.apppostepay.model.ws.searchufficipostali.SearchUfficiPostaliRequestHeader;
import sybevel.posteapp.apppostepay.model.ws.showcase.CategoriesResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.RecuperAttivitaResponse;
import sybevel.posteapp.apppostepay.model.ws.showcase.RecuperaAttivitaRequest;
import sybevel.posteapp.apppostepay.model.ws.showcase.SearchRequest;
import sybevel.posteapp.apppostepay.model.ws.showcase.ServicesResponse;
import sybevel.posteapp.apppostepay.model.ws.sia.esegui.EseguiRichiestaRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaMerchantRequest;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaRequest;
import sybevel.posteapp.apppostepay.model.ws.sync_wallet.SyncWalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.MigraRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequest;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wu.AuthorizeWuTransactionRequest;
import sybevel.posteapp.apppostepay.model.ws.wu.InitWUPaymentRequest;
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataRequest;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;
import sybevel.posteapp.postelibrary.SecureHolder.model.DataPushPendingResponse;
import sybevel.posteapp.postelibrary.login.LoginFacade;
import sybevel.posteapp.postelibrary.login.callback.LoginCallback;
import sybevel.posteapp.postelibrary.login.network.model.basiclogin.BasicLoginRequest;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static and the only field is a constant, so callers use the methods without an
 * instance. Concurrent calls share nothing held here beyond what they pass in and the singletons
 * they reach through it.
 */
public class DataProvider {

    /**
     * Built with getName, so the tag is the fully qualified class name rather than the simple one.
     * Only getXKey logs with it.
     */
    private static final String TAG = DataProvider.class.getName();

    /**
     * Produces the value that most endpoint methods pass as the first argument of their interface
     * call. It asks XKeyFacade for a key on every invocation, and nothing is cached here. It
     * returns null in two cases: AppPrefs does not report registration, or generation throws.
     * Callers cannot tell those two cases apart, and any request made before registration goes out
     * with a null key.
     */
    public static String getXKey(Context context) {
        // Registration state gates key generation entirely. With isRegistration false, XKeyFacade
        // is never touched and the method falls through to the final return.
        if (AppPrefs.getInstance(context).isRegistration()) {
            String xKey = null;
            try {
                xKey = XKeyFacade.getInstance(context).generateXKey();
            } catch (Exception e) {
                LogKt.error(TAG, e.getLocalizedMessage(), e);
            }
            return xKey;
        }
        return null;
    }

    /**
     * Logs in through LoginFacade. When AppPrefs does not report registration and the resolved WS
     * list is anything other than STUB, it first runs doAppRegistration and logs in only if that
     * succeeds. Examples: unregistered with the STUB list goes straight to login; unregistered
     * with any other list registers first; registered skips registration whatever the list is.
     */
    public static void doLogin(final Context context, final BasicLoginRequest request, final LoginCallback loginCallback) {
        if (!AppPrefs.getInstance(context).isRegistration() && SettingsActivity.resolveWsList(context) != ConstantsLogin.WS_LIST.STUB) {
            // The anonymous Callback is only a completion signal. doAppRegistration invokes it
            // with a null Call and a null Response, so neither is read here.
            doAppRegistration(context, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Login starts only after both initDevice and registerApp have reported
                    // success. The original request and loginCallback are captured as finals so
                    // they survive the asynchronous registration.
                    LoginFacade.login(context, request, loginCallback);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Registration failure ends the flow here: LoginFacade.login is not called,
                    // and the caller gets the bare Throwable built in doAppRegistration, which
                    // carries no message or cause.
                    loginCallback.onFailure(t);
                }
            });
        } else {
            LoginFacade.login(context, request, loginCallback);
        }
    }

    /**
     * Uses the same gate and registration chain as doLogin and differs only in calling
     * LoginFacade.loginSPID. A change to the registration condition has to be made in both
     * methods, or the two login paths will diverge.
     */
    public static void doLoginSPID(final Context context, final BasicLoginRequest request, final LoginCallback loginCallback) {
        if (!AppPrefs.getInstance(context).isRegistration() && SettingsActivity.resolveWsList(context) != ConstantsLogin.WS_LIST.STUB) {
            doAppRegistration(context, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    LoginFacade.loginSPID(context, request, loginCallback);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loginCallback.onFailure(t);
                }
            });
        } else {
            LoginFacade.loginSPID(context, request, loginCallback);
        }
    }

    /**
     * Fetches one attachment from the showcase service with the JSON converter and no X-Key. The
     * arguments reach attachment in a different order from this method's parameters: messageId
     * first, then id, then the fixed literal that the other showcase calls also pass.
     */
    public static void loadAttachment(Context context, String id, String messageId, Callback callback) {
        // Uses the seven-argument createService form with two null arguments. Every showcase
        // method in this class builds its client the same way, so a change to this construction
        // belongs in all of them.
        ShowcaseInterface client = PosteClient.createService(context, Resolver.getListURL(context).getShowcaseURL(), false, ShowcaseInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        // Because the Call and Callback are raw types, the response type is whatever
        // ShowcaseInterface.attachment declares, and the compiler does not check it against the
        // caller's callback.
        Call call = client.attachment(messageId, id, "poste");
        call.enqueue(callback);
    }

    /**
     * Searches post offices around a coordinate, using the search-UP URL and the XML converter
     * rather than JSON. Unlike most methods here, it builds the nested request object itself
     * instead of taking one from the caller.
     */
    public static void loadPOI(Context context, double lat, double lng, Callback callback) {
        SearchUfficiPostaliInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSearchUPURL(), false, SearchUfficiPostaliInterface.class, null, null, PosteClient.CONVERTERS.XML);

        SearchUfficiPostaliRequest searchUPRequest = new SearchUfficiPostaliRequest();

        // The header is attached with its default contents; nothing from the caller goes into it.
        SearchUfficiPostaliRequestHeader header = new SearchUfficiPostaliRequestHeader();

        searchUPRequest.setContextRequestHeader(header);

        SearchUfficiPostaliRequestBody body = new SearchUfficiPostaliRequestBody();
        // Relies on the body constructor having already created the pivot and its point, because
        // both getters are dereferenced without checks. A null from either would throw here,
        // before any request is built or enqueued.
        body.getPivotFrazionario().getPoint().setLat(lat);
        // The parameter is called lng but is stored through setLon; both hold the same longitude
        // value.
        body.getPivotFrazionario().getPoint().setLon(lng);

        searchUPRequest.setContextBody(body);

        // The request carries the header and body set above. Sending happens only on enqueue, so
        // loadPOI returns before any result arrives.
        Call call = client.cercaUfficiPostali(searchUPRequest);
        call.enqueue(callback);
    }

    /**
     * Loads details for one post office from the same XML service as loadPOI. The whole request is
     * built from the id alone, so no coordinates are needed.
     */
    public static void loadDettaglioUP(Context context, String id, Callback callback) {
        SearchUfficiPostaliInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSearchUPURL(), false, SearchUfficiPostaliInterface.class, null, null, PosteClient.CONVERTERS.XML);

        DettaglioUfficiPostaliRequest dettaglioUPRequest = new DettaglioUfficiPostaliRequest(id);

        Call call = client.dettaglioUfficiPostali(dettaglioUPRequest);
        call.enqueue(callback);
    }

    /**
     * Queries the showcase info context and passes only the fixed literal shared with the other
     * showcase calls. No request object and no X-Key are sent.
     */
    public static void getInfoContext(Context context, Callback callback) {
        ShowcaseInterface client = PosteClient.createService(context, Resolver.getListURL(context).getShowcaseURL(), false, ShowcaseInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.infoContext("poste");
        call.enqueue(callback);
    }

    /**
     * Passes the caller's SearchRequest through unchanged, so any paging or filter values inside
     * it are entirely the caller's responsibility.
     */
    public static void loadMessages(Context context, SearchRequest request, Callback callback) {
        ShowcaseInterface client = PosteClient.createService(context, Resolver.getListURL(context).getShowcaseURL(), false, ShowcaseInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.search(request);
        call.enqueue(callback);
    }

    /**
     * The public signature takes a typed Callback, but the Call is raw. The compiler therefore
     * does not check that getServices actually yields a ServicesResponse.
     */
    public static void loadServices(Context context, Callback<ServicesResponse> callback) {
        ShowcaseInterface client = PosteClient.createService(context, Resolver.getListURL(context).getShowcaseURL(), false, ShowcaseInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.getServices("poste");
        call.enqueue(callback);
    }

    /**
     * Uses the same raw-Call arrangement as loadServices and promises CategoriesResponse to the
     * caller.
     */
    public static void loadCategories(Context context, Callback<CategoriesResponse> callback) {
        ShowcaseInterface client = PosteClient.createService(context, Resolver.getListURL(context).getShowcaseURL(), false, ShowcaseInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.getCategories("poste");
        call.enqueue(callback);
    }

    /**
     * Fetches one message by id, passing the fixed literal first and the id second.
     */
    public static void loadDetailMessage(Context context, String messageId, Callback callback) {
        ShowcaseInterface client = PosteClient.createService(context, Resolver.getListURL(context).getShowcaseURL(), false, ShowcaseInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.detailMessage("poste", messageId);
        call.enqueue(callback);
    }

    /**
     * Deletes one showcase message by id through the same JSON client setup as the other showcase
     * calls.
     */
    public static void deleteMessage(Context context, String messageId, Callback callback) {
        PostePayUtils.isScaEnabled(context, false);
        ShowcaseInterface client = PosteClient.createService(context, Resolver.getListURL(context).getShowcaseURL(), false, ShowcaseInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.deleteMessage("poste", messageId);
        call.enqueue(callback);
    }

    /**
     * Chains two asynchronous RegistrazioneFacade steps: initDevice with the GCM token read from
     * SecurePrefs, then registerApp only if initDevice reports true. The callback receives
     * onResponse only when both steps report true and onFailure otherwise. In every branch the
     * Call argument is null, and on success the Response is null too, so callers must treat the
     * callback as a plain success-or-failure signal.
     */
    private static void doAppRegistration(final Context context, final Callback callback) {
        RegistrazioneFacade.initDevice(context, new RegistrazioneFacade.OnFinishInterface() {
            @Override
            public void onFinish(Context initContext, boolean registrazioneOK) {
                if (registrazioneOK) {
                    // The second step is started from inside the first step's completion, so
                    // registerApp never runs in parallel with initDevice.
                    RegistrazioneFacade.registerApp(context, new RegistrazioneFacade.OnFinishInterface() {
                        @Override
                        public void onFinish(Context registerContext, boolean registrazioneOK) {
                            if (registrazioneOK) {
                                callback.onResponse(null, null);
                            } else {
                                // All the caller learns is a new Throwable without message or
                                // cause, so a registerApp failure cannot be told apart from an
                                // initDevice failure.
                                callback.onFailure(null, new Throwable());
                            }
                        }
                    });
                } else {
                    // If initDevice fails, registerApp is never attempted and the failure is
                    // reported straight away.
                    callback.onFailure(null, new Throwable());
                }
            }
        }, SecurePrefs.getInstance(context).getGcmToken());
    }

    /**
     * Asks the IDP endpoint for pending push data. The request body is a JWT that XKeyFacade
     * builds from a one-entry map holding the current access token, and it is sent as plain text.
     * The client uses the ten-argument createService form with true, false, false, and no X-Key is
     * sent.
     */
    public static void loadDataForPushSCa(Context context, Callback callback) {
        PushScaInterface client = PosteClient.createService(context, Resolver.getListURL(context).getIdpUrl(), false, PushScaInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, false);

        HashMap<String, Object> objectHashMap = new HashMap<>();
        // The token is read from the SessionManager singleton at call time. HashMap accepts a null
        // value, so a missing token does not fail at this point.
        objectHashMap.put("access_token", SessionManager.getInstance().getAccessToken());

        // Declared outside the try so that the catch can hand it to onFailure. When the JWT step
        // throws, the call has not been created yet, so onFailure receives null.
        Call<DataPushPendingResponse> call = null;
        try {
            String response = XKeyFacade.getInstance(context).getJWTfromPayload(" ", objectHashMap);
            // OkHttp encodes the string as UTF-8 when the media type carries no charset, as
            // text/plain here does.
            call = client.datapushpending(RequestBody.create(MediaType.get("text/plain"), response));
            call.enqueue(callback);
        } catch (Exception e) {
            callback.onFailure(call, e);
        }

    }

    /**
     * Lists cards. The SCA answer drives both the base URL and the last createService argument.
     * Example: isScaEnabled true gives getSCAUrl() with flags true, false, true; false gives
     * getLandingPageURLV3() with true, false, false.
     */
    public static void getListaCarte(Context context, ListaCarteRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, false);
        final LandingPageInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV3(), false, LandingPageInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.listaCarte(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Uses the same SCA routing as getListaCarte, with the V3 landing page when SCA is off. It
     * sends the same SaldoListaRequest type as getSaldoLista, but to a different endpoint and
     * possibly a different base.
     */
    public static void getRicercaListaMovimenti(Context context, SaldoListaRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, false);
        final LandingPageInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV3(), false, LandingPageInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.ricercaListaMovimenti(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Does not consult isScaEnabled. It always uses the unversioned landing-page URL with flags
     * false, false, true, so even an SCA-enabled user reaches the non-SCA base through this
     * method.
     */
    public static void getSaldoLista(Context context, SaldoListaRequest request, Callback callback) {
        final LandingPageInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, LandingPageInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.saldoLista(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * First of four wallet methods that ignore SCA: a fixed unversioned landing-page URL, flags
     * false, false, true, and the caller's WalletRequest passed through untouched.
     */
    public static void getinitCreaWallet(Context context, WalletRequest request, Callback callback) {
        final WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.initCreaWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Same client setup as getinitCreaWallet, calling creaWallet instead. The request object
     * belongs to the caller and is not checked here.
     */
    public static void getCreaWallet(Context context, WalletRequest request, Callback callback) {
        final WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.creaWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Same fixed landing-page routing as the two creation methods, calling initAssociaCartaWallet.
     */
    public static void getInitAssociaCartaWallet(Context context, WalletRequest request, Callback callback) {
        final WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.initAssociaCartaWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Ends the group of four that share one client construction. getDevicePreferito below is the
     * first WalletRequest method that switches its URL on SCA.
     */
    public static void getAssociaCartaWallet(Context context, WalletRequest request, Callback callback) {
        final WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.associaCartaWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Retrieves wallet data. Unlike most SCA-switched methods, it passes true as the last
     * createService argument in both branches, while the URL still switches between getSCAUrl()
     * and getLandingPageURLV2().
     */
    public static void getRecuperaDatiWallet(Context context, WalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, false);
        // Only the non-SCA path records the REC_WALLET screen with ActionThrottle. It records
        // before the request is sent, so the record exists even if the call later fails.
        if (!sca) {
            ActionThrottle.recordScreen(ActionThrottle.ScreenKey.REC_WALLET);
        }

        final WalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);

        Call call = client.recuperaDatiWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    public static void getDevicePreferito(Context context, WalletRequest request, Callback callback) {
        // The URL is picked by SCA, but the flags stay false, false, true in both cases. The next
        // two methods split URL and flags the same way.
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());
        final WalletInterface client = PosteClient.createService(context, urlBase, false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.DevicePreferito(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Marks a preferred card, with routing identical to getDevicePreferito.
     */
    public static void setCartaPreferita(Context context, WalletRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());
        final WalletInterface client = PosteClient.createService(context, urlBase, false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.setCartaPreferita(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Deletes a wallet through deleteWallet, using the SCA-switched URL and fixed flags.
     * eliminaWalletSelfCaring further down is a separate flow with its own interface and its own
     * SCA check.
     */
    public static void getdeleteWallet(Context context, WalletRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());
        final WalletInterface client = PosteClient.createService(context, urlBase, false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.deleteWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Requests a challenge against a PosteID base rather than the landing page: getPosteIDSCAURL()
     * under SCA and getPosteIDURL() otherwise, with flags true, false, true in both cases. The
     * interface method it calls is spelled getChallange.
     */
    public static void getChallenge(Context context, ChallengeRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getPosteIDSCAURL() : Resolver.getListURL(context).getPosteIDURL());
        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);

        Call call = client.getChallange(getXKey(context), request);
        call.enqueue(callback);

    }

    /**
     * Verification step for a Postepay top-up. Under SCA it goes to getSCAUrl(), otherwise to the
     * V3 landing page, and the SCA answer is passed as the last flag.
     */
    public static void getVerificaRicaricaPostePay(Context context, RicaricaPostePayRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV3(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.verificaRicaricaPostepay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Shares the RicaricaPostePayRequest type with the V3 pair but uses the unversioned landing
     * page when SCA is off. Changing one pair's base therefore does not affect the other.
     */
    public static void verificaRicaricaPostepayCof(Context context, RicaricaPostePayRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.verificaRicaricaPostepayCof(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Execution counterpart of verificaRicaricaPostepayCof, with identical routing and the same
     * request type.
     */
    public static void eseguiRicaricaPostepayCof(Context context, RicaricaPostePayRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiRicaricaPostepayCof(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Execution counterpart of getVerificaRicaricaPostePay, also going to V3 when SCA is off.
     */
    public static void getEseguiRicaricaPostePay(Context context, RicaricaPostePayRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV3(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiRicaricaPostepay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Address book for Postepay recipients. SCA picks the URL, and the flags are fixed at false,
     * false, true. getRubricaPostagiro and getRubricaBonifici repeat this setup, each with its own
     * endpoint.
     */
    public static void getRubricaPostepay(Context context, RubricaRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.getRubricaPostepay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Reads the current permissions through AbilitazioniInterface, with an SCA-switched URL and
     * fixed flags.
     */
    public static void recuperaAbilitazioniPostepay(Context context, RecuperaAbilitazioniRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        AbilitazioniInterface client = PosteClient.createService(context, urlBase, false, AbilitazioniInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.recuperaAbilitazioniPostepay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Sends a VerificaModificaAbilitazioniRequest to verificaModificaAbilitazioniPostepay, using
     * the same client setup as the read.
     */
    public static void verificaAbilitazioniPostepay(Context context, VerificaModificaAbilitazioniRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        AbilitazioniInterface client = PosteClient.createService(context, urlBase, false, AbilitazioniInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.verificaModificaAbilitazioniPostepay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Sends an EseguiModificaAbilitazioniRequest. The three permission methods differ only in the
     * interface method and the request type.
     */
    public static void eseguiAbilitazioniPostepay(Context context, EseguiModificaAbilitazioniRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        AbilitazioniInterface client = PosteClient.createService(context, urlBase, false, AbilitazioniInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.eseguiModificaAbilitazioniPostepay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * All three SIM top-up methods share one RicaricaSimRequest type. They route like
     * getListaCarte, passing the SCA answer as the last flag, but fall back to the unversioned
     * landing page when SCA is off.
     */
    public static void listaOperatoriRicaricaSim(Context context, RicaricaSimRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.getListaOperatori(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Verifies a SIM top-up with the same routing as the operator list.
     */
    public static void verificaRicaricaSim(Context context, RicaricaSimRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.verificaRicaricaSim(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Executes a SIM top-up. The caller decides the order of the three calls; nothing here
     * enforces it.
     */
    public static void eseguiRicaricaSim(Context context, RicaricaSimRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiRicaricaSim(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Postagiro verification. When SCA is off the base is V2, not V3 or the unversioned page, and
     * the SCA answer is passed as the last flag.
     */
    public static void verificaPostagiro(Context context, PostagiroRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.verificaPostaGiro(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Execution counterpart of verificaPostagiro, with the same V2 routing.
     */
    public static void eseguiPostagiro(Context context, PostagiroRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiPostagiro(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Postagiro address book. It uses the unversioned landing page when SCA is off and fixed
     * flags, unlike the V2 routing of its verify and execute calls.
     */
    public static void getRubricaPostagiro(Context context, RubricaRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.getRubricaPostagiro(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Bank transfer verification, routed like verificaPostagiro, to V2 when SCA is off.
     */
    public static void verificaBonifico(Context context, BonificoRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.verificaBonifico(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Execution counterpart of verificaBonifico, with the same routing and request type.
     */
    public static void eseguiBonifico(Context context, BonificoRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiBonifico(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Transfer address book, using the rubrica-style fixed flags false, false, true.
     */
    public static void getRubricaBonifici(Context context, RubricaRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.getRubricaBonifici(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Peer-to-peer payment verification. The SCA answer chooses the URL and is passed as the last
     * flag; the non-SCA base is the unversioned landing page.
     */
    public static void verificaInvioPagamentoP2P(Context context, PeerToPeerRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.verificaInvioPagamentoP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Execution counterpart of verificaInvioPagamentoP2P, with identical routing.
     */
    public static void eseguiInvioPagamentoP2P(Context context, PeerToPeerRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiInvioPagamentoP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Sends a P2P payment request with fixed flags false, false, true. It follows the rubrica
     * pattern even though it takes the same PeerToPeerRequest as the verify and execute pair.
     */
    public static void inviaRichiestaPagamentoP2P(Context context, PeerToPeerRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.inviaRichiestaPagamentoP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Retrieves a payment request using RichiestaPagamentoRequest. Routing follows the
     * verify-and-execute pattern, with the SCA answer passed through as the last flag.
     */
    public static void recuperaRichiestaPagamentoP2P(Context context, RichiestaPagamentoRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.recuperaRichiestaPagamentoP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Executes a payment request with the same routing as its retrieval.
     */
    public static void eseguiRichiestaPagamentoP2P(Context context, RichiestaPagamentoRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PeerToPeerInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiRichiestaPagamentoP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Cancels a payment request. Unlike retrieval and execution, it uses fixed flags regardless of
     * the SCA answer.
     */
    public static void annullaRichiestaPagamentoP2P(Context context, RichiestaPagamentoRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.annullaRichiestaPagamentoP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Lists activities, reusing RichiestaPagamentoRequest as the body type, with fixed flags.
     */
    public static void listaAttivita(Context context, RichiestaPagamentoRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.listaAttivita(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Deletes an activity, using the same request type and client setup as listaAttivita.
     */
    public static void eliminaAttivita(Context context, RichiestaPagamentoRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.eliminaAttivita(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Checks phone numbers for P2P with a VerificaNumeriRequest and fixed flags.
     */
    public static void verificaNumeriP2P(Context context, VerificaNumeriRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.verificaNumeriP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Changes the P2P request-receiving setting. The interface method it calls is named
     * setModificaRicezioneRichiesteP2P, which differs from this method's name.
     */
    public static void modificaRicezioneRichiesteP2P(Context context, PeerToPeerRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        PeerToPeerInterface client = PosteClient.createService(context, urlBase, false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.setModificaRicezioneRichiesteP2P(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Sends the notification token update to its own URL with the seven-argument createService
     * form. The X-Key is included, so its value depends on registration state at call time.
     */
    public static void updateNotificationToken(Context context, UpdateNotificationTokenRequest request, Callback callback) {
        NotificationTokenInterface client = PosteClient.createService(context, Resolver.getListURL(context).getUpdateNotificationTokenUrl(), false, NotificationTokenInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.updateNotificationToken(getXKey(context), request).enqueue(callback);
    }

    /**
     * Retries OTP delivery on the unversioned landing page, with no SCA check. The interface type
     * name starts in lower case: otpRetryInterface.
     */
    public static void reinviaOTP(Context context, OtpRetryRequest request, Callback callback) {
        otpRetryInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, otpRetryInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.otpRetry(getXKey(context), request).enqueue(callback);
    }

    /**
     * First of five PosteID methods that use the unversioned landing-page URL, the seven-argument
     * createService form and no SCA check. They differ only in which interface method receives the
     * shared PosteIDRequest.
     */
    public static void getPosteIDCertificate(Context context, PosteIDRequest request, Callback callback) {
        PosteIDInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.getPosteIDCertificate(getXKey(context), request).enqueue(callback);
    }

    /**
     * Starts a PosteID enrollment with the same client setup as getPosteIDCertificate.
     */
    public static void avvioEnrollmentPosteID(Context context, PosteIDRequest request, Callback callback) {
        PosteIDInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.avvioEnrollmentPosteID(getXKey(context), request).enqueue(callback);
    }

    /**
     * Secures a PosteID enrollment. The caller sequences the enrollment steps, since each is a
     * separate fire-and-forget call.
     */
    public static void securizzaEnrollmentPosteID(Context context, PosteIDRequest request, Callback callback) {
        PosteIDInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.securizzaEnrollmentPosteID(getXKey(context), request).enqueue(callback);
    }

    /**
     * Completes a PosteID enrollment through terminaEnrollmentPosteID.
     */
    public static void terminaEnrollmentPosteID(Context context, PosteIDRequest request, Callback callback) {
        PosteIDInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.terminaEnrollmentPosteID(getXKey(context), request).enqueue(callback);
    }

    /**
     * Unlocks PosteID through the same client and request type as the enrollment calls.
     */
    public static void sbloccaPosteID(Context context, PosteIDRequest request, Callback callback) {
        PosteIDInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.sbloccaPosteID(getXKey(context), request).enqueue(callback);
    }

    /**
     * App check against its own URL. The X-Key is sent, so its value depends on the registration
     * state at the moment of the call.
     */
    public static void appcheck(Context context, AppCheckRequest request, Callback callback) {
        AppCheckInterface appCheckInterface = PosteClient.createService(context, Resolver.getListURL(context).getAppCheckUrl(), false, AppCheckInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = appCheckInterface.appcheck(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Registration-data lookup on the user-register URL. These three methods still pass getXKey,
     * which returns null until AppPrefs reports registration, so during a first registration they
     * carry a null key.
     */
    public static void recuperaDati(Context context, RecuperaDatiRequest recuperaDatiRequest, Callback callback) {
        RegistrazioneInterface registrazioneInterface = PosteClient.createService(context, Resolver.getListURL(context).getUserRegisterUrl(), false, RegistrazioneInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = registrazioneInterface.recuperaDati(getXKey(context), recuperaDatiRequest);
        call.enqueue(callback);
    }

    /**
     * Loads nations through the same registration client as recuperaDati.
     */
    public static void nazioni(Context context, NazioniRequest nazioniRequest, Callback callback) {
        RegistrazioneInterface registrazioneInterface = PosteClient.createService(context, Resolver.getListURL(context).getUserRegisterUrl(), false, RegistrazioneInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = registrazioneInterface.nazioni(getXKey(context), nazioniRequest);
        call.enqueue(callback);
    }

    /**
     * Loads provinces through the same registration client.
     */
    public static void province(Context context, ProvinceRequest provinceRequest, Callback callback) {
        RegistrazioneInterface registrazioneInterface = PosteClient.createService(context, Resolver.getListURL(context).getUserRegisterUrl(), false, RegistrazioneInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = registrazioneInterface.province(getXKey(context), provinceRequest);
        call.enqueue(callback);
    }

    /**
     * Fetches app configuration with a typed callback. The Call is enqueued directly instead of
     * being stored first.
     */
    public static void config(Context context, AppConfigRequest request, Callback<AppConfigResponse> callback) {
        AppConfigInterface client = PosteClient.createService(context, Resolver.getListURL(context).getAppConfigUrl(), false, AppConfigInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.appConfig(getXKey(context), request).enqueue(callback);
    }

    /**
     * Retrieves activities through PeerToPeerInterface on the unversioned landing page, using the
     * seven-argument form and no SCA check.
     */
    public static void recuperaAttivita(Context context, RecuperaAttivitaRequest request, Callback<RecuperAttivitaResponse> callback) {
        PeerToPeerInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        client.recuperAttivita(getXKey(context), request).enqueue(callback);
    }

    /**
     * Under SCA it goes to the PosteID SCA base; otherwise it goes to the unversioned landing
     * page, not to getPosteIDURL() as getChallenge does. The SCA answer is passed as the last
     * flag.
     */
    public static void verifyPosteIDChallenge(Context context, PosteIDRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, false);
        PosteIDInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getPosteIDSCAURL() : Resolver.getListURL(context).getLandingPageURL(), false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        client.verifyPosteIDChallenge(getXKey(context), request).enqueue(callback);
    }


    /***********SCONTI ***************************************/

    // FIELD OPTIONS SCONTI
    public static void getFieldOptions(Context context, ScontiRequest req, Callback callback) {
        // Six discount methods share one setup: the Sconti URL, the seven-argument createService
        // form, the X-Key first and the caller's request unchanged. This one loads field options.
        ScontiInterface scontiInterface = PosteClient.createService(context, Resolver.getListURL(context).getScontiURL(), false, ScontiInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = scontiInterface.getFieldOptions(getXKey(context), req);
        call.enqueue(callback);
    }

    // SEARCH
    public static void scontiSearch(Context context, ScontiRequest req, Callback callback) {
        // Discount search using a ScontiRequest.
        ScontiInterface scontiInterface = PosteClient.createService(context, Resolver.getListURL(context).getScontiURL(), false, ScontiInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = scontiInterface.search(getXKey(context), req);
        call.enqueue(callback);
    }

    // SEARCH ELEM START WITH
    public static void scontiSearchElementsStartsWith(Context context, ScontiRequest req, Callback callback) {
        // Prefix search over elements, with the same request type and client as the other discount
        // calls.
        ScontiInterface scontiInterface = PosteClient.createService(context, Resolver.getListURL(context).getScontiURL(), false, ScontiInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = scontiInterface.searchElementsStartsWith(getXKey(context), req);
        call.enqueue(callback);
    }

    /**
     * Geographic search. geoList below takes the same request type and calls a different endpoint.
     */
    public static void geoSearch(Context context, ScontiRequest req, Callback callback) {
        ScontiInterface scontiInterface = PosteClient.createService(context, Resolver.getListURL(context).getScontiURL(), false, ScontiInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = scontiInterface.geoSearch(getXKey(context), req);
        call.enqueue(callback);
    }

    public static void geoList(Context context, ScontiRequest req, Callback callback) {
        ScontiInterface scontiInterface = PosteClient.createService(context, Resolver.getListURL(context).getScontiURL(), false, ScontiInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = scontiInterface.geoList(getXKey(context), req);
        call.enqueue(callback);
    }

    /**
     * Sends reporting data with a RendicontazioneRequest. It is the only discount call that does
     * not take a ScontiRequest.
     */
    public static void rendicontazione(Context context, RendicontazioneRequest req, Callback callback) {
        ScontiInterface scontiInterface = PosteClient.createService(context, Resolver.getListURL(context).getScontiURL(), false, ScontiInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = scontiInterface.rendicontazione(getXKey(context), req);
        call.enqueue(callback);
    }

    /*********** GESTIONE SIA ***************************************/
    public static void recuperaRichiestaAutorizzazionePostepay(Context context, RecuperaRichiestaRequest req, Callback callback) {
        // getSiaUrl receives the SCA answer and resolves the base itself, so the SCA choice is
        // made inside Resolver. The seven-argument form passes no SCA flag to createService.
        SiaInterface siaInterface = PosteClient.createService(context, Resolver.getListURL(context).getSiaUrl(PostePayUtils.isScaEnabled(context, false)), false, SiaInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = siaInterface.recuperaRichiesta(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Executes the authorization request, with the same URL resolution as its retrieval.
     */
    public static void eseguiRichiestaAutorizzazionePostepay(Context context, EseguiRichiestaRequest req, Callback callback) {
        SiaInterface siaInterface = PosteClient.createService(context, Resolver.getListURL(context).getSiaUrl(PostePayUtils.isScaEnabled(context, false)), false, SiaInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = siaInterface.eseguiRichiesta(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Masterpass retrieval reuses RecuperaRichiestaRequest and the SIA client. Only the interface
     * method differs from the Postepay variant.
     */
    public static void recuperaRichiestaAutorizzazioneMasterpass(Context context, RecuperaRichiestaRequest req, Callback callback) {
        SiaInterface siaInterface = PosteClient.createService(context, Resolver.getListURL(context).getSiaUrl(PostePayUtils.isScaEnabled(context, false)), false, SiaInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = siaInterface.recuperaRichiestaMasterpass(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Masterpass execution, mirroring eseguiRichiestaAutorizzazionePostepay.
     */
    public static void eseguiRichiestaAutorizzazioneMasterpass(Context context, EseguiRichiestaRequest req, Callback callback) {
        SiaInterface siaInterface = PosteClient.createService(context, Resolver.getListURL(context).getSiaUrl(PostePayUtils.isScaEnabled(context, false)), false, SiaInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = siaInterface.eseguiRichiestaMasterpass(getXKey(context), req);

        call.enqueue(callback);
    }

    /*********** GESTIONE MERCHANT ***************************************/
    public static void recuperaRichiestaAutorizzazioneMerchant(Context context, RecuperaRichiestaMerchantRequest req, Callback callback) {
        // Merchant authorizations switch between the SCA URL and the unversioned landing page
        // inline, through MerchantInterface and the seven-argument form. The SCA answer therefore
        // affects only the URL.
        MerchantInterface merchantInterface = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, MerchantInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = merchantInterface.recuperaRichiestaMerchant(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Execution reuses EseguiRichiestaRequest, the same type the SIA execute methods take.
     */
    public static void eseguiRichiestaAutorizzazioneMerchant(Context context, EseguiRichiestaRequest req, Callback callback) {
        MerchantInterface merchantInterface = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, MerchantInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = merchantInterface.eseguiRichiestaMerchant(getXKey(context), req);

        call.enqueue(callback);
    }


    /*********** GESTIONE CGS ***************************************/
    public static void recuperaCGS(Context context, RecCGSRequest req, Callback callback) {
        // Retrieval calls the interface method verificaCGS, so the public name and the endpoint
        // method differ. Both CGS methods use the CGS URL and make no SCA check.
        CGSInterface cgsInterface = PosteClient.createService(context, Resolver.getListURL(context).getCGSUrl(), false, CGSInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = cgsInterface.verificaCGS(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Saves with a SalvaCGSRequest through the same client setup as recuperaCGS.
     */
    public static void salvaCGS(Context context, SalvaCGSRequest req, Callback callback) {
        CGSInterface cgsInterface = PosteClient.createService(context, Resolver.getListURL(context).getCGSUrl(), false, CGSInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = cgsInterface.salvaCGS(getXKey(context), req);

        call.enqueue(callback);
    }


    /*********** GESTIONE INFORMATIVA ***************************************/

    public static void recuperaInformativa(Context context, RecuperaInformativaRequest req, Callback<RecuperaInformativaResponse> callback) {
        // Retrieves the notice from the Informativa URL through PeerToPeerInterface. The callback
        // is typed but the Call is raw.
        PeerToPeerInterface client = PosteClient.createService(context, Resolver.getListURL(context).getInformativaUrl(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = client.recuperaInformativa(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Uses the same request and response types as recuperaInformativa, but targets the sync-wallet
     * URL and calls recuperaSyncWallet. It is separate from recuperaSyncWalletRequest further
     * down.
     */
    public static void recuperaSyncWallet(Context context, RecuperaInformativaRequest req, Callback<RecuperaInformativaResponse> callback) {
        PeerToPeerInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSyncWalletUrl(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = client.recuperaSyncWallet(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Executes the new-wallet notice on the sync-wallet URL with an EseguiInformativaRequest.
     */
    public static void eseguiRichiestaNewWallet(Context context, EseguiInformativaRequest req, Callback<EseguiInformativaResponse> callback) {
        PeerToPeerInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSyncWalletUrl(), false, PeerToPeerInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = client.eseguiInformativaNewWallet(getXKey(context), req);

        call.enqueue(callback);
    }


    /*********** GESTIONE INDIRIZZI ***************************************/
    public static void getIndirizziFatturazione(Context context, Callback<IndirizziResponse> callback) {
        // Fetches billing addresses with a fresh BaseRequest built here. It is the only address
        // method using the seven-argument createService form; the others in this section use the
        // ten-argument form with false, false, true.
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = client.getIndirizziFatturazione(getXKey(context), new BaseRequest());

        call.enqueue(callback);
    }

    /**
     * Fetches shipping addresses, also with an empty BaseRequest built here, but through the
     * ten-argument form.
     */
    public static void getIndirizziSpedizione(Context context, Callback<IndirizziResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.getIndirizziSpedizione(getXKey(context), new BaseRequest());

        call.enqueue(callback);
    }

    /**
     * Adds a shipping address. The add, edit, delete and preference methods in this section all
     * share the SCA-switched URL and fixed flags.
     */
    public static void addIndirizzoSpedizione(Context context, AddIndirizzoRequest req, Callback<AddIndirizzoResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.addIndirizzoSpedizione(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Adds a billing address with the same request and response types as the shipping variant.
     */
    public static void addIndirizzoFatturazione(Context context, AddIndirizzoRequest req, Callback<AddIndirizzoResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.addIndirizzoFatturazione(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Edit reuses AddIndirizzoRequest, but its callback is typed BaseResponse rather than
     * AddIndirizzoResponse.
     */
    public static void editIndirizzoSpedizione(Context context, AddIndirizzoRequest req, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.editIndirizzoSpedizione(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Billing-address edit, mirroring editIndirizzoSpedizione.
     */
    public static void editIndirizzoFatturazione(Context context, AddIndirizzoRequest req, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.editIndirizzoFatturazione(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Deletes a shipping address identified through a DeleteIndirizzoRequest.
     */
    public static void deleteIndirizzoSpedizione(Context context, DeleteIndirizzoRequest req, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.deleteIndirizzoSpedizione(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Deletes a billing address with the same request type.
     */
    public static void deleteIndirizzoFatturazione(Context context, DeleteIndirizzoRequest req, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.deleteIndirizzoFatturazione(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Sets the preferred shipping address, using DeleteIndirizzoRequest as the body type.
     */
    public static void setIndirizzoSpedizionePreferito(Context context, DeleteIndirizzoRequest req, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.setIndirizzoSpedizionePreferito(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Calls setIndirizzoSpedizioneFatturazione, again with a DeleteIndirizzoRequest body.
     */
    public static void setIndirizzoSpedizioneFatturazione(Context context, DeleteIndirizzoRequest req, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.setIndirizzoSpedizioneFatturazione(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Reads the wallet email, sending an empty BaseRequest built here.
     */
    public static void getEmailWallet(Context context, Callback<GetEmailResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.getEmailWallet(getXKey(context), new BaseRequest());

        call.enqueue(callback);
    }

    /**
     * Updates the wallet email with a SetEmailRequest.
     */
    public static void setEmailWallet(Context context, SetEmailRequest req, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.setEmailWallet(getXKey(context), req);

        call.enqueue(callback);
    }

    /**
     * Reads a card nickname. Client setup is the same as for the address methods.
     */
    public static void getNicknameCarta(Context context, GetNicknameRequest request, Callback<GetNicknameResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.getNicknameCarta(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Updates a card nickname with a SetNicknameRequest.
     */
    public static void setNicknameCarta(Context context, SetNicknameRequest request, Callback<BaseResponse> callback) {
        WalletInterface client = PosteClient.createService(context, PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);
        Call call = client.setNicknameCarta(getXKey(context), request);

        call.enqueue(callback);
    }

    /*********** ISO COMMON ******************************/
    public static void getISOCountry(Context context, ISOCountryRequest request, Callback<ISOCountryResponse> callback) {
        // Country lookup against the countries URL through the ISOcomuni interface.
        // getISOCountrySub sends the same ISOCountryRequest type but declares
        // ISOCountrySubResponse.
        ISOcomuni isOcomuni = PosteClient.createService(context, Resolver.getListURL(context).getCountries(), false, ISOcomuni.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = isOcomuni.getISOCountry(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Subdivision lookup with the same client and request type as getISOCountry.
     */
    public static void getISOCountrySub(Context context, ISOCountryRequest request, Callback<ISOCountrySubResponse> callback) {
        ISOcomuni isOcomuni = PosteClient.createService(context, Resolver.getListURL(context).getCountries(), false, ISOcomuni.class, null, null, PosteClient.CONVERTERS.JSON);
        Call call = isOcomuni.getISOCountrySub(getXKey(context), request);

        call.enqueue(callback);
    }

    /*********** SYNC WALLET **********************************************/
    public static void initSyncWallet(Context context, SyncWalletRequest request, Callback callback) {
        // The eight sync-wallet methods pass true as the second isScaEnabled argument, where most
        // methods here pass false. The answer picks getSCAUrl() or getLandingPageURLV2() and is
        // also passed as the last flag.
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.initSyncWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Requests the sync-wallet OTP with the same routing as initSyncWallet.
     */
    public static void requestOtpSyncWallet(Context context, SyncWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.requestOtpSyncWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Verifies the sync-wallet OTP. The flow order is up to the caller.
     */
    public static void verifyOtpSyncWallet(Context context, SyncWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.verifyOtpSyncWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Lists certified numbers for the sync flow.
     */
    public static void listaNumeriCertificatiSyncWallet(Context context, SyncWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.listaNumeriCertificatiSyncWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Sends the PosteID OTP within the sync flow.
     */
    public static void sendOtpPosteIDSyncWallet(Context context, SyncWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.sendOtpPosteIDSyncWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Creates a PosteID within the sync flow, with the same client setup.
     */
    public static void creaPosteIDSyncWallet(Context context, SyncWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.creaPosteIDSyncWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Retrieves the sync-wallet request. This is distinct from recuperaSyncWallet, which uses the
     * informativa types and the sync-wallet URL.
     */
    public static void recuperaSyncWalletRequest(Context context, SyncWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.recuperaSyncWalletRequest(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Executes the sync-wallet request, the last of the eight routed alike.
     */
    public static void eseguiSyncWalletRequest(Context context, SyncWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final SyncWalletInterface client = PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV2(), false, SyncWalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eseguiSyncWalletRequest(getXKey(context), request);
        call.enqueue(callback);
    }

    /*********** ELIMINA WALLET SELF CARING **********************************************/

    public static void sendOtpEliminaWalletSelfCaring(Context context, SendOtpEliminaWalletRequest request, Callback callback) {
        // Self-care wallet deletion also passes true to isScaEnabled, but falls back to the
        // unversioned landing page rather than V2. The SCA answer is the last flag.
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final EliminaWalletSelfCaringInterface client =
                PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(),
                        false, EliminaWalletSelfCaringInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.sendOtpEliminaWallet(getXKey(context), request);
        call.enqueue(callback);
    }

    /**
     * Deletes the wallet with an EliminaWalletRequest, using routing identical to the OTP step.
     */
    public static void eliminaWalletSelfCaring(Context context, EliminaWalletRequest request, Callback callback) {
        boolean sca = PostePayUtils.isScaEnabled(context, true);
        final EliminaWalletSelfCaringInterface client =
                PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL(),
                        false, EliminaWalletSelfCaringInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, sca);

        Call call = client.eliminaWallet(getXKey(context), request);
        call.enqueue(callback);
    }


    /*********** CONNECT ******************************************************************/
    public static void chiamataFeedConnect(Context context, CruscottoConnectRequest request, Callback callback) {
        // Six Connect methods each build a ConnectInterface client on the Connect URL with the
        // seven-argument form. They pass only the request, with no X-Key argument.
        final ConnectInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getConnect(),
                        false, ConnectInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.chiamataFeedConnect(request);
        call.enqueue(callback);
    }

    /**
     * Loads cuts, reusing CruscottoConnectRequest.
     */
    public static void chiamataTagliConnect(Context context, CruscottoConnectRequest request, Callback callback) {
        final ConnectInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getConnect(),
                        false, ConnectInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.chiamataTagliConnect(request);
        call.enqueue(callback);
    }

    /**
     * Loads giga data, also with CruscottoConnectRequest.
     */
    public static void chiamataGigaConnect(Context context, CruscottoConnectRequest request, Callback callback) {
        final ConnectInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getConnect(),
                        false, ConnectInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.chiamataGigaConnect(request);
        call.enqueue(callback);
    }

    /**
     * Management call, taking an AcquistoConnectRequest.
     */
    public static void chiamataGestioneConnect(Context context, AcquistoConnectRequest request, Callback callback) {
        final ConnectInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getConnect(),
                        false, ConnectInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.chiamataGestioneConnect(request);
        call.enqueue(callback);
    }

    /**
     * Contact list, taking a RubricaConnectRequest.
     */
    public static void chiamataRubricaConnect(Context context, RubricaConnectRequest request, Callback callback) {
        final ConnectInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getConnect(),
                        false, ConnectInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.chiamataRubricaConnect(request);
        call.enqueue(callback);
    }

    /**
     * Giga transfer, taking a TransferGigaRequest.
     */
    public static void chiamataTransferGiga(Context context, TransferGigaRequest request, Callback callback) {
        final ConnectInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getConnect(),
                        false, ConnectInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.chiamataTransferGiga(request);
        call.enqueue(callback);
    }

    /***************JWT TOKEN**************************************************/
    public static void getAuthJWT(Context context, String header, Callback callback) {
        // Requests an authorization JWT from the login URL using the STRING converter. The header
        // string is passed through exactly as given, and no X-Key is sent.
        SSOLoginInterface client = PosteClient.createService(context, Resolver.getListURL(context).getLoginURL(), false, SSOLoginInterface.class, null, null, PosteClient.CONVERTERS.STRING);

        Call call = client.doAuthorizationJwt(header);
        call.enqueue(callback);
    }

    /*********** RICARICHE RICORRENTI */
    public static void getListaSottoscrizioni(Context context, ListaSottoscrizioniRequest request, Callback callback) {

        // Subscription listing. The SCA answer picks getSCAUrl() or the V3 landing page, but the
        // seven-argument form is used, so unlike getListaCarte the answer is not passed to
        // createService.
        boolean sca = PostePayUtils.isScaEnabled(context, false);
        RicorrentiInterface client =
                PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV3(),
                        false, RicorrentiInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.listaSottoscrizioni(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Revokes a subscription with the same routing as the listing.
     */
    public static void revocaSottoscrizioni(Context context, RevocaSottoscrizioneRequest request, Callback callback) {

        boolean sca = PostePayUtils.isScaEnabled(context, false);
        RicorrentiInterface client =
                PosteClient.createService(context, sca ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURLV3(),
                        false, RicorrentiInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.revocaSottoscrizione(getXKey(context), request);

        call.enqueue(callback);
    }

    /***********GOOGLE PAY**************************************************************/
    public static void verificaGpayOnboarding(Context context, VerificaGpayOnboardingRequest request, Callback callback) {

        // Google Pay onboarding check, with an SCA-switched URL and fixed flags false, false,
        // true. The activation and deactivation methods below build the same client.
        String url = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());
        GPayInterface client =
                PosteClient.createService(context, url,
                        false, GPayInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.verificaGpayOnboarding(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Activates Google Pay with an AttivaGpayRequest.
     */
    public static void attivaGpay(Context context, AttivaGpayRequest request, Callback callback) {

        String url = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        GPayInterface client =
                PosteClient.createService(context, url,
                        false, GPayInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.attivaGpay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Deactivates Google Pay with a DisattivaGpayRequest.
     */
    public static void disattivaGpay(Context context, DisattivaGpayRequest request, Callback callback) {

        String url = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());

        GPayInterface client =
                PosteClient.createService(context, url,
                        false, GPayInterface.class, null, null, PosteClient.CONVERTERS.JSON, false, false, true);

        Call call = client.disattivaGpay(getXKey(context), request);

        call.enqueue(callback);
    }

    /**********GESTIONE NSR_ACQUISTI_WEB**********************************************/

    public static void recuperaURLDiAcquisto(Context context, RecuperaURLDiAcquistoRequest request, Callback callback) {
        // Fetches a purchase URL from the unversioned landing page, using the seven-argument form
        // and no SCA check.
        NSRInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getLandingPageURL(),
                        false, NSRInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.recuperaURLDiAcquisto(getXKey(context), request);

        call.enqueue(callback);

    }

    /********** WU **********************************************/

    public static void initWUPayment(Context context, InitWUPaymentRequest request, Callback callback) {
        // The three WU methods compute the SCA-switched base first and then use the seven-argument
        // form, so only the URL depends on SCA.
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());
        WUInterface client =
                PosteClient.createService(context, urlBase,
                        false, WUInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.initWUPayment(getXKey(context), request);

        call.enqueue(callback);

    }

    /**
     * Retrieves transaction data with the same routing as initWUPayment.
     */
    public static void retrieveTransactionData(Context context, RetrieveTransactionDataRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());
        WUInterface client =
                PosteClient.createService(context, urlBase,
                        false, WUInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.retrieveTransactionData(getXKey(context), request);

        call.enqueue(callback);
    }


    /**
     * Authorizes a WU transaction, with routing identical to the other two WU calls.
     */
    public static void authorizeWuTransaction(Context context, AuthorizeWuTransactionRequest request, Callback callback) {
        String urlBase = (PostePayUtils.isScaEnabled(context, false) ? Resolver.getListURL(context).getSCAUrl() : Resolver.getListURL(context).getLandingPageURL());
        WUInterface client =
                PosteClient.createService(context, urlBase,
                        false, WUInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        Call call = client.authorizeWuTransaction(getXKey(context), request);

        call.enqueue(callback);

    }

    /************* MIGRAZIONE POSTE ID ****************************************/

    public static void verificaOnboardingSCA(Context context, WalletRequestSCA walletRequestSCA, Callback callback) {

        // The migration methods skip isScaEnabled and always use getSCAUrl() with flags true,
        // false, true, so they reach the SCA base whatever isScaEnabled would report.
        WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSCAUrl(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);
        Call call = client.verificaOnboardingSCA(getXKey(context), walletRequestSCA);
        call.enqueue(callback);
    }

    /**
     * Starts card association for SCA with a WalletRequestSCA.
     */
    public static void initAssociaCartaWalletSCA(Context context, WalletRequestSCA walletRequestSCA, Callback callback) {

        WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSCAUrl(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);
        Call call = client.initAssociaCartaWalletSCA(getXKey(context), walletRequestSCA);
        call.enqueue(callback);
    }

    /**
     * Completes card association for SCA, with the same client setup.
     */
    public static void associaCartaWalletSCA(Context context, WalletRequestSCA walletRequestSCA, Callback callback) {

        WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSCAUrl(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);
        Call call = client.associaCartaWalletSCA(getXKey(context), walletRequestSCA);
        call.enqueue(callback);
    }

    /**
     * Migrates PosteID, taking a MigraRequestSCA instead of WalletRequestSCA.
     */
    public static void migraPosteID(Context context, MigraRequestSCA migraRequestSCA, Callback callback) {

        WalletInterface client = PosteClient.createService(context, Resolver.getListURL(context).getSCAUrl(), false, WalletInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);
        Call call = client.migraPosteID(getXKey(context), migraRequestSCA);
        call.enqueue(callback);
    }

    /********* PRIVACY *********************************************/

    public static void verifyUserStatus(Context context, Callback callback) {

        // Checks user status on the common URL through PrivacyInterface, using the seven-argument
        // form.
        final PrivacyInterface client =
                PosteClient.createService(context, Resolver.getListURL(context).getCommonUrl(), false, PrivacyInterface.class, null, null, PosteClient.CONVERTERS.JSON);

        // The body is built here from EmptyRequest, so callers supply no request.
        EmptyRequest emptyRequest = new EmptyRequest();

        final Call call = client.verifyUserStatus(getXKey(context), emptyRequest);

        call.enqueue(callback);

    }

    /********* POSTEID *********************************************/

    public static void sendOtpEliminaPosteID(Context context, PosteIDRequest request, Callback callback) {

        // PosteID deletion always targets the PosteID SCA base without checking isScaEnabled, and
        // uses flags true, false, true.
        String urlBase = Resolver.getListURL(context).getPosteIDSCAURL();

        PosteIDInterface client = PosteClient.createService(context, urlBase, false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);

        // Sends the deletion OTP. eliminaPosteID below builds the identical client.
        Call call = client.sendOtpEliminaPosteID(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Deletes the PosteID, with routing identical to sendOtpEliminaPosteID.
     */
    public static void eliminaPosteID(Context context, PosteIDRequest request, Callback callback) {

        String urlBase = Resolver.getListURL(context).getPosteIDSCAURL();

        PosteIDInterface client = PosteClient.createService(context, urlBase, false, PosteIDInterface.class, null, null, PosteClient.CONVERTERS.JSON, true, false, true);

        Call call = client.eliminaPosteID(getXKey(context), request);

        call.enqueue(callback);
    }

    /**
     * Single-method callback that delivers a Call and a token string in one invocation. Unlike
     * Retrofit's Callback, it has no separate failure path.
     */
    public interface TokenCallback {
        void onResponse(Call call, String token);
    }
}
