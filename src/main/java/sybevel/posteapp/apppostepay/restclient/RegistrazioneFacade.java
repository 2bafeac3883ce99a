/*
 * Wraps the XKey library for device initialisation, app registration and JWT handling. Each
 * library call runs in a fresh AsyncTask, and the result reaches a callback from onPostExecute on
 * the main thread. initDevice builds an InitConfig from the Resolver URL, the app name and the
 * certificate resource names; registerApp registers the app and records the outcome in AppPrefs.
 * The token methods turn a payload map or a transaction id into a JWT, and generaPayloadFromToken
 * reads the order number back out of a JWT payload. Under the STUB settings, initDevice and the
 * token methods answer at once without the library. Errors are logged and reach callers as false,
 * null or an empty string.
 */
package sybevel.posteapp.apppostepay.restclient;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.syroto.mobile.android.xkey.XKeyFacade;
import org.syroto.mobile.android.xkey.values.InitConfig;
import org.syroto.mobile.android.xkey.values.InitReturnData;
import org.syroto.mobile.android.xkey.values.RegistrazioneReturnData;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;

public class RegistrazioneFacade {

    static private final String TAG = RegistrazioneFacade.class.getName();

    /**
     * Sent as the app name in the InitConfig that initDevice builds.
     */
    final public static String appName        = "app-ppay";

//--------------------------------------------------------------------------------------------------//

    /**
     * interfaccia di fine operazione
     */
    public interface OnFinishInterface {

        /**
         * Called from onPostExecute on the main thread, with true only when the library returns
         * esito "0". Under STUB, initDevice calls it synchronously with true before returning.
         */
        public void onFinish(Context context, boolean esito);

    }

    /**
     * Outside STUB, context must be an Activity, because it is cast and stored in the InitConfig;
     * any other Context fails the cast before a task starts. The callback may be null.
     */
    public static void initDevice(Context context, OnFinishInterface callback, String notificationToken) {
        // short-return stub
        if ( SettingsActivity.resolveWsList(context) == ConstantsLogin.WS_LIST.STUB ) {
            // analoga a quella concreta, dove esito, e` semanticamente vero
            if ( null != callback ) {
                // The stub answer comes synchronously on the calling thread, whereas the real path
                // answers later from onPostExecute.
                callback.onFinish(context, true);
            }
            return;
        }

        String notification_token = notificationToken;
        if (notification_token == null) {
            // A null token is replaced by this fixed placeholder, so the library always receives a
            // value.
            notification_token = "00fc13adff785122b4ad28809a3420982341241421348097878e577c991de8f0"; // segnaposto
        }
        InitConfig initConfig   = new InitConfig();
        // The registry URL comes from Resolver, so a release build always uses the production list
        // whatever the settings say.
        initConfig.setServiceUrl( Resolver.getListURL(context).getAppRegestryUrl() );
        initConfig.setNotificationToken(notification_token);
        initConfig.setAppName(appName);
        initConfig.setActivity( (Activity) context );

        // certificati intermedio e foglia per l'app registry
        initConfig.setIntermediateCertificateRawResourceName("certificate/gsorganization_sha2_g2.crt");
        initConfig.setLeafCertificateRawResourceName("certificate/appregistrymobileposteit.cer");

        // verifica SSL attiva solo in produzione
        if(SettingsActivity.resolveWsList(context) != ConstantsLogin.WS_LIST.PRODUZIONE){
            initConfig.setSkipSSL(true);
        }else{
            initConfig.setSkipSSL(false);
        }

        // A new task is built per call because an AsyncTask instance can be executed only once.
        // execute() returns immediately, and the outcome arrives through
        // RunInizializzazione.onPostExecute.
        RunInizializzazione task = new RunInizializzazione(context, callback);
        task.execute(initConfig);
    }

    /**
     * There is no STUB short-circuit here, so the library is called in every mode. context must be
     * an Activity, since it is cast and passed to XKeyFacade.registerApp.
     */
    public static void registerApp(Context context, OnFinishInterface callback) {
        RunXkeyRegistration task = new RunXkeyRegistration(context, callback);
        task.execute((Activity) context);
    }

    /**
     * Clears the private XAPI_HOLDER preferences (commit writes synchronously) and deletes
     * XAPI_HOLDER.ubr from the app files directory. delete just returns false when the file is
     * absent, so calling reset twice is harmless.
     */
    public static void reset(Context context) {
        SharedPreferences settings = context.getSharedPreferences("XAPI_HOLDER", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
        File file = new File(context.getFilesDir(), "XAPI_HOLDER.ubr");
        file.delete();
    }

//--------------------------------------------------------------------------------------------------//

    /**
     * interfaccia di fine operazione con recupero token
     */
    public interface OnTokenRecoverInterface {

        /**
         * JWTToken is null under STUB and whenever generation threw in the background.
         */
        public void onFinish(Context context, String JWTToken);

    }

    /**
     * The map reaches getJWTfromPayload unchanged and is read on a background thread after this
     * method has returned.
     */
    public static void getTokenWithMap(Context context, Map<String, Object> payloadMap, OnTokenRecoverInterface callback) {
        // short-return stub
        if (SettingsActivity.resolveWsList(context) == ConstantsLogin.WS_LIST.STUB) {
            if (null != callback) {
                callback.onFinish(context, null);
            }
            return;
        }

        getTokenWithMap task = new getTokenWithMap(context, callback);
        task.execute(payloadMap);
    }

    private static class getTokenWithMap extends AsyncTask<Map<String, Object>, Integer, String> {
        protected Context context;
        private OnTokenRecoverInterface callback;

        public  getTokenWithMap(Context context, OnTokenRecoverInterface callback){
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Map<String, Object>... params) {
            String tokenJWT = null;
            try {
                final XKeyFacade      xkey           = XKeyFacade.getInstance(context);
                // Any exception, including one from getInstance, is logged and leaves tokenJWT
                // null, which is then what the callback receives.
                tokenJWT =  xkey.getJWTfromPayload(" ", params[0]);
            }
            catch (Exception exception) {
                LogKt.error(TAG, "errore generazione token = " + exception.getLocalizedMessage(), exception);
            }

            return tokenJWT;
        }

        @Override
        protected void onPostExecute(String JWTToken) {
            LogKt.debug(TAG, " tokenJWT : " + JWTToken);

            if ( null != callback ) {
                callback.onFinish(context, JWTToken );
            }
        }
    }

//--------------------------------------------------------------------------------------------------//
    /**
     * recupera il numero ordine dal payload del token
     * @param context
     * @param callback
     * @param jwToken
     */
    public static void generaPayloadFromToken(Context context, String jwToken,OnPayloadRecoverInterface callback){
        // short-return stub
        if ( SettingsActivity.resolveWsList(context) == ConstantsLogin.WS_LIST.STUB ) {
            // Stub mode answers null here, not the empty string the real path returns for an empty
            // token.
            if ( null != callback ) { callback.onFinish(context, null); };
            return;
        }

        // The task takes the JWT and returns only the order number extracted from its payload, not
        // the whole payload.
        generaPayloadFromToken task = new generaPayloadFromToken(context, callback);
        task.execute(jwToken);
    }

    /**
     * Gson target for the JWT payload: only the JSON key numeroOrdine is mapped, and all other
     * keys are ignored.
     */
    static class NumeroOrdine{
        private String numeroOrdine;

        public String getNumeroOrdine() {
            return numeroOrdine;
        }

        public void setNumeroOrdine(String numeroOrdine) {
            this.numeroOrdine = numeroOrdine;
        }
    }

    /**
     * Returns "" for an empty payload or for JSON that Gson cannot parse. Example:
     * {"numeroOrdine":"A12","x":1} yields "A12", while {"x":1} parses but leaves the field null,
     * so null reaches the callback.
     */
    private static NumeroOrdine getNumeroOrdine(String payload){
        NumeroOrdine ordine = new NumeroOrdine();
        if(TextUtils.isEmpty(payload)){
            ordine.setNumeroOrdine("");
            return ordine;
        }
        try {
            Type type = new TypeToken<RegistrazioneFacade.NumeroOrdine>() {
            }.getType();
            Gson        googleGson    = new Gson();
            ordine = googleGson.fromJson(payload,type);
        }catch (java.lang.Exception e){
            ordine.setNumeroOrdine("");
            return ordine;
        }
        return ordine;
    }

    /**
     * payLoad carries the order number: "" for an empty token, a library error or bad JSON, and
     * null under STUB or when the key is absent.
     */
    public interface  OnPayloadRecoverInterface{
        public void onFinish(Context context, String payLoad);
    }

    private static class generaPayloadFromToken extends AsyncTask<String,Integer,String>{
        private Context context;
        private OnPayloadRecoverInterface callback;

        generaPayloadFromToken(Context context,OnPayloadRecoverInterface callback){
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String ... params) {
            // A null or empty token returns "" without touching the library.
            if(TextUtils.isEmpty(params[0])){
                return "";
            }
            String payload2;
            try {
                final XKeyFacade      xkey           = XKeyFacade.getInstance(context);
                payload2 = xkey.getPayloadFromJWT(params[0]);
            }
            catch (Exception exception) {
                LogKt.error(TAG, "errore generazione payload = " + exception.getLocalizedMessage(), exception);
                return  "";
            }
            NumeroOrdine ord = getNumeroOrdine(payload2);
            return ord.getNumeroOrdine();
        }

        @Override
        protected void onPostExecute(String payLoad) {
            LogKt.debug(TAG," tokenJWT : "+payLoad);
            if(callback != null){
                callback.onFinish(context,payLoad);
            }
        }
    }

    /**
     * genera un token per la transazione indicata
     * @param context
     * @param idTransazione
     * @param callBack
     */
    public static void generaTokenForTransaction(Context context, String idTransazione, OnTokenRecoverInterface callBack) {
        // short-return stub
        if ( SettingsActivity.resolveWsList(context) == ConstantsLogin.WS_LIST.STUB ) {
            if ( null != callBack ) { callBack.onFinish(context, null); };
            return;
        }

        // Follows the same flow as getTokenWithMap, except that the payload map is built in the
        // background from the single transaction id.
        generaTokenForTransaction task = new generaTokenForTransaction(context, callBack);
        task.execute(idTransazione);
    }

    private static class generaTokenForTransaction extends AsyncTask<String, Integer, String> {
        private Context                context;
        private OnTokenRecoverInterface callback;

        generaTokenForTransaction(Context context, OnTokenRecoverInterface callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {

            // Example: idTransazione "T1" gives the payload {"idTransazione": "T1"}. A null id is
            // still stored under that key, because HashMap accepts null values.
            Map<String, Object> payloadMap = new HashMap<>();
            payloadMap.put("idTransazione", params[0]);

            String tokenJWT = null;
            try {
                final XKeyFacade xkey = XKeyFacade.getInstance(context);
                tokenJWT = xkey.getJWTfromPayload(" ", payloadMap);
            }
            catch (Exception exception) {
                LogKt.error(TAG, "errore generazione token = " + exception.getLocalizedMessage(), exception);
            }

            return tokenJWT;
        }

        @Override
        protected void onPostExecute(String tokenJWT) {
            LogKt.debug(TAG, " tokenJWT : " + tokenJWT);
            if ( null != callback ) {
                callback.onFinish(context, tokenJWT);
            }
        }
    }
//--------------------------------------------------------------------------------------------------//

    private static class RunInizializzazione extends AsyncTask<InitConfig,Integer, InitReturnData> {
        private Context context;
        private OnFinishInterface callback;

        public RunInizializzazione(Context context, OnFinishInterface callback){
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected InitReturnData doInBackground(InitConfig... params) {
            InitReturnData initReturnData = null;
            try {
                InitConfig initConfig = params[0];

                // A failure in getInstance is logged and leaves xkey null, which the check below
                // turns into a null result.
                XKeyFacade xkey = null;
                try {
                    xkey = XKeyFacade.getInstance(context);
                }catch (Exception e){
                    LogKt.error(TAG,e.getLocalizedMessage(),e);
                }

                if (null == xkey) {
                    return null;
                }
                // Exceptions from initLibrary are caught by the outer try, so the task yields null
                // instead of failing on the background thread.
                initReturnData  = xkey.initLibrary(initConfig);
            }catch (Exception e){
                LogKt.error(TAG,e.getLocalizedMessage(),e);
            }
            return initReturnData;
        }

        @Override
        protected void onPostExecute(InitReturnData initReturnData) {
            LogKt.debug(TAG, " ESITO OPERAZIONE INIZIALIZZAZIONE : " + initReturnData );

            if ( null != initReturnData ) {
                LogKt.debug(TAG, " ESITO OPERAZIONE INIZIALIZZAZIONE: " + initReturnData.getEsitoOperazione() );

                // "0" is the only success code. Calling equals on the literal also makes a null
                // esito count as failure.
                if ( "0".equals(initReturnData.getEsitoOperazione()) ) {
                    if ( null != callback ) { callback.onFinish(context, true); };
                    LogKt.debug(TAG, "INIT OK");
                }
                else {
                    if ( null != callback ) { callback.onFinish(context, false); };
                    LogKt.warning(TAG, "INIT KO - ERRORE");
                }
            }
            else {
                LogKt.warning(TAG, "ottenuto null!");
                if ( null != callback ) { callback.onFinish(context, false); };
            }
        }
    };

    /**
     * Same shape as RunInizializzazione, but every outcome also updates the registration flag in
     * AppPrefs.
     */
    private static class RunXkeyRegistration extends AsyncTask<Activity, Integer, RegistrazioneReturnData> {

        private Context context;
        private OnFinishInterface callback;

        public RunXkeyRegistration(Context context, OnFinishInterface callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected RegistrazioneReturnData doInBackground(Activity... arg0) {

            RegistrazioneReturnData registrationReturnData = null;

            try {

                Activity activity = arg0[0];

                XKeyFacade xkey = null;
                try {
                    xkey = XKeyFacade.getInstance(context);
                } catch (Exception e) {
                    LogKt.error(TAG, e.getLocalizedMessage(), e);
                }
                registrationReturnData = xkey.registerApp(activity);

            }
            catch (Exception e) {
                LogKt.error(TAG, e.getLocalizedMessage(), e);
            }

            return registrationReturnData;
        }

        @Override
        protected void onPostExecute(RegistrazioneReturnData registrazioneReturnData) {
            super.onPostExecute(registrazioneReturnData);

            LogKt.debug(TAG, " ESITO OPERAZIONE REGISTRAZIONE DEVICE : " + registrazioneReturnData );

            if ( null != registrazioneReturnData ) {
                LogKt.debug(TAG, " ESITO OPERAZIONE REGISTRAZIONE DEVICE : " + registrazioneReturnData.getEsitoOperazione() );

                if ( "0".equals(registrazioneReturnData.getEsitoOperazione()) ) {
                    AppPrefs appPref = AppPrefs.getInstance(context);
                    // The flag is stored before the callback, so code run from onFinish already
                    // sees the new value.
                    appPref.setRegistration(true);

                    if ( null != callback ) { callback.onFinish(context, true); };
                    LogKt.warning(TAG, "REGISTRAZIONE DEVICE OK!!");
                }
                else {
                    AppPrefs appPref = AppPrefs.getInstance(context);
                    appPref.setRegistration(false);

                    if ( null != callback ) { callback.onFinish(context, false); };
                    LogKt.warning(TAG, "REGISTRAZIONE DEVICE KO - ERRORE");
                }
            }
            else {
                // A null result, which is what any background exception produces, also clears the
                // flag, so a failed attempt never leaves true behind.
                AppPrefs appPref = AppPrefs.getInstance(context);
                appPref.setRegistration(false);

                LogKt.warning(TAG, "REGISTRAZIONE DEVICE KO - ERRORE");
                if ( null != callback ) { callback.onFinish(context, false); };
            }

        }

    };

//--------------------------------------------------------------------------------------------------//

}
