/*
 * Application singleton that sets up process-wide services at startup and holds session data in
 * memory. onCreate fixes the locale to Italian, stores the instance, then initializes security,
 * login, crash reporting, analytics and tracking in that order, and several of these steps read
 * the instance back through getInstance. App check and config responses are kept in fields and
 * mirrored to AppPrefs, which the getters fall back on while a field is null. setCards merges
 * fresh card lists with the previous one, the finder methods search that list, and a list that has
 * not been loaded yet restarts the app through relaunch.
 */
package sybevel.posteapp.apppostepay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.InvalidInitException;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.crashreport.android.CrashDelegate;
import com.google.firebase.FirebaseApp;
import com.securepreferences.SecurePreferences;
import com.tozny.crypto.android.AesCbcWithIntegrity;
import com.calnenix.mobile.analytics.WTDataCollector;

import io.crashreport.sdk.android.CrashReporter;
import io.github.inflationx.viewpump.ViewPump;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.model.appcheck.AppCheckResponse;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;
import sybevel.posteapp.apppostepay.model.appconfig.ConfigData;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponseBody;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.fragment.landing.WalletCardState;
import sybevel.posteapp.apppostepay.utils.AnalyticsHelper;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;
import sybevel.posteapp.apppostepay.utils.meizu.TextInputEditTextInterceptor;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.FontLoader;
import sybevel.posteapp.apppostepay.utils.SignatureHashHelper;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.fingerprintdialog.FingerprintDialogManager;
import sybevel.posteapp.postelibrary.login.LoginFacade;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.AnalyticsTracker;
import sybevel.posteapp.postelibrary.utils.SessionLogger;
import sybevel.posteapp.postelibrary.utils.SessionManager;

public class PostePayApplication extends MultiDexApplication {

    private static final String className = PostePayApplication.class.getName();
    private static PostePayApplication instance;
    private static boolean onboardingAllowed = true;
    private static boolean sandboxEnabled;
    private static boolean simulationEnabled;
    private AppCheckResponse appCheckResponse;
    private AppConfigResponse appConfigResponse;
    private WalletResponseBody walletResponse;
    private SecurePreferences securePreferences;
    private PosteCookieManager cookieManager;
    private String sessionId;
    private List<CartaPostePay> cards = null;
    /**
     * The getter returns this map itself, so callers share and change the same state.
     */
    private HashMap<Integer, WalletCardState> landingFragments = new HashMap<>();
    /**
     * -1 until setTabIndex is called.
     */
    private int tabIndex = -1;

    public static boolean isOnboardingAllowed() {
        return onboardingAllowed;
    }

    /**
     * Whether onboarding is permitted in the current session mode.
     *
     * @return {@link #isOnboardingAllowed()} for the modes that allow onboarding, false otherwise
     */
    public static boolean isOnboardingModeAllowed() {
        // Six modes defer to the onboarding flag; SCA_ENABLED, ARCOT, DELETE and any unlisted mode
        // return false.
        switch (SessionManager.getInstance().getMode()) {
            case SYNC:
            case FULL:
            case LIGHT:
            case MIGRAZIONE:
            case NO_ONBORDABLE:
            case WHITELIST_MODE:
                return isOnboardingAllowed();
            case SCA_ENABLED:
            case ARCOT:
            case DELETE:
            default:
                return false;
        }
    }

    public static int getOnboardingTimer() {
        return ConfigData.get().getTimerOnboarding();
    }

    /**
     * Creates and starts a new application object only while no instance has been stored.
     */
    private static void ensureInitialized() {
        if (instance == null) {
            PostePayApplication application = new PostePayApplication();
            application.onCreate();
        }
    }

    public static boolean isTestBuild() {
        return false;
    }

    public static boolean isScaEnabled() {
        return PostePayUtils.isScaEnabled(getInstance(), false);
    }

    public static boolean isSandboxEnabled() {
        return sandboxEnabled;
    }

    public static boolean isSimulationEnabled() {
        return simulationEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SessionLogger.initSession(this);

        io.github.inflationx.viewpump.ViewPump.Builder builder = ViewPump.builder();
        // Upper-casing with Locale.US keeps the manufacturer match independent of the default
        // locale, which onCreate changes a few lines later.
        if (isMeizuDevice()) {
            builder.addInterceptor(new TextInputEditTextInterceptor());
        }

        ViewPump.init(builder.build());

        FingerprintDialogManager.getInstance().setDialogTag("postepay_fingerprint");

        WTDataCollector.init(this);

        FontLoader.setDefaultFont(getApplicationContext(), "SERIF", "fonts/Latinotype-Texta-Regular.otf");

        // Sets both the JVM default locale and the base resources configuration, so formatting and
        // resource lookup use Italian whatever the device language.
        Locale locale = Locale.ITALIAN;
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Must come before the steps below, because AppPrefs, tracking setup and other calls fetch
        // the application through getInstance, which would return null if this line were moved
        // later.
        instance = this;

        FirebaseApp.initializeApp(this);

        SignatureHashHelper signatureHashHelper = new SignatureHashHelper(this);
        signatureHashHelper.getSignatureHashes();

        Log.d("PostePayApplication", "APP SIGNATURE: {appwsignature}");

        // Both helpers read resolveWsList, so non-release builds load the configuration for the
        // environment stored in settings, while release builds always use the production files.
        initSecureHolder();
        initLoginFacade();

        CrashReporter.init(this, new CrashDelegate());

        AnalyticsHelper.getInstance().initialize(this);

        /**
         * Tag crash reports with the stored user, if any
         */
        if (!TextUtils.isEmpty(AppPrefs.getInstance(PostePayApplication.getInstance()).getEncryptedUser())) {
            CrashDelegate.setUserId(AppPrefs.getInstance(PostePayApplication.getInstance()).getEncryptedUser());
        }

        configureAnalytics();
        configureTracking();
    }

    private void configureTracking() {
        // The code and label are chosen by the release flag, and then a fixed user attribute is
        // set to "true".
        SwrveManager.getInstance().init(PostePayApplication.getInstance(), AppTexts.codeFor(PostePayUtils.isReleaseBuild()),

                AppTexts.labelFor(PostePayUtils.isReleaseBuild()),
                false);
        Map<String, String> data = new HashMap<>();
        data.put(AppTexts.userAttributeKey, "true");
        SwrveManager.getInstance().updateUser(this, data);
    }

    public void configureAnalytics() {
        PostePayUtils.isReleaseBuild();

        MobileCore.setApplication(this);

        // Every extension must be registered before MobileCore.start. If registration throws
        // InvalidInitException, the message is logged and start is skipped, but the Neosurance
        // check below still runs.
        try {
            Analytics.registerExtension();
            UserProfile.registerExtension();
            Identity.registerExtension();
            Lifecycle.registerExtension();
            Signal.registerExtension();

            MobileCore.start(new AdobeCallback() {
                @Override
                public void call(Object o) {
                    AnalyticsTracker.getInstance().init(PostePayApplication.this, false, true);
                    // The app id is looked up from the ordinal of the environment resolved from
                    // settings, so the analytics target follows the same choice as login.
                    MobileCore.configureWithAppID(AnalyticsTracker.getInstance().getLaunchId(SettingsActivity.resolveWsList(PostePayApplication.this).ordinal(), 3));
                    LogKt.debug(className, "EnvironmentID : " + AnalyticsTracker.getInstance().getLaunchId(SettingsActivity.resolveWsList(PostePayApplication.this).ordinal(), 3));
                }
            });

        } catch (InvalidInitException e) {
            LogKt.debug(className, e.getMessage());
        }

        if (NeosuranceManager.getInstance().isEnabled(this)) {
            NeosuranceManager.getInstance().ensureSetup();
        }
    }

    private boolean isMeizuDevice() {
        return Build.MANUFACTURER.toUpperCase(Locale.US).contains("MEIZU");
    }

    public static PostePayApplication getInstance() {
        return instance;
    }

    public WalletResponseBody getWalletResponse() {
        return walletResponse;
    }

    public void setWalletResponse(WalletResponseBody walletResponse) {
        this.walletResponse = walletResponse;
    }

    public List<CartaPostePay> getCards() {
        return cards;
    }

    /**
     * Collections.sort is stable, so after sorting by tipologia and then by connect, connected
     * cards come first, and each group stays in descending tipologia order. The balance (saldo) of
     * every old card is then copied onto the new card with the same alias. On the first call the
     * old list is empty, so nothing is copied.
     */
    public void setCards(List<CartaPostePay> responseCards) {
        if (cards == null) {
            cards = new ArrayList<>();
        }

        Collections.sort(responseCards, new TipologiaComparator());
        Collections.sort(responseCards, new ConnectComparator());

        // Break stops at the first alias match, so if aliases are duplicated only the first new
        // card with that alias gets the old balance.
        for (int idx = 0; idx < cards.size(); idx++) {
            for (int idx2 = 0; idx2 < responseCards.size(); idx2++) {
                CartaPostePay cartaPostePay = cards.get(idx);
                CartaPostePay cartaPostePay2 = responseCards.get(idx2);

                if (cartaPostePay.getAlias().contentEquals(
                        cartaPostePay2.getAlias())) {
                    cartaPostePay2.setSaldo(cartaPostePay.getSaldo());
                    break;
                }
            }
        }

        cards = responseCards;
    }

    public void setSessionId(String sessionId){
        this.sessionId = sessionId;
    }

    public String getSessionId(){
        return sessionId;
    }

    public CartaPostePay findCardByAlias(String alias) {
        // An empty or null alias returns null without checking whether cards are loaded.
        if (TextUtils.isEmpty(alias)) {
            return null;
        }

        // No card list in memory (for example after the process was recreated) triggers a full
        // restart through relaunch.
        if (cards == null) {
            relaunch();
            return new CartaPostePay();
        }

        for (CartaPostePay cartaPostePay : cards) {
            if (alias.equals(cartaPostePay.getAlias())) {
                return cartaPostePay;
            }
        }
        return null;
    }

    public CartaPostePay findCardById(Long idStrumento) {
        if (cards == null) {
            relaunch();
            return new CartaPostePay();
        }

        for (CartaPostePay cartaPostePay : cards) {
            if (idStrumento == cartaPostePay.getIdStrumento()) {
                return cartaPostePay;
            }
        }
        return null;
    }

    public HashMap<Integer, WalletCardState> getLandingFragments() {
        return landingFragments;
    }

    public AppCheckResponse getAppCheckResponse() {
        // Falls back to the copy persisted in AppPrefs while no response has been set in this
        // process.
        if (appCheckResponse == null) {
            return AppPrefs.getInstance(this).getAppCheck();
        }
        return appCheckResponse;
    }

    public void setAppCheckResponse(AppCheckResponse appCheckResponse) {
        this.appCheckResponse = appCheckResponse;
        // Persisted as well, so the getter can recover the value after a process restart.
        AppPrefs.getInstance(this).setAppCheck(appCheckResponse);
    }

    public AppConfigResponse getAppConfigResponse() {
        if (appConfigResponse == null) {
            return AppPrefs.getInstance(this).getAppConfig();
        }
        return appConfigResponse;
    }

    public void setAppConfigResponse(AppConfigResponse appConfigResponse) {
        this.appConfigResponse = appConfigResponse;
        AppPrefs.getInstance(this).setAppConfig(appConfigResponse);
    }

    @Override
    public void onTerminate() {
        try {
            WTDataCollector.getInstance().onApplicationTerminate("", null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        super.onTerminate();
    }

    public SharedPreferences getSecurePreferences() {
        // Created lazily once; if creation returns null the field stays null, and the next call
        // tries again.
        if (securePreferences == null) {
            securePreferences = createSecurePreferences();
            if (!PostePayUtils.isReleaseBuild()) {
                SecurePreferences.setLoggingEnabled(true);
            }
        }
        return securePreferences;
    }

    public SecurePreferences createSecurePreferences() {
        try {
            byte[] salt = AesCbcWithIntegrity.generateSalt();
            AesCbcWithIntegrity.generateKeyFromPassword(Build.SERIAL,
                    salt,
                    1000);
            return new SecurePreferences(
                    this,
                    // Password
                    "PREFS_PASSWORD_PLACEHOLDER",
                    // File name of the shared preferences file
                    "my_prefs_1000.xml"
            );
        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException from salt or key generation is logged, and null is
            // returned instead of a preferences object.
            LogKt.error(
                    className,
                    "Failed to create custom key for SecurePreferences", e);
            return null;
        }
    }

    public static void restartApp() {
        // Before onCreate has stored an instance, this only logs and returns.
        if (instance == null) {
            LogKt.debug(className, "restartApp called before the application was created");
            return;
        }
        ensureInitialized();
        getInstance().relaunch();
    }

    public void relaunch() {
        // The restart intent clears the task and starts the package's launch activity.
        // System.exit(0) then ends the process, so in-memory state such as cards and session id is
        // lost.
        Intent mStartActivity = Intent.makeRestartActivityTask(getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
        startActivity(mStartActivity);
        System.exit(0);
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    /**
     * Created lazily on first use and kept for the life of the process.
     */
    public PosteCookieManager getCookieManager() {
        if (cookieManager == null) {
            cookieManager = new PosteCookieManager();
        }
        return cookieManager;
    }

    private void initSecureHolder() {
        LogKt.info(className, "initializing Secure Holder in BPAPP");
        sybevel.posteapp.postelibrary.SecureHolder.ScaHelper.init(this,
                PostePayUtils.isReleaseBuild()
                        ? "conf/jod_sca_property_prod.json"
                        : ConstantsLogin.resolverConfigurazioneSecure(SettingsActivity.resolveWsList(this)));
    }

    private void initLoginFacade() {
        LogKt.info(className, "initializing Login Facade in BPAPP");
        LoginFacade.init(this,
                PostePayUtils.isReleaseBuild()
                        ? "conf/jod_openid_property_prod.json" :
                        ConstantsLogin.resolverConfigurazioneLogin(SettingsActivity.resolveWsList(this)),
                "app-ppay");
    }

    /**
     * Comparator inteno per un oggetto {@link CartaPostePay}
     * Confronta le due carte con il parametro "connect"
     */
    private static class ConnectComparator implements Comparator {

        @Override
        public int compare(Object src, Object target) {
            return compareByConnect((CartaPostePay) src, (CartaPostePay) target);
        }

        /**
         * Orders connected cards before unconnected ones. Example: src connected and target not
         * gives Boolean.compare(false, true) = -1, so src sorts first; the pre-KitKat branch
         * returns the same signs by hand.
         */
        public int compareByConnect(CartaPostePay src, CartaPostePay target) {
            boolean srcConnected = src.isConnectEnabled();
            boolean targetConnected = target.isConnectEnabled();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                return Boolean.compare(targetConnected, srcConnected);
            else {
                if (srcConnected && !targetConnected)
                    return -1;
                if (!srcConnected && targetConnected)
                    return 1;
                return 0;
            }
        }

    }

    /**
     * Comparator interno per un oggetto {@link CartaPostePay}
     * Confronta i due strumenti utilizzando il parametro "tipologia"
     */
    private static class TipologiaComparator implements Comparator {

        @Override
        public int compare(Object src, Object target) {
            return compareByTipologia((CartaPostePay) src, (CartaPostePay) target);
        }

        public int compareByTipologia(CartaPostePay src, CartaPostePay target) {
            // Arguments are reversed and case is ignored, so the order is descending: "B" sorts
            // before "a".
            return target.getTipologia().compareToIgnoreCase(src.getTipologia());
        }

    }
}
