/*
 * Wraps an external OpenID library and two Retrofit services to log a user in by several routes,
 * then reports the outcome to a LoginCallback. init must run first: it configures the library and
 * loads the IDP config from an asset, and loginTacit later reads its base URLs from that config.
 * The five Activity-based entry points each build a private AsyncTask with its own flag and
 * subject combination. The task's background step picks one library auth call and stores the
 * tokens in SessionManager, and its main-thread step turns the result into cookies, a success or
 * an error. loginTacit instead chains two asynchronous HTTP calls and passes the first response
 * body into the second.
 */
package sybevel.posteapp.postelibrary.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.syroto.mobile.android.openid.JodOpenIdLibrary;
import org.syroto.mobile.android.openid.OpenIdSubjectEnum;
import org.syroto.mobile.android.openid.values.JodAuthResult;
import org.syroto.mobile.android.openid.values.OpenIdInitConfig;

import sybevel.posteapp.postelibrary.login.callback.LoginCallback;
import sybevel.posteapp.postelibrary.login.model.InitIDPConfig;
import sybevel.posteapp.postelibrary.login.network.model.basiclogin.BasicLoginRequest;
import sybevel.posteapp.postelibrary.login.network.model.tacitlogin.IdpAuthResult;
import sybevel.posteapp.postelibrary.login.network.retrofit.LoginOpenidInterface;
import sybevel.posteapp.postelibrary.utils.Logger;
import sybevel.posteapp.postelibrary.utils.SessionLogger;
import sybevel.posteapp.postelibrary.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LoginFacade {

    /**
     * Default app name passed to every auth call; init overwrites it, so calls made before init
     * use this value.
     */
    public static String appName = "app-bpol";

    private static final String TAG = LoginFacade.class.getCanonicalName();
    /**
     * Space-separated scope string sent unchanged by every route, both the library calls and the
     * tacit SP request.
     */
    public static String scope = "userid surname name client_code taxcode sex birthdate birthnation_code birthprovince_code birthtown_code birthtown_description mobileNumber email prRoleMember";
    /**
     * Null until init reads the asset; loginTacit dereferences it for spUrl and idpUrl.
     */
    private static InitIDPConfig idpConfig;

    /**
     * Funzione necessaria per inizializzare la libreria di login
     *
     * @param context context
     * @param configFileName il file name del file di configurazione presente negli asset
     * @param appName il nome dell'app
     */
    public static void init(Context context, String configFileName, String appName) {
        // The same asset name feeds both the library config and the Gson parse below, so one file
        // must satisfy both readers.
        OpenIdInitConfig config = new OpenIdInitConfig();
        config.setConfigFileName(configFileName);
        // A library init failure is only printed, so the method goes on to set the app name and
        // parse the IDP config.
        try {
            JodOpenIdLibrary.getInstance(context).initLibrary(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginFacade.appName = appName;

        try {
            Gson gson = new GsonBuilder().setLenient().create();
            InputStream is = context.getAssets().open(configFileName);
            // The inner finally closes the asset stream whether parsing succeeds or throws.
            try {
                idpConfig = gson.fromJson(new JsonReader(new BufferedReader(new InputStreamReader(is))), InitIDPConfig.class);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // Only IOException from opening or closing the asset lands here; idpConfig then keeps
            // its earlier value.
            Logger.error(TAG, "Impossibile leggere file di configurazione IDP");
        }
    }

    /**
     * Funzione per richiedere l'accesso sfruttando il Paychallenge di arcot
     *
     * @param context context dell'activity
     * @param arcotPayChallenge la sfida ricevuta per l'accesso al servizio
     */
    public static void loginArcot(Context context,  String arcotPayChallenge, LoginCallback callback) {
        // The flags (arcot, registry, newPosteID) are (true, false, false), so the task takes the
        // authArcot branch with POSTEID and the challenge; token and request stay null.
        Login login = new Login(context, true, false, false, OpenIdSubjectEnum.POSTEID, arcotPayChallenge, null, null, callback);
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here; the same cast appears in every entry point.
        login.execute((Activity) context);
    }

    /**
     * Funzione per il login con username e password
     *
     * @param context context dell'activity
     * @param request username e password da passare al backend per il login
     */
    public static void login(Context context, BasicLoginRequest request, LoginCallback callback) {
        // All flags are false, so the task takes the username/password branch with POSTEIT. A null
        // request throws inside the task and reaches the callback as a connection failure.
        Login login = new Login(context, false, false, false, OpenIdSubjectEnum.POSTEIT, null, null, request, callback);
        login.execute((Activity) context);
    }

    /**
     * Funzione per richiedere l'accesso sfruttando il Paychallenge di arcot per i nuovi posteID
     *
     * @param context context dell'activity
     * @param arcotPayChallenge la sfida ricevuta per l'accesso al servizio
     */
    public static void loginNew(Context context, String arcotPayChallenge, LoginCallback callback) {
        // Only newPosteID is set, so the task calls auth with the challenge string and POSTEID
        // instead of authArcot.
        Login login = new Login(context, false, false, true, OpenIdSubjectEnum.POSTEID, arcotPayChallenge, null, null, callback);
        login.execute((Activity) context);
    }

    /**
     * Funzione per richiedere l'accesso sfruttando l'utenza SPID
     *
     * @param context context dell'activity
     * @param request username e password da passare al backend per il login
     */
    public static void loginSPID(Context context, BasicLoginRequest request, LoginCallback callback) {
        // Same flags as login and only the subject differs (POSTEID), so this route also
        // authenticates with the request's username and password.
        Login login = new Login(context, false, false, false, OpenIdSubjectEnum.POSTEID, null, null, request, callback);
        login.execute((Activity) context);
    }

    /**
     * Funzione di loginRegistry
     *
     * @param context context dell'activity
     * @param arcotPayChallenge il token da passare all'autenticazione registry
     */
    public static void loginRegistry(Context context, String arcotPayChallenge, LoginCallback callback) {
        // Only registry is set, and the challenge is passed in the token slot, so the task calls
        // authRegistry without a state value; success then depends on an id token rather than a
        // cookie.
        Login login = new Login(context, false, true, false, OpenIdSubjectEnum.POSTEIT, null, arcotPayChallenge, null, callback);
        login.execute((Activity) context);
    }

    /**
     * Permette di richiedere il login implicito
     * Restituisce nella callback un access_token, un id_token da utilizzare per richiedere i servizi
     * @param regSignedChallenge token necessario per richiedere la login tacita
     */
    public static void loginTacit(String  regSignedChallenge, LoginCallback callback) {

        // The interceptor reads the whole body into a string, which consumes it, then rebuilds the
        // response from the same bytes and content type so Retrofit can still parse it; only the
        // URL is logged.
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        if (response != null) {
                            String bodyString = response.body().string();
                            Response  res = response.newBuilder()
                                    .body(ResponseBody.create(response.body().contentType(), bodyString.getBytes()))
                                    .build();

                            // il corpo della risposta non viene loggato perche' contiene i token
                            Logger.verbose(TAG, "--------------------------------");
                            Logger.verbose(TAG, "Request: " + chain.request().url().toString() + "\n");
                            Logger.verbose(TAG, "--------------------------------");

                            return res;
                        }
                        return null;
                    }
                })
                .build();
        // Both Retrofit instances share the client: the SP one uses the scalars converter so its
        // reply arrives as raw text, and the IDP one uses Gson to parse an IdpAuthResult.
        final Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(idpConfig.spUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        final Retrofit idpRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(idpConfig.idpUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // First call of the chain: its raw text body becomes the first argument of the IDP request
        // below.
        retrofit.create(LoginOpenidInterface.class).spAuthorizationRequest(appName, OpenIdSubjectEnum.POSTEIT.getValue(), scope, "https://idp.example/L1", "reg_signed_challenge")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        Logger.verbose(TAG, response.body());

                        // The try covers reading the first body and starting the second call, so a
                        // null body or a read error is caught and sent to onFailure.
                        try {
                            String responseString = response.body().string();

                            // Passes the first response text, the caller's signed challenge and
                            // the nonce that SessionManager holds at this moment.
                            idpRetrofit.create(LoginOpenidInterface.class).idpAuthorizationRequest(responseString, "token id_token", regSignedChallenge,
                                    SessionManager.getInstance().getNonce(), "access_token")
                                    .enqueue(new Callback<IdpAuthResult>() {
                                        @Override
                                        public void onResponse(Call<IdpAuthResult> call, retrofit2.Response<IdpAuthResult> response) {
                                            // A non-null parsed body counts as success: the tokens
                                            // and the logged-in flag are written to SessionManager
                                            // before the callback fires, so the callback already
                                            // sees the updated session.
                                            if (response.body() != null) {
                                                SessionManager.getInstance().setAccessToken(response.body().getAccessToken());
                                                SessionManager.getInstance().setIdToken(response.body().getIdToken());
                                                SessionManager.getInstance().setLoggedIn(true);
                                                // If the X-PI header is absent, the result stores
                                                // null for it.
                                                String xPI = response.headers().get("X-PI");

                                                JodAuthResult result = new JodAuthResult();
                                                result.setAccessToken(response.body().getAccessToken());
                                                result.setxPi(xPI);
                                                result.setIdToken(response.body().getIdToken());
                                                if (callback != null) {
                                                    // Success here passes null cookies, unlike the
                                                    // non-registry Activity routes, which pass an
                                                    // SMSESSION list.
                                                    callback.onSuccess(null, result);
                                                }
                                                Logger.verbose(TAG, "login implicita eseguita con successo");
                                            } else {
                                                if (callback != null) {
                                                    // An empty body goes to onFailure with a null
                                                    // throwable rather than to onError.
                                                    callback.onFailure(null);
                                                }
                                                Logger.error(TAG, "login implicita fallita per body della risposta inconsistente");
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<IdpAuthResult> call, Throwable t) {
                                            // A transport or parse failure of the second call
                                            // reaches onFailure with the original throwable.
                                            Logger.exception(TAG, t.getMessage(), t);

                                            if (callback != null) {
                                                callback.onFailure(t);
                                            }
                                        }
                                    });
                        } catch (Exception exc) {
                            Logger.exception(TAG, exc.getMessage(), exc);

                            if (callback != null) {
                                callback.onFailure(exc);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure of the first request ends the chain, so the IDP request is
                        // never sent.
                        Logger.exception(TAG, t.getMessage(), t);

                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }
                });
    }


    /**
     * Runs one library auth call off the main thread and delivers the result on the main thread;
     * each instance is executed once per login. The three booleans are checked in the order arcot,
     * registry, newPosteID, and the first true one wins.
     */
    private static class Login extends AsyncTask<Activity, Integer, JodAuthResult> {
        private Context context;
        private LoginCallback callback;
        private boolean arcot;
        private boolean registry;
        private boolean newPosteID;
        private OpenIdSubjectEnum loginType;
        private String challenge;
        private String token;
        private BasicLoginRequest request;
        private String accessToken;
        /**
         * Prefix removed from each matching cookie fragment to leave only the session value.
         */
        private String SM_SESSION_KEY_TO_REPLACE = "SMSESSION=";

        Login(Context context, boolean arcot, boolean registry, boolean newPosteID , OpenIdSubjectEnum loginType, String challenge, String token, BasicLoginRequest request, LoginCallback callback) {
            this.context = context;
            this.arcot = arcot;
            this.registry = registry;
            this.newPosteID = newPosteID;
            this.loginType = loginType;
            this.challenge = challenge;
            this.token = token;
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected JodAuthResult doInBackground(Activity... activities) {
            // Stays null if the chosen auth call throws; onPostExecute turns that into a
            // connection failure.
            JodAuthResult jodAuthResult = null;
            long inizio = Calendar.getInstance().getTimeInMillis();
            SessionLogger.logVerbose(TAG, "Inizio JodOpenId auth*");

            try {
                // Branch order matters when several flags are true, but each facade entry point
                // sets at most one.
                if (arcot) {
                    jodAuthResult = JodOpenIdLibrary.getInstance(context).
                            authArcot(loginType, challenge, scope, SessionManager.getInstance().getState(), appName);
                }else if (registry) {
                    jodAuthResult = JodOpenIdLibrary.getInstance(context).
                            authRegistry(loginType, token, scope,  appName);
                }else if (newPosteID) {
                    jodAuthResult = JodOpenIdLibrary.getInstance(context).
                            auth(loginType, challenge, scope, SessionManager.getInstance().getState(), appName);
                } else {
                    // Default branch, used by login and loginSPID; it dereferences request.
                    jodAuthResult = JodOpenIdLibrary.getInstance(context).
                                    auth(loginType, request.getUsername(), request.getPassword(), scope, SessionManager.getInstance().getState(), appName);
                }

                // Tokens are stored even when the result carries an error code, possibly as null;
                // a null result throws here and is caught.
                SessionManager.getInstance().setAccessToken(jodAuthResult.getAccessToken());
                SessionManager.getInstance().setIdToken(jodAuthResult.getIdToken());
            } catch (Exception e) {
                e.printStackTrace();
            }

            SessionLogger.logVerbose(TAG, "Fine JodOpenId auth* in " + (Calendar.getInstance().getTimeInMillis() - inizio) + "ms");

            return jodAuthResult;
        }

        @Override
        protected void onPostExecute(JodAuthResult jodAuthResult) {
            super.onPostExecute(jodAuthResult);

            // There are three outcomes: a null result goes to onFailure, a set error code goes to
            // onError, and with no error code the branch below decides between success and error.
            if (jodAuthResult != null) {
                Logger.debug(TAG, " ESITO LOGIN : " + ((jodAuthResult.getErrorCode() == null) ? "OK" : jodAuthResult.getErrorCode()));
                if (jodAuthResult.getErrorCode() == null) {
                    // Non-registry logins need an SM cookie to succeed, while registry logins need
                    // an id token instead.
                    if (!registry) {
                        if (jodAuthResult.getSmCookie() != null) {
                            // The cookie string is split on ";", and each part containing
                            // SMSESSION becomes an HttpCookie with the prefix removed. For
                            // example, "A=1;SMSESSION=xyz" yields one cookie named SMSESSION with
                            // value "xyz". If no part matches, onSuccess still runs with an empty
                            // list.
                            List<String> cookies = new ArrayList<>(Arrays.asList(jodAuthResult.getSmCookie().split(";")));
                            List<HttpCookie> httpCookies = new ArrayList<>();
                            for (String s : cookies) {
                                if (s.contains("SMSESSION")) {
                                    HttpCookie httpCookie = new HttpCookie("SMSESSION", s.replace(SM_SESSION_KEY_TO_REPLACE, ""));
                                    httpCookies.add(httpCookie);
                                    Logger.debug(TAG, "SMSESSION ricevuto");
                                }
                            }
                            callback.onSuccess(httpCookies, jodAuthResult);
                        } else {
                            // The error code is null on this path, so onError gets an empty code
                            // plus the description, or an empty string if there is none.
                            callback.onError(!TextUtils.isEmpty(jodAuthResult.getErrorCode()) ? jodAuthResult.getErrorCode() : "", !TextUtils.isEmpty(jodAuthResult.getErrorDescription()) ? jodAuthResult.getErrorDescription() : "");
                        }
                    } else {
                        if (jodAuthResult.getIdToken() != null) {
                            callback.onSuccess(null, jodAuthResult);
                        } else {
                            // Same empty-string substitution when no id token came back.
                            callback.onError(!TextUtils.isEmpty(jodAuthResult.getErrorCode()) ? jodAuthResult.getErrorCode() : "", !TextUtils.isEmpty(jodAuthResult.getErrorDescription()) ? jodAuthResult.getErrorDescription() : "");
                        }
                    }
                } else {
                    // The code is passed through, with an empty code staying empty; a null or
                    // empty description becomes "".
                    callback.onError(!TextUtils.isEmpty(jodAuthResult.getErrorCode()) ? jodAuthResult.getErrorCode() : "", !TextUtils.isEmpty(jodAuthResult.getErrorDescription()) ? jodAuthResult.getErrorDescription() : "");
                }
            } else {
                // A null result, from a thrown exception or a null library return, is reported as
                // an IOException with a fixed message.
                Logger.error(TAG, "ESITO LOGIN KO - ERRORE");
                if (callback != null) {
                    callback.onFailure(new IOException("Connection problem"));
                }
            }
        }
    }
}
