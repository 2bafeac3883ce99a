/*
 * Runs the login screen and, once credentials are accepted, works out where the user goes next.
 * The screen shows a non-swipeable pager of login pages with tab indicators. verifyOnboarding asks
 * the server for the user's SCA status and dispatches on it. Depending on the status, the user is
 * sent straight to openMainActivity or into sync, PosteID migration, mandatory onboarding or
 * secure-holder enrollment. Most steps launch another screen with startActivityForResult and
 * continue in onActivityResult by request code, for example 1010 then 1002 then migratePosteId, or
 * 654 or 1003 then loginWithChallenge. Data needed across these round trips is kept in the fields
 * pendingToken, registerToken, posteIdForgotten and mandatoryOnboarding, and in the AppPrefs and
 * SecurePrefs singletons. openMainActivity is the shared exit: it loads wallet and balances, then
 * replaces the task with MainActivity.
 */
package sybevel.posteapp.apppostepay.ui.activity.onboarding;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import it.postelibrary.logincontentprovider.provider.LoginContentProvider;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.cgs.RecCGSResponse;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.MigraRequestBodySCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.MigraRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestBodySCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletRequestSCA;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletVerificaOnboardingResponse;
import sybevel.posteapp.apppostepay.posteID.activities.ResetPosteIDActivity;
import sybevel.posteapp.apppostepay.posteID.activities.TutorialSCAMigrazioneActivity;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.adapters.LoginPagerAdapter;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.MainActivity;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ActivateCardActivitySCA;
import sybevel.posteapp.apppostepay.ui.activity.activatecard.ConfirmCreateWalletActivity;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.NumeriUtiliActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletRichiestaActivitySCA;
import sybevel.posteapp.apppostepay.ui.fragment.onboarding.LoginFragment;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.ScaHelper;
import sybevel.posteapp.apppostepay.utils.postepay.CgsHelper;
import sybevel.posteapp.apppostepay.utils.postepay.ChallengeLoader;
import sybevel.posteapp.apppostepay.utils.postepay.PosteIdCertificateLoader;
import sybevel.posteapp.apppostepay.utils.postepay.PostePayDataLoader;
import sybevel.posteapp.apppostepay.utils.postepay.ResponseCallback;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.SecureHolder.ScaCallback;
import sybevel.posteapp.postelibrary.SecureHolder.SecureHolderHelper;
import sybevel.posteapp.postelibrary.login.LoginFacade;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.apppostepay.ui.custom.NonSwipeableViewPager;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Login host built on BaseActivity; the layout and toolbar ids below are supplied through
 * BaseActivity's overridden hooks.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Log tag passed to LogKt in onActivityResult and in the 1004 flow.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Overlay container that setContentVisible shows in place of the tabs and pager; onBackPressed
     * checks its visibility to decide whether to act.
     */
    FrameLayout containerLayout;
    /**
     * Tab indicator strip bound to viewPager in setupPager.
     */
    SmartTabLayout tabLayout;
    /**
     * Login pager; setupPager gives it a new adapter on each call and selects the page stored as
     * the login type.
     */
    NonSwipeableViewPager viewPager;

    /**
     * Reassigned by each setupPager call; onActivityResult request 9000 reads page 0 from it and
     * casts it to LoginFragment.
     */
    private LoginPagerAdapter pagerAdapter;

    /**
     * posteIdForgotten comes from the launching intent and is cleared by request 665; while true,
     * verifyOnboarding goes to the reset screen and setupToolbar shows the reset title.
     * mandatoryOnboarding is reset at the start of each verifyOnboarding and set only in the
     * WHITELIST_MODE/FULL branch.
     */
    private boolean posteIdForgotten, mandatoryOnboarding;
    /**
     * Register token used for secure-holder login; set in the LIGHT branch when the response
     * carries a non-empty one, or taken from the migration response, and forwarded to
     * ActivateCardActivitySCA as EXTRA_REGISTER_TOKEN.
     */
    private String registerToken;

    /**
     * Challenge token stored by startSCAMigrationTutorial and held until request 1002 returns,
     * when it is signed with the entered PosteID; if it is empty at that point, the migration
     * stops.
     */
    private String pendingToken;

    /**
     * Layout inflated for this screen through BaseActivity.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens and pans the window, instead of
        // resizing it, when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The three views must be looked up before setupPager runs, because it uses both viewPager
        // and tabLayout.
        containerLayout = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // The forgotten-PosteID extra is read after the pager is built; it only matters later,
        // when verifyOnboarding or setupToolbar run.
        setupPager();

        //In caso di posteId dimenticato reset
        posteIdForgotten = getIntent().getBooleanExtra("EXTRA_POSTEID_DIMENTICATO", false);
    }

    /**
     * Setup del pager del login
     */
    private void setupPager() {
        // Builds the pager and is called again after a finished reset (665) and after a cancelled
        // PosteID entry (1003), so the user can return to a fresh login pager. Each call marks
        // first-time login as done.
        AppPrefs.getInstance(this).setFirstTimeLogin(false);

        //inizializzazione del viewPager
        viewPager.setOffscreenPageLimit(2);
        // A new adapter replaces any earlier one on each call; the offscreen limit of 2 set just
        // above keeps up to two pages on either side of the current one alive.
        pagerAdapter = new LoginPagerAdapter(this, this.getSupportFragmentManager());
        // The start page comes from AppPrefs getLoginType; handleCertificates resets that to 0, so
        // the next setup opens on the first page.
        viewPager.setAdapter(pagerAdapter);

        //Posiziono la pager sull'ultima pagina salvata
        viewPager.setCurrentItem(AppPrefs.getInstance(this).getLoginType());

        //listener per la pagerAdapter
        viewPager.addOnPageChangeListener(pageChangeListener);

        //Aggiunta in calce indicatori
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    /**
     * The screen's toolbar view, reached through getPosteToolbar in setupToolbar, setCustomTitle
     * and onBackPressed.
     */
    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected void onResume() {
        // Runs on first show and on each return from a launched activity.
        super.onResume();

        // Clears the cards and landing fragments cached on the application object, so data from an
        // earlier session does not carry into this login; the null checks allow for caches that
        // were never set.
        if (PostePayApplication.getInstance().getCards() != null) {
            PostePayApplication.getInstance().getCards().clear();
        }

        if (PostePayApplication.getInstance().getLandingFragments() != null) {
            PostePayApplication.getInstance().getLandingFragments().clear();
        }

        // Only non-release builds re-initialise LoginFacade on each resume. The config path comes
        // from the web-service list chosen in SettingsActivity, so a change made in that settings
        // screen applies when the user comes back here.
        if (!PostePayUtils.isReleaseBuild()) {
            String configurazione = "conf/jod_openid_property_prod.json";
            if (!PostePayUtils.isReleaseBuild())
                configurazione = ConstantsLogin.resolverConfigurazioneLogin(SettingsActivity.resolveWsList(this));
            // Init uses the application context and the "app-ppay" client name, together with the
            // config resolved above.
            LoginFacade.init(PostePayApplication.getInstance(), configurazione, "app-ppay");
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts only while the overlay container is visible: it restores the tabs and pager
        // and puts a back arrow on the toolbar. When the pager is already showing, the press is
        // consumed and the screen stays open.
        if (containerLayout.getVisibility() == View.VISIBLE) {
            setContentVisible(true);
            // The toolbar's back arrow calls onBackPressed, so it behaves the same as the hardware
            // back key.
            getPosteToolbar().setLeftIconAction(R.drawable.ic_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, R.string.acs_toolbar_back);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        LogKt.info(TAG, "onActivityResult");

        super.onActivityResult(requestCode, resultCode, data);
        // Two separate switches: one for RESULT_OK and one for all other result codes. The same
        // request code can lead to different actions in each, as 373 and 1003 do.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Sync screen launched from the SYNC branch with 373 returned OK, so SCA is
                // recorded as enabled.
                case 373: {
                    SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(true);
                    break;
                }
                // ActivateCardActivitySCA, started by migratePosteId with 1202, returned OK;
                // onboarding is checked again so the server's new status picks the next step.
                case 1202:
                    verifyOnboarding();
                    break;
                // On OK, onboarding is checked again and the first page's loading dialog is shown
                // once more.
                case 9000: {
                    final LoginFragment tmpFragment = (LoginFragment) pagerAdapter.getItem(0);
                    verifyOnboarding();
                    if (tmpFragment.loadingDialog != null) {
                        // onActivityResult can run before onResume, so the dialog is only shown
                        // when the lifecycle is at least RESUMED.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                            tmpFragment.loadingDialog.show();
                    }
                    break;
                }

                // The migration tutorial started by startSCAMigrationTutorial finished; the
                // PosteID entry screen opens, and its result comes back as 1002.
                case 1010: {
                    Intent inputPosteIdIntent = new Intent(LoginActivity.this, InsertPosteIdActivity.class);
                    inputPosteIdIntent.putExtra("h1", getResources().getString(R.string.posteid_inserisci_header_description));
                    startActivityForResult(inputPosteIdIntent, 1002);
                    break;
                }

                // Signs the challenge held in pendingToken with the entered PosteID. A non-empty
                // signature goes on to migratePosteId. On failure gestioneErrori judges the error,
                // and a connection error dialog with an empty handler is shown only if it reports
                // failure.
                case 1002: { // MIGRAZIONE POSTEID
                    String posteId = data.getStringExtra("poste_id");
                    // If startSCAMigrationTutorial stored no token, only the loading dialog is
                    // dismissed and the migration ends here.
                    if (!TextUtils.isEmpty(pendingToken)) {
                        SecureAccountHelper.signData(LoginActivity.this, pendingToken, posteId, new SecureAccountHelper.SignCallback() {
                            @Override
                            public void onSignResult(String signedData, String error) {
                                if (!TextUtils.isEmpty(signedData)) {
                                    migratePosteId(signedData);
                                } else {
                                    ScaUtils.gestioneErrori(LoginActivity.this, error, new ScaUtils.SCAHelperErrorInterface() {
                                        @Override
                                        public void onFinish(boolean success, boolean logout, boolean restart) {
                                            if (!success)
                                                PosteDialogs.showConnectionErrorDialog(LoginActivity.this, new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    }
                                                });
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        PosteDialogs.dismissLoadingDialog();
                    }
                    break;
                }

                case 1003: {
                    // Entered PosteID returned under 1003 (from the LIGHT branch, from request 654
                    // or from a retry below); a challenge login is attempted with it while a
                    // loading dialog shows.
                    PosteDialogs.showLoadingDialog(LoginActivity.this);

                    String s = data.getStringExtra("poste_id");

                    ScaHelper.getInstance().loginWithChallenge(LoginActivity.this, s, new ScaUtils.SCAHelperLoginInterface() {
                        @Override
                        public void onFinish(boolean success, List<HttpCookie> listCookie, String plainJwt, int errorType) {
                            // On success the JWT is saved only if non-empty, the returned cookies
                            // are given to PosteCookieManager for later REST calls, SCA is marked
                            // enabled and the main screen opens.
                            if (success) {
                                if (!TextUtils.isEmpty(plainJwt))
                                    AppPrefs.getInstance(LoginActivity.this).saveJwt(plainJwt);
                                PosteCookieManager.setCookies(listCookie);
                                SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(true);
                                openMainActivity();
                            } else {
                                // Error types 0, 4 and 6 dismiss the loading dialog, and 6 also
                                // shows a connection error. Type 3 reopens PosteID entry under
                                // 1003 again, so the user can retry as often as needed. For
                                // example, type 3 leads to a new entry prompt, type 4 only
                                // dismisses, and type 5 shows the connection dialog.
                                if (errorType != 0
                                        && errorType != 4
                                        && errorType != 6) {
                                    if (errorType == 3) {
                                        Intent inputPosteIdIntent = new Intent(LoginActivity.this, InsertPosteIdActivity.class);
                                        inputPosteIdIntent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                        startActivityForResult(inputPosteIdIntent, 1003);
                                    } else {
                                        PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
                                    }
                                } else {
                                    PosteDialogs.dismissLoadingDialog();
                                    if (errorType == 6) {
                                        PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
                                    }
                                }
                            }
                        }
                    });
                    break;
                }

                // ActivateCardActivitySCA, launched with 654 from the LIGHT branch, returned OK.
                case 654:

                    // Guards against a null intent and a missing or empty poste_id extra before
                    // using it.
                    if (data != null && data.hasExtra("poste_id") && !TextUtils.isEmpty(data.getStringExtra("poste_id"))) {

                        PosteDialogs.showLoadingDialog(LoginActivity.this);

                        String posteId = data.getStringExtra("poste_id");

                        ScaHelper.getInstance().loginWithChallenge(LoginActivity.this, posteId, new ScaUtils.SCAHelperLoginInterface() {
                            @Override
                            public void onFinish(boolean success, List<HttpCookie> listCookie, String plainJwt, int errorType) {
                                // Only a successful challenge login stores the JWT and cookies;
                                // SCA is marked enabled and openMainActivity runs whether or not
                                // it succeeded.
                                if (success) {
                                    if (!TextUtils.isEmpty(plainJwt))
                                        AppPrefs.getInstance(LoginActivity.this).saveJwt(plainJwt);
                                    PosteCookieManager.setCookies(listCookie);
                                }
                                SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(true);
                                openMainActivity();

                            }
                        });

                    } else {

                        // With no id in the result, the user is asked for one; the entry result
                        // continues under 1003.
                        Intent inputPosteIdIntent = new Intent(LoginActivity.this, InsertPosteIdActivity.class);
                        startActivityForResult(inputPosteIdIntent, 1003);

                    }
                    break;

                // Reset screen launched by verifyOnboarding with 665 finished.
                case 665:

                    // Clearing the flag lets the next verifyOnboarding check the server rather
                    // than open the reset screen again.
                    posteIdForgotten = false;
                    SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(false);

                    PosteDialogs.dismissLoadingDialog();

                    // Rebuilds the pager so the user can log in again with the reset identity.
                    setupPager();

                    break;

                // Secure-holder login with ScaHelper's second register token and the entered
                // PosteID. On success a simple SCA prompt and then a challenge login follow, and
                // ConfirmCreateWalletActivity opens in both outcomes.
                case 1004: {

                    // Declared final because the nested callbacks reuse it for the challenge
                    // login.
                    final String posteId = data.getStringExtra("poste_id");

                    SecureHolderHelper.login(this, ScaHelper.getInstance().getRegisterToken2(), posteId, new ScaCallback() {
                        @Override
                        public void onResult(boolean success, final String message) {
                            if (success) {
                                // The result of showSimpleSca is not checked here; the challenge
                                // login runs in either case.
                                ScaHelper.getInstance().showSimpleSca(LoginActivity.this, new ScaUtils.SCAHelperSimpleInterface() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        ScaHelper.getInstance().loginWithChallenge(LoginActivity.this, posteId, new ScaUtils.SCAHelperLoginInterface() {
                                            @Override
                                            public void onFinish(boolean success, List<HttpCookie> listCookie, String plainJwt, int errorType) {
                                                if (success) {
                                                    if (!TextUtils.isEmpty(plainJwt))
                                                        AppPrefs.getInstance(LoginActivity.this).saveJwt(plainJwt);
                                                    PosteCookieManager.setCookies(listCookie);
                                                }
                                                SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(true);
                                                LogKt.debug(TAG, "Success = " + success + " message = " + message);
                                                Bundle bundle = new Bundle();
                                                // Marks a reboot when the challenge login failed:
                                                // success true gives onboarding_sca_reboot false,
                                                // and success false gives true.
                                                bundle.putBoolean("onboarding_sca_reboot", !success);
                                                startActivity(new Intent(LoginActivity.this, ConfirmCreateWalletActivity.class).putExtras(bundle));
                                            }
                                        });
                                    }
                                });
                            } else {
                                // The same error handling appears in several places.
                                // gestioneErrori decides the outcome: success with logout clears
                                // the PosteID and SCA flags and restarts the app, success without
                                // logout does nothing more, and failure shows the library's
                                // message in an error dialog.
                                ScaUtils.gestioneErrori(LoginActivity.this, message, new ScaUtils.SCAHelperErrorInterface() {
                                    @Override
                                    public void onFinish(boolean success, boolean logout, boolean restart) {
                                        if (success) {
                                            if (logout) {
                                                SecurePrefs.getInstance(LoginActivity.this).setPosteId(false);
                                                SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(false);
                                                PostePayApplication.restartApp();
                                            }
                                        } else {
                                            PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), message);
                                        }
                                    }
                                });
                            }
                        }
                    });

                    break;
                }

                default:
                    break;
            }
        } else {
            // Results other than RESULT_OK.
            switch (requestCode) {
                // Result codes 2010 through 2050 each open PosteID entry in login mode with
                // request 1002, which feeds the signing step; any other result code is ignored.
                case 2000: {

                    Intent inputPosteIdIntent = new Intent(LoginActivity.this, InsertPosteIdActivity.class);
                    inputPosteIdIntent.putExtra("INSERT_POSTE_ID_LOGIN", true);

                    switch (resultCode) {
                        case 2010:
                            startActivityForResult(inputPosteIdIntent, 1002);
                            break;

                        case 2020:
                            startActivityForResult(inputPosteIdIntent, 1002);
                            break;

                        case 2030:
                            startActivityForResult(inputPosteIdIntent, 1002);
                            break;
                        case 2040:
                            startActivityForResult(inputPosteIdIntent, 1002);
                            break;

                        case 2050:
                            startActivityForResult(inputPosteIdIntent, 1002);
                            break;

                        default:
                            break;

                    }
                    break;
                }

                // Sync screen not returning OK: a plain cancel only dismisses the loading dialog,
                // and any other code checks onboarding again.
                case 373: {

                    if (resultCode == RESULT_CANCELED) {
                        PosteDialogs.dismissLoadingDialog();
                    } else {
                        verifyOnboarding();
                    }

                    break;
                }
                // The user left PosteID entry without a result; the pager is rebuilt so they
                // return to the login pages.
                case 1003:
                    setupPager();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only passes the result to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setCustomTitle(String title) {
        // Lets callers replace the toolbar title with any text.
        getPosteToolbar().setTitleText(title);
    }

    /**
     * Sets title, colour and a right-hand button that opens NumeriUtiliActivity. Non-release
     * builds get a second right icon that opens SettingsActivity. The reset title is applied last,
     * so it overrides the login title while posteIdForgotten is true.
     */
    public void setupToolbar() {
        getPosteToolbar().setTitleText(R.string.login_string);
        getPosteToolbar().setBGColor(R.color.primary2);
        getPosteToolbar().setRightIconAction(R.drawable.ic_contattaci, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, NumeriUtiliActivity.class));
            }
        }, R.string.numeri_utili);
        if (!PostePayUtils.isReleaseBuild())
            getPosteToolbar().setRightSecondIconAction(R.drawable.ic_profile, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this, SettingsActivity.class));
                }
            }, 0);

        if (posteIdForgotten)
            getPosteToolbar().setTitleText(R.string.setting_security_reset_title);
    }

    /**
     * true shows the tabs and pager and hides the overlay container; false does the reverse. The
     * adapter is refreshed only when the pager becomes visible again.
     */
    public void setContentVisible(boolean visible) {
        containerLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Verifica lo stato di onboarding SCA dell'utente e prosegue in base all'esito.
     */
    public void verifyOnboarding() {
        // The reset flow takes priority: while posteIdForgotten is true, the server check is
        // skipped and the reset screen opens, returning as 665.
        if (posteIdForgotten) {
            startActivityForResult(new Intent(LoginActivity.this, ResetPosteIDActivity.class), 665);
        } else {
            // When the application does not allow onboarding, login state is recorded as false,
            // the session status is set to ARCOT, and handleCertificates runs without any server
            // call.
            if (!PostePayApplication.isOnboardingAllowed()) {

                LoginContentProvider.Helper.insertLoginState(this, false);
                SessionManager.getInstance().setScaStatus(ScaUtils.STATUS.ARCOT);

                //Metodo con logiche arcot
                handleCertificates();

                return;
            }
            // Reset on each run so a value from an earlier check cannot reach the onboarding
            // screen.
            mandatoryOnboarding = false;
            PosteDialogs.showLoadingDialog(LoginActivity.this);
            // Request with an empty body, sent to DataProvider.verificaOnboardingSCA; the
            // callbacks below handle transport failure, aborted replies and successful replies.
            WalletRequestSCA walletRequestSCA = new WalletRequestSCA();
            walletRequestSCA.setBody(new WalletRequestBodySCA());

            /*
            Verifica onboarding sca
            */

            DataProvider.verificaOnboardingSCA(this, walletRequestSCA, new sybevel.posteapp.apppostepay.utils.callbacks.ResponseCallback<WalletVerificaOnboardingResponse>() {
                @Override
                public void onFailure(Call<WalletVerificaOnboardingResponse> call, Throwable t) {
                    // Transport failure: the loading dialog is dismissed and a connection error
                    // shown.
                    PosteDialogs.dismissLoadingDialog();
                    PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
                }

                @Override
                public void onAborted(final Response<WalletVerificaOnboardingResponse> response) {
                    // Aborted reply, dispatched on its reason code. CGS-1 opens the CGS list,
                    // UP-REG-1 shows the description, WAL-20 opens the main screen, and ONB-1
                    // marks the user as not onboardable before opening it. Any other non-empty
                    // reason goes to gestioneErrori, and an empty reason shows the details text. A
                    // missing header leads to the connection error dialog.
                    PosteDialogs.dismissLoadingDialog();
                    if (response != null && response.body().getHeaderResponse() != null) {
                        if ("CGS-1".equals(response.body().getHeaderResponse().getCommandResultReason())) {
                            showCgsList();
                        } else if ("UP-REG-1".equals(response.body().getHeaderResponse().getCommandResultReason())) {
                            PosteDialogs.showErrorDialog(LoginActivity.this, "Avviso", response.body().getHeaderResponse().getCommandResultDescription());
                        } else if ("WAL-20".equals(response.body().getHeaderResponse().getCommandResultReason())) {
                            //ESCO DALL'ONBOARDING
                            openMainActivity();
                        } else if ("ONB-1".equals(response.body().getHeaderResponse().getCommandResultReason())) {
                            //ESCO DALL'ONBOARDING
                            ScaHelper.getInstance().setOnboardable(false);
                            openMainActivity();
                        } else if (!TextUtils.isEmpty(response.body().getHeaderResponse().getCommandResultReason())) {
                            ScaUtils.gestioneErrori(LoginActivity.this, response.body().getHeaderResponse().getCommandResultReason(), new ScaUtils.SCAHelperErrorInterface() {
                                @Override
                                public void onFinish(boolean success, boolean logout, boolean restart) {
                                    if (success) {
                                        if (logout) {
                                            SecurePrefs.getInstance(LoginActivity.this).setPosteId(false);
                                            SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(false);
                                            PostePayApplication.restartApp();
                                        }
                                    } else {
                                        PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails());
                                    }
                                }
                            });
                        } else {
                            PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails());
                        }

                    } else {
                        PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
                    }

                }

                @Override
                public void onSuccess(final Response<WalletVerificaOnboardingResponse> response) {
                    // UP-REG-1 is checked before the status even when the reply succeeded, and it
                    // stops the flow with the description shown.
                    if ("UP-REG-1".equals(response.body().getHeaderResponse().getCommandResultReason())) {
                        PosteDialogs.showErrorDialog(LoginActivity.this, "Avviso", response.body().getHeaderResponse().getCommandResultDescription());
                    } else {

                        // The SCA status derived from the body is stored in SessionManager, and
                        // the local SCA flag is cleared for any status other than SCA_ENABLED.
                        SessionManager.getInstance().setScaStatus(ScaUtils.getStatoSCA(response.body().getBody()));
                        if (ScaUtils.getStatoSCA(response.body().getBody()) != ScaUtils.STATUS.SCA_ENABLED) {
                            SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(false);
                        }

                        ScaUtils.STATUS statosca = ScaUtils.getStatoSCA(response.body().getBody());

                        if (statosca != ScaUtils.STATUS.SCA_ENABLED)
                            SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(false);

                        // ERROR and NETWORK_ERROR each show a dialog and go no further; every
                        // other status reaches the switch below.
                        if (statosca == ScaUtils.STATUS.ERROR) {
                            PosteDialogs.showErrorDialog(LoginActivity.this, "Avviso", "Errore generico");
                        } else {

                            if (statosca == ScaUtils.STATUS.NETWORK_ERROR) {
                                PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
                            } else {

                                switch (statosca) {
                                    case ARCOT:
                                        handleCertificates();
                                        break;

                                    // Server already reports SCA enabled: the local flag and login
                                    // state are set to true, then the main screen opens.
                                    case SCA_ENABLED:
                                        SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(true);
                                        LoginContentProvider.Helper.insertLoginState(LoginActivity.this, true);
                                        openMainActivity();
                                        break;

                                    case MIGRAZIONE:
                                        // Local account state decides how migration starts. For 0,
                                        // the certificate is fetched and the tutorial starts only
                                        // if that succeeds. For 1, existing accounts are deleted
                                        // first and the same steps follow. For 2, the tutorial
                                        // starts at once. Any other value does nothing.
                                        switch (SecureAccountHelper.checkAccountStatus(LoginActivity.this)) {

                                            case 0:
                                                PosteIdCertificateLoader.fetchCertificate(LoginActivity.this, new PosteIdCertificateLoader.PosteIdCallback() {
                                                    @Override
                                                    public void onResult(boolean success, PosteIDResponse response) {
                                                        if (success) {
                                                            startSCAMigrationTutorial();
                                                        }
                                                    }
                                                });
                                                break;

                                            case 1:
                                                SecureAccountHelper.deleteAccounts(LoginActivity.this);
                                                PosteIdCertificateLoader.fetchCertificate(LoginActivity.this, new PosteIdCertificateLoader.PosteIdCallback() {
                                                    @Override
                                                    public void onResult(boolean success, PosteIDResponse response) {
                                                        if (success) {
                                                            startSCAMigrationTutorial();
                                                        }
                                                    }
                                                });
                                                break;

                                            case 2:
                                                startSCAMigrationTutorial();
                                                break;

                                            default:
                                                break;
                                        }

                                        break;

                                    // Sync screen with its intro shown; the result comes back as
                                    // 373.
                                    case SYNC:
                                        Intent sync = new Intent(LoginActivity.this, SyncWalletRichiestaActivitySCA.class);
                                        sync.putExtra("richiedi_sync_intro", true);
                                        startActivityForResult(sync, 373);
                                        break;

                                    case WHITELIST_MODE:
                                    case FULL:

                                        // The user's skip count is compared with the session
                                        // maximum. For example, with 1 skip and a maximum of 3 the
                                        // flag becomes true; with 3 of 3 it stays false. The flag
                                        // is then passed as SKIPPABLE_EXTRA.
                                        if (AppPrefs.getInstance(LoginActivity.this).getOnSkipCount(AppPrefs.getInstance(LoginActivity.this).getLoggedUsername()) < SessionManager.getInstance().getMaxSkipCount())
                                            mandatoryOnboarding = true;

                                        // Cards are built from the key, value and type entries in
                                        // the response. Only alias, masked PAN and type come from
                                        // the server, with type falling back to "86" when empty.
                                        // Expiry, IBAN and balance are fixed values.
                                        ArrayList<CartaPostePay> cardArray = new ArrayList<>();
                                        for (int i = 0; i < response.body().getBody().getPostepay().size(); i++) {
                                            CartaPostePay cardToAdd = new CartaPostePay();
                                            cardToAdd.setAlias(response.body().getBody().getPostepay().get(i).getKey());
                                            cardToAdd.setMaskedPan(response.body().getBody().getPostepay().get(i).getValue());
                                            cardToAdd.setTipologia(TextUtils.isEmpty(response.body().getBody().getPostepay().get(i).getType()) ? "86" : response.body().getBody().getPostepay().get(i).getType());

                                            cardToAdd.setDataScadenza("04/19");
                                            cardToAdd.setIban("");
                                            cardToAdd.setSaldo(0);

                                            cardArray.add(cardToAdd);
                                        }
                                        PostePayApplication.getInstance().setCards(cardArray);

                                        // No cards means there is nothing to onboard, so the main
                                        // screen opens; otherwise OnboardingObbligatorioActivity
                                        // handles them.
                                        if (PostePayApplication.getInstance().getCards() == null || PostePayApplication.getInstance().getCards().size() <= 0) {
                                            openMainActivity();
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, OnboardingObbligatorioActivity.class);
                                            intent.putExtra(OnboardingObbligatorioActivity.SKIPPABLE_EXTRA, mandatoryOnboarding);
                                            startActivity(intent);
                                        }

                                        break;

                                    // The token is replaced only by a non-empty one from this
                                    // reply; otherwise the value already held in registerToken is
                                    // used.
                                    case LIGHT:
                                        if (!TextUtils.isEmpty(response.body().getBody().getRegisterToken()))
                                            registerToken = response.body().getBody().getRegisterToken();
                                        // Secure-holder login with an empty PosteID. On success
                                        // SCA is enabled and PosteID entry opens with update
                                        // texts, returning as 1003. PIN-ERR-1 opens card
                                        // activation with the register token, returning as 654.
                                        // Any other message goes through gestioneErrori.
                                        SecureHolderHelper.login(LoginActivity.this, registerToken, "", new ScaCallback() {
                                            @Override
                                            public void onResult(boolean success, String message) {
                                                PosteDialogs.dismissLoadingDialog();
                                                if (success) {

                                                    SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(true);
                                                    Intent inputPosteIdIntent = new Intent(LoginActivity.this, InsertPosteIdActivity.class);
                                                    inputPosteIdIntent.putExtra("INSERT_POSTE_ID_LOGIN", true);
                                                    inputPosteIdIntent.putExtra("title", getResources().getString(R.string.toolbar_title_aggiorna_posteid));
                                                    inputPosteIdIntent.putExtra("h1", getResources().getString(R.string.tut_sca_migrazione_insert));
                                                    inputPosteIdIntent.putExtra("h2", getResources().getString(R.string.security_step4_description));
                                                    startActivityForResult(inputPosteIdIntent, 1003);

                                                } else if (message.contentEquals("PIN-ERR-1")) {
                                                    Intent sca = new Intent(LoginActivity.this, ActivateCardActivitySCA.class);
                                                    sca.putExtra("create_poste_id", true);
                                                    sca.putExtra("EXTRA_REGISTER_TOKEN", registerToken);
                                                    sca.putExtra("EXTRA_FROM_LOGIN", true);
                                                    startActivityForResult(sca, 654);
                                                } else {
                                                    ScaUtils.gestioneErrori(LoginActivity.this, message, new ScaUtils.SCAHelperErrorInterface() {
                                                        @Override
                                                        public void onFinish(boolean success, boolean logout, boolean restart) {
                                                            if (success) {
                                                                if (logout) {
                                                                    SecurePrefs.getInstance(LoginActivity.this).setPosteId(false);
                                                                    SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(false);
                                                                    PostePayApplication.restartApp();
                                                                }
                                                            } else {
                                                                PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails());
                                                            }
                                                        }
                                                    });
                                                }

                                            }
                                        });

                                        break;

                                    // Local secure accounts are deleted; no further screen is
                                    // opened from this branch.
                                    case DELETE:
                                        SecureAccountHelper.deleteAccounts(LoginActivity.this);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }

                    }
                }

            });
        }
    }

    /**
     * Requests a challenge and stores its token in pendingToken whether or not the request
     * succeeded, then opens the migration tutorial. Its result, 1010, leads to PosteID entry
     * (1002), where that token is signed.
     */
    private void startSCAMigrationTutorial() {
        ChallengeLoader.requestChallenge(LoginActivity.this, new ChallengeLoader.ChallengeCallback() {
            @Override
            public void onResult(boolean success, String token) {
                pendingToken = token;
                Intent intent = new Intent(LoginActivity.this, TutorialSCAMigrazioneActivity.class);
                startActivityForResult(intent, 1010);
            }
        });
    }

    /**
     * Sets the session status to FULL, then sends the signed old challenge to
     * DataProvider.migraPosteID. On success, wallet access is updated, the new register token is
     * stored, login state is set to true and a secure-holder login with an empty PosteID follows.
     */
    private void migratePosteId(String data) {
        SessionManager.getInstance().setScaStatus(ScaUtils.STATUS.FULL);
        MigraRequestSCA requestSCA = new MigraRequestSCA();
        MigraRequestBodySCA bodySCA = new MigraRequestBodySCA();
        bodySCA.setOldSignedChallenge(data);
        requestSCA.setBody(bodySCA);

        //Procedo a migrare il posteId viejo
        DataProvider.migraPosteID(this, requestSCA, new ResponseCallback<WalletResponse>() {
            @Override
            public void onSuccess(final Response<WalletResponse> response) {
                PostePayUtils.isWalletAccessAllowed(LoginActivity.this, false);

                registerToken = response.body().getBody().getRegisterToken();
                LoginContentProvider.Helper.insertLoginState(LoginActivity.this, true);

                SecureHolderHelper.login(LoginActivity.this, response.body().getBody().getRegisterToken(), "", new ScaCallback() {
                    @Override
                    public void onResult(boolean success, String message) {
                        // Only the message is inspected here. PIN-ERR-1 switches the status to
                        // MIGRAZIONE and opens card activation for migration, returning as 1202;
                        // any other message goes through gestioneErrori.
                        if (message.contentEquals("PIN-ERR-1")) {
                            Intent sca = new Intent(LoginActivity.this, ActivateCardActivitySCA.class);
                            SessionManager.getInstance().setScaStatus(ScaUtils.STATUS.MIGRAZIONE);
                            sca.putExtra("create_poste_id", true);
                            sca.putExtra("EXTRA_REGISTER_TOKEN", registerToken);
                            sca.putExtra("EXTRA_FROM_MIGRATION", true);
                            startActivityForResult(sca, 1202);
                        } else {
                            ScaUtils.gestioneErrori(LoginActivity.this, message, new ScaUtils.SCAHelperErrorInterface() {
                                @Override
                                public void onFinish(boolean success, boolean logout, boolean restart) {
                                    if (success) {
                                        if (logout) {
                                            SecurePrefs.getInstance(LoginActivity.this).setPosteId(false);
                                            SecurePrefs.getInstance(LoginActivity.this).setScaEnabled(false);
                                            PostePayApplication.restartApp();
                                        }
                                    } else {
                                        PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails());
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onRejected(Response<WalletResponse> response) {
                // Rejected reply: the loading dialog is dismissed and the server's details text is
                // shown.
                PosteDialogs.dismissLoadingDialog();
                PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), response.body().getHeaderResponse().getCommandResultDetails());
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                // Transport failure: the loading dialog is dismissed and a connection error shown.
                PosteDialogs.dismissLoadingDialog();
                PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
            }
        });
    }

    /**
     * Used for the ARCOT status and when onboarding is not allowed. Account status 0 fetches the
     * certificate with no callback. Status 1 asks for confirmation first. Status 2 goes straight
     * on. For 0, 2 and a confirmed 1, the ARCOT and PosteID flags are cleared and the main screen
     * opens.
     */
    @Deprecated
    private void handleCertificates() {
        switch (SecureAccountHelper.checkAccountStatus(LoginActivity.this)) {
            case 0:
                PosteIdCertificateLoader.fetchCertificate(LoginActivity.this, null);
                SecurePrefs.getInstance(this).setArcotEnabled(false);
                SecurePrefs.getInstance(this).setPosteId(false);
                openMainActivity();
                break;

            case 1:
                MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SecurePrefs.getInstance(LoginActivity.this).setArcotEnabled(false);
                        SecurePrefs.getInstance(LoginActivity.this).setPosteId(false);
                        openMainActivity();
                    }
                };
                PosteDialogs.showConfirmDialog(LoginActivity.this, getString(R.string.avviso),
                        getString(R.string.altri_certificati), getString(R.string.ok), positiveCallback);

                break;
            case 2:
                SecurePrefs.getInstance(this).setArcotEnabled(false);
                SecurePrefs.getInstance(this).setPosteId(false);
                openMainActivity();
                break;

            default:
                break;
        }
        // Runs for every status, including ones the switch ignores; login type 0 makes the next
        // setupPager open on the first page.
        AppPrefs.getInstance(this).setLoginType(0);
    }

    /**
     * Shared exit of the flow. It loads wallet and balances behind a loading dialog and, if that
     * succeeds, opens MainActivity and finishes this screen. A failure with reason CGS-1 shows the
     * CGS list, any other failure shows the details text, and a missing header shows a connection
     * error.
     */
    public void openMainActivity() {
        PosteDialogs.showLoadingDialog(LoginActivity.this);
        PostePayDataLoader.loadWalletAndBalances(this, new PostePayDataLoader.BaseResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response) {
                PosteDialogs.dismissLoadingDialog();
                if (success) {
                    //apro
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this activity and everything below it from
                    // the task, so back from MainActivity cannot return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Notification data from the launching intent is forwarded: action_nsr and
                    // action_mb default to -1 when absent, and NotificationData is copied only
                    // when present.
                    if (getIntent() != null) {
                        intent.putExtra("action_nsr",
                                getIntent().getIntExtra("action_nsr", -1));
                        intent.putExtra("action_mb",
                                getIntent().getIntExtra("action_mb", -1));


                        NotificationData notificationData =
                                (NotificationData) getIntent().getSerializableExtra(NotificationData.class.getName());
                        if (notificationData != null)
                            intent.putExtra(NotificationData.class.getName(), notificationData);
                    }

                    startActivity(intent);
                    //finisco
                    finish();
                } else {
                    if (response != null && response.getHeaderResponse() != null) {
                        if ("CGS-1".equals(response.getHeaderResponse().getCommandResultReason())) {
                            showCgsList();
                        } else {
                            PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails());
                        }
                    } else {
                        PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Loads the CGS list if one is active and opens the CGS screen when it has entries. Otherwise
     * it shows the reply's details, or a connection error when there is no reply.
     */
    private void showCgsList() {
        CgsHelper.loadCgsIfActive(LoginActivity.this, new CgsHelper.CgsLoadCallback() {
            @Override
            public void onResult(boolean success, RecCGSResponse response) {
                PosteDialogs.dismissLoadingDialog();

                if (success && CgsHelper.hasCgs(response)) {
                    CgsHelper.openCgsActivity(LoginActivity.this, response.getBody().getCgsList());
                } else {
                    if (response != null) {
                        PosteDialogs.showErrorDialog(LoginActivity.this, getString(R.string.avviso), response.getHeaderResponse().getCommandResultDetails());
                    } else {
                        PosteDialogs.dismissLoadingDialog();
                        PosteDialogs.showConnectionErrorDialog(LoginActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Registered by setupPager on each call; all three callbacks are empty, so page changes
     * trigger nothing in this activity.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
