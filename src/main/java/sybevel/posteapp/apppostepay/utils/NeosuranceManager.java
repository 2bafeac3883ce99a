/*
 * Configures the NSR SDK, registers the logged user with it using a JWT fetched from the backend,
 * and keeps one push-derived Attivita in AppPrefs. ensureSetup builds the SDK configuration from
 * three decoded endpoints while simulation is enabled, until a setup succeeds. Registration,
 * logout, event sending and push storage all call it first. isEnabled gates registration and
 * events on simulation, wallet association and the logged user's marketing preference. The
 * registered and registering flags live on the single instance, and only reset clears them.
 */
package sybevel.posteapp.apppostepay.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import eu.neosurance.sdk.NSR;
import eu.neosurance.sdk.NSRUser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita.Attivita;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.utils.nsr.MyPushDelegate;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.postelibrary.utils.callbacks.ResultCallbacks.ResultListener;

import io.strings.StringDecoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NeosuranceManager {

    /**
     * JSON key under which the JWT response body is stored in the user's extra object.
     */
    private String jwtKey = StringDecoder.decode(20);
    /**
     * Becomes true once setupNsr completes without a JSONException, and while it is true
     * ensureSetup skips setup.
     */
    private boolean registered = false;
    private long sessionTimeoutMillis = TimeUnit.HOURS.toMillis(1);

    /**
     * Set when a JWT request starts. The callbacks do not clear it, so later calls take the
     * not-enabled branch until reset runs.
     */
    private boolean registering = false;

    /**
     * When true, getCurrentActivity removes a stored activity whose expiration time has passed;
     * nothing here sets it false.
     */
    private boolean expiryCheckEnabled = true;

    private static NeosuranceManager instance = null;
    public final String appCode = StringDecoder.decode(21);

    public static NeosuranceManager getInstance() {
        if (instance == null) {
            instance = new NeosuranceManager();
        }
        return instance;
    }

    /**
     * Clearing both flags lets the next ensureSetup configure the SDK again and lets registration
     * start a new JWT request.
     */
    public void reset(){
        registered = false;
        registering = false;
    }

    /**
     * Chooses between two decoded endpoints by build type, and ensureSetup passes the result as
     * the collector server.
     */
    private String getServerUrl() {
        return PostePayUtils.isReleaseBuild() ? StringDecoder.decode(22) :
                StringDecoder.decode(23);
    }

    public String getSupportUrl() {
        return StringDecoder.decode(24);
    }

    /**
     * Maps the web-service environment chosen by SettingsActivity to a decoded endpoint used as
     * the params server. Any enum value not listed falls to the default.
     */
    public String getEnvironmentUrl(PostePayApplication application) {
        switch(SettingsActivity.resolveWsList(application)) {
            case DEV:
                return StringDecoder.decode(25);
            case COLLAUDO1:
                return StringDecoder.decode(26);
            case CERTIFICAZIONE:
                return StringDecoder.decode(27);
            case PRODUZIONE:
                return StringDecoder.decode(28);
            default:
                return StringDecoder.decode(29);
        }
    }

    /**
     * Same as registerUserWithCallback with no listener, so no result is reported.
     */
    public void registerUser2(final Context context, final String code) {
        registerUserWithCallback(context, code, null);
    }

    public void registerUserWithCallback(final Context context, final String code,
                                         final ResultListener listener) {
        // The listener receives a success result before any work starts, so one call may report
        // true and then later report false.
        if (listener != null) {
            listener.onResult(true, 0,
                    StringDecoder.decode(30));
        }

        // Setup runs before the gate, so the SDK is configured even when registration is skipped
        // for wallet or preference reasons.
        ensureSetup();
        // Se abilitato, registra in modo automatico
        if (isEnabled(context) && !registering) {
            registering = true;
            LogKt.debug(StringDecoder.decode(31), StringDecoder.decode(32));

            DataProvider.getAuthJWT(context, StringDecoder.decode(33),
                    new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            NSRUser user = new NSRUser();
                            // The email is the code followed by a fixed decoded suffix.
                            user.setEmail(code + StringDecoder.decode(0));
                            user.setCode(code);
                            user.setExtra(new JSONObject());
                            try {
                                // A response without a body reports failure and registers nobody.
                                if (response.body() != null) {
                                    // string() reads the whole body and can throw IOException. The
                                    // catch below turns that, along with JSON errors, into a
                                    // failure result.
                                    user.getExtra().put(jwtKey, response.body().string());

                                    NSR.getInstance(context).registerUser(user);
                                    if (listener != null) {
                                        listener.onResult(true, 0,
                                                StringDecoder.decode(1));
                                    }
                                } else if (listener != null) {
                                    listener.onResult(false, 0,
                                            StringDecoder.decode(2));
                                }
                            } catch (JSONException | IOException e) {
                                if (listener != null) {
                                    listener.onResult(false, 0,
                                            StringDecoder.decode(3));
                                }
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call callback, Throwable t) {
                            if (listener != null) {
                                listener.onResult(false, 0,
                                        StringDecoder.decode(4));
                            }
                            LogKt.warning(StringDecoder.decode(5),
                                    StringDecoder.decode(6));
                        }
                    });
        }
        else {
            if (listener != null) {
                listener.onResult(false, 0,
                        StringDecoder.decode(34));
            }
        }
    }

    /**
     * Sends a crunch event, then forgets the user 2000 ms later on a Handler bound to the calling
     * thread's Looper. It must therefore be called on a thread that has a Looper.
     */
    public void logout(final Context context) {
        ensureSetup();
        LogKt.debug(StringDecoder.decode(35), StringDecoder.decode(36));

        NSR.getInstance(context).crunchEvent(StringDecoder.decode(37),
                new JSONObject());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NSR.getInstance(context).forgetUser();
            }
        }, 2000);
    }

    /**
     * Builds the SDK configuration from the endpoints, a push icon resource and fixed flags, and
     * sets one extra key to 1 only in non-release builds. It then installs that configuration with
     * a push delegate, and registered becomes true only if no JSONException occurs.
     */
    private void setupNsr(Application context, String paramsServer, String collectorServer,
                        String mediaServer) {
        LogKt.debug(StringDecoder.decode(38),
                StringDecoder.decode(39));

        try {
            JSONObject nsrParams = new JSONObject();
            nsrParams.put(StringDecoder.decode(40), paramsServer);
            nsrParams.put(StringDecoder.decode(41), mediaServer);

            if (!PostePayUtils.isReleaseBuild()) {
                nsrParams.put(StringDecoder.decode(42), 1);
            }

            nsrParams.put(StringDecoder.decode(43), collectorServer);
            nsrParams.put(StringDecoder.decode(44), true);
            nsrParams.put(StringDecoder.decode(45), 0);
            nsrParams.put(StringDecoder.decode(46), R.drawable.ic_stat_name);
            MyPushDelegate nsrPushDelegate = new MyPushDelegate();

            NSR.getInstance(context).setup(nsrParams);
            NSR.getInstance(context).setPushDelegate(nsrPushDelegate);
            registered = true;
        } catch (JSONException e) {
            LogKt.error(StringDecoder.decode(47),
                    StringDecoder.decode(48), e);
        }
    }

    /**
     * Does nothing after a successful setup or when simulation is disabled. The three endpoint
     * getters supply the params, collector and media servers.
     */
    public void ensureSetup() {
        // Vediamo se necessario inizializzare
        if (!registered && PostePayApplication.isSimulationEnabled()) {
            setupNsr(PostePayApplication.getInstance(),
                    getInstance().getEnvironmentUrl(PostePayApplication.getInstance()),
                    getInstance().getServerUrl(), getInstance().getSupportUrl());
        }
    }

    /**
     * Delegates to PostePayUtils.md5 on the given value.
     */
    public String revealValue(String value) {
        return PostePayUtils.md5(value);
    }

    public void sendCrunchEvent(Context context) {

        // When isEnabled is false, this returns before anything else runs, including setup.
        if(!isEnabled(context))
            return;


        ensureSetup();
        String eventCode = StringDecoder.decode(49);
        JSONObject eventDetails = new JSONObject();
        try {
            eventDetails.put(StringDecoder.decode(50),
                    StringDecoder.decode(51));
            eventDetails.put(StringDecoder.decode(52),
                    StringDecoder.decode(53));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            NSR.getInstance(context).crunchEvent(StringDecoder.decode(54),
                    eventDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The null check runs first because isActivityExpired dereferences the stored activity. An
     * expired activity is cleared and prefs are read again; for example, expiration 1000 with now
     * at 1500 clears it.
     */
    public Attivita getCurrentActivity(Context context) {
        if ((AppPrefs.getInstance(context).getPushNsr() != null) && isActivityExpired(context) && expiryCheckEnabled) {
            clearActivity(context);
        }
        return AppPrefs.getInstance(context).getPushNsr();
    }

    private boolean isActivityExpired(Context context){
        // The comparison is strict: with expiration 1000, a time of 1000 is still valid and 1001
        // is expired. expirationTime must therefore be in epoch milliseconds.
        return System.currentTimeMillis() > AppPrefs.getInstance(context).getPushNsr().getExpirationTime();
    }

    public void clearActivity(Context context){
        AppPrefs.getInstance(context).setPushNsr((Attivita)null);
    }

    /**
     * Copies four fields from the push payload. A missing field throws at that point and leaves it
     * and the later fields unset, yet the activity is still stored with its type and raw payload.
     */
    public void storeActivityFromPush(Context context, JSONObject push){
        ensureSetup();
        Attivita activity = new Attivita();
        try {
            activity.setTitolo(push.getString(StringDecoder.decode(55)));
            activity.setSottotitolo(push.getString(StringDecoder.decode(56)));
            activity.setTransactionId(push.getString(StringDecoder.decode(57)));
            activity.setExpirationTime(push.getLong(StringDecoder.decode(58)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.setTipo(StringDecoder.decode(59));
        activity.setPush(push);

        AppPrefs.getInstance(context).setPushNsr(activity);
    }

    /**
     * Requires simulation to be enabled, an associated wallet and the logged user's marketing
     * preference. The first check short-circuits the others.
     */
    public boolean isEnabled(Context context) {
        if (!PostePayApplication.isSimulationEnabled()) {
            return false;
        }

        return WalletManager.isAssociated() && AppPrefs.getInstance(context).isMarketingSwrve(AppPrefs.getInstance(context).getLoggedUsername());
    }

}
