/*
 * Hosts the app's main screen: a container that shows the landing fragment, a navigation drawer,
 * and a custom toolbar. onCreate handles notification and deep-link extras on the launch intent,
 * wires the drawer listener, and attaches the shared landingFragment 50 ms later. It may also
 * start the wallet sync screen on first login and then sends user attributes to analytics. Drawer
 * selections swap fragments into the container, launch other activities or apps, or log out, and
 * each non-landing screen sets its title through setToolbarTitle, which reads the shared
 * showMenuIcon flag. onResume checks the in-memory card list, refreshes the unread badge, and
 * re-attaches deep-link handling; activity results are handled here and then forwarded to the
 * fragment in the container.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sybevel.posteapp.apppostepay.AnalyticsPageNames;
import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.carosello.dettagliocarta.CardDetailFragment;
import sybevel.posteapp.apppostepay.deeplink.DeepLinkHandler;
import sybevel.posteapp.apppostepay.model.appcheck.CustomData;
import sybevel.posteapp.apppostepay.model.appcheck.Funzionalita;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.showcase.InfoContextResponse;
import sybevel.posteapp.apppostepay.pfmLite.PfmManager;
import sybevel.posteapp.apppostepay.pfmLite.notifiche.NotificheDispositiveActivity;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.assistenza.AssistenzaActivity;
import sybevel.posteapp.apppostepay.ui.activity.instantinsurance.InstantInsuranceActivity;
import sybevel.posteapp.apppostepay.ui.activity.sconti.ExtraScontiActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.RichiestaSyncActivity;
import sybevel.posteapp.apppostepay.ui.activity.syncwallet.SyncWalletRichiestaActivitySCA;
import sybevel.posteapp.apppostepay.ui.custom.MenuItem;
import sybevel.posteapp.apppostepay.ui.fragment.NavigationDrawerFragment;
import sybevel.posteapp.apppostepay.ui.fragment.landing.LandingPageFragment;
import sybevel.posteapp.apppostepay.ui.fragment.qrcode.QRCodeFragment;
import sybevel.posteapp.apppostepay.ui.fragment.sconti.ScontiFragment;
import sybevel.posteapp.apppostepay.ui.fragment.searchup.SearchUpFragment;
import sybevel.posteapp.apppostepay.ui.fragment.showcase.ShowcaseFragment;
import sybevel.posteapp.apppostepay.utils.AppTexts;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.apppostepay.utils.KeyValuePair;
import sybevel.posteapp.apppostepay.utils.LogKt;
import sybevel.posteapp.apppostepay.utils.NeosuranceManager;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;
import sybevel.posteapp.apppostepay.utils.ReportController;
import sybevel.posteapp.apppostepay.utils.SwrveManager;
import sybevel.posteapp.apppostepay.utils.postepay.SecureAccountHelper;
import sybevel.posteapp.postelibrary.utils.AnalyticsTracker;
import sybevel.posteapp.postelibrary.utils.AppLauncher;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.KeyboardUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;
import sybevel.posteapp.postelibrary.utils.view.BaseActivity;
import sybevel.posteapp.postelibrary.utils.view.BaseFragment;
import sybevel.posteapp.postelibrary.utils.view.PosteDialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Assigned in onCreate from the layout's fragment_drawer. onBackPressed, the toolbar click
     * listeners and the unread-count callbacks all dereference it, so they rely on onCreate having
     * run.
     */
    public NavigationDrawerFragment drawerFragment = null;

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Holds the last left-menu flag. configureToolbar stores it and setToolbarTitle reads it back
     * when it rebuilds the toolbar. The drawer listener clears it before most navigation, so those
     * screens get no extra right icon.
     */
    private boolean showMenuIcon = true;
    /**
     * One instance is reused each time the landing screen goes back into the container, whether
     * from the delayed start-up task or from drawer navigation. Its card selection and
     * send/receive state are reset in place rather than rebuilt.
     */
    private LandingPageFragment landingFragment;
    private AppBarLayout appBar;
    public static Location currentLocation;
    /**
     * Set to true in onCreate only when the first-login sync screen is started, and exposed
     * through isSyncRequested.
     */
    private boolean syncRequested = false;
    /**
     * Ensures that onBackPressed registers the back-stack listener at most once per activity
     * instance, however many times back is pressed.
     */
    private boolean backStackListenerAdded = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        }
        if (requestCode == 13 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (AppPrefs.getInstance(MainActivity.this).isMarketingSwrve(AppPrefs.getInstance(this).getLoggedUsername()))
                NeosuranceManager.getInstance().registerUser2(this, NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(MainActivity.this).getLoggedUsername()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogKt.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        DialogUtils.showLoading(this);

        // Created before the intent is examined, so that onNewIntent, called from the branch
        // below, can already select a card on it.
        landingFragment = new LandingPageFragment();

        // open MainActivity from the splash activity
        if (getIntent() != null){
            // The notification payload travels as a Serializable extra keyed by the
            // NotificationData class name, the same key used by SplashActivity, onNewIntent and
            // onActivityResult.
            NotificationData notification = (NotificationData) getIntent().getSerializableExtra(NotificationData.class.getName());
            if (notification != null){
                // With no cards loaded, a notification cannot be applied to a card. The
                // notification is therefore handed back to SplashActivity and this activity
                // finishes; the return skips all drawer, toolbar and analytics setup. With cards
                // present, the launch intent is processed exactly as a later onNewIntent would
                // process it.
                if (PostePayApplication.getInstance().getCards() == null || PostePayApplication.getInstance().getCards().size() == 0){
                    startActivity(new Intent(this, SplashActivity.class).putExtra(NotificationData.class.getName(), notification));
                    finish();
                    return;
                } else
                    onNewIntent(getIntent());
            } else{
                // handling of sns notification
                if (getIntent().getIntExtra("action_nsr", -1) == 0){
                    // An action_nsr value of 0 opens the instant-insurance screen, while -1, the
                    // default, means the extra is absent. The deep-link extra is compared only
                    // after a null check, because contentEquals would throw on a missing extra.
                    startActivity(new Intent(this, InstantInsuranceActivity.class));
                } else if (getIntent() != null && getIntent().getStringExtra(DeepLinkHandler.EXTRA_KEY) != null && getIntent().getStringExtra(DeepLinkHandler.EXTRA_KEY).contentEquals(DeepLinkHandler.EXTRA_VALUE)) {
                    onUnreadCountChanged(R.id.my_cards);
                }
            }
        }
        if (landingFragment == null) landingFragment = new LandingPageFragment();
        // Applies the default toolbar, with the drawer icon, the help icon and the second right
        // icon, before the drawer is bound to it.
        setupToolbar();

        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_drawer);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        drawerFragment.setUpDrawer(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), getToolbar());
        // Every drawer selection goes through this listener. It logs a side-menu screen view,
        // handles the originalConfig case, and returns to the landing screen from any deeper
        // screen. It then switches on the item id to swap fragments, launch activities or apps, or
        // log out, and finally invalidates the options menu.
        drawerFragment.setMenuListener(new NavigationDrawerFragment.MenuItemSelectionListener() {
            @Override
            public void onMenuItemSelected(MenuItem item, boolean originalConfig) {

                ReportController.sendReport(AnalyticsPageNames.sideMenuUrl,
                        AnalyticsPageNames.sideMenuTitle,
                        ReportController.ReportAction.SCREEN_VIEW,
                        new KeyValuePair("DCSext.appversion", "3.15.69"),
                        new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel)
                );

                // When originalConfig is true, only the cards item is acted on: the landing
                // fragment is reset to its first card with an empty alias. Every other item
                // returns here, with no navigation and no options-menu refresh.
                if (originalConfig) {
                    switch (item.getId()) {
                        case R.id.my_cards:
                            landingFragment.resetState();
                            landingFragment.mSendReceive.reset();
                            landingFragment.selectCard("", 0);
                            break;
                        default:
                            return;
                    }
                }

                // actualFragment is the screen shown before navigation. The cases below compare
                // against it so that choosing an item whose screen is already visible does
                // nothing.
                Fragment actualFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                // With a non-landing screen showing and more than one back-stack entry, the top
                // entry is popped and the kept landingFragment is put back before the
                // item-specific step runs. For the cards item, actualFragment is then re-read from
                // the fragment list and the landing state is refreshed and reset to the first
                // card.
                if (!(actualFragment instanceof LandingPageFragment) && getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                    FragmentNavigator.replaceFragment(MainActivity.this, R.id.container,
                            LandingPageFragment.class.getName(), landingFragment, false, true);
                    if (item.getId() == R.id.my_cards) {
                        actualFragment = getSupportFragmentManager().getFragments().get(1);
                        landingFragment.refreshCards();
                        landingFragment.resetState();
                        landingFragment.mSendReceive.reset();
                        landingFragment.selectCard("", 0);
                    }
                }
                // Default for every case. Only the cards item, when it switches from another
                // screen, sets it back to true.
                showMenuIcon = false;

                switch (item.getId()) {
                    case R.id.my_cards:
                        // If the landing screen is already showing, nothing else happens.
                        // Otherwise the menu icon is restored and a home-viewed event is sent.
                        if (actualFragment instanceof LandingPageFragment)
                            break;

                        showMenuIcon = true;
                        getPosteToolbar().setTitleTextColor(R.color.primary);
                        SwrveManager.getInstance().sendEvent(MainActivity.this, "home.viewed", null);
                        break;
                    case R.id.add_friends:
                        // Inviting friends opens no screen here, so the drawer highlight goes back
                        // to the cards item. If the contacts permission is missing, it is
                        // requested with code 12, and onRequestPermissionsResult opens the picker
                        // once it is granted.
                        drawerFragment.selectMyCards();
                        ReportController.sendReport(AnalyticsPageNames.inviteFriendsUrl,
                                AnalyticsPageNames.inviteFriendsName,
                                ReportController.ReportAction.BUTTON_CLICK,
                                new KeyValuePair("DCSext.appversion", "3.15.69"),
                                new KeyValuePair("WT.cg_n", AnalyticsPageNames.sideMenuLabel)
                        );

                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
                            pickContact();
                        } else{
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 12);
                        }

                        SwrveManager.getInstance().sendEvent(MainActivity.this, "invitefriends.clicked", null);
                        break;
                    case R.id.my_qr:
                        if (actualFragment instanceof QRCodeFragment)
                            break;

                        // The feature switch comes from the app-check data. A null entry leaves
                        // the screen open. A disabled entry shows its message, logs it, and
                        // returns before invalidateOptionsMenu. Search, showcase and discounts
                        // below follow the same pattern.
                        Funzionalita funzionalitaMyQr =
                                CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.ILMIOQR);

                        if (funzionalitaMyQr != null && !funzionalitaMyQr.isAbilitata()) {
                            DialogUtils.showDialogAndReport(MainActivity.this,
                                    getString(R.string.attention),
                                    funzionalitaMyQr.getMessaggio(), true,
                                    funzionalitaMyQr.getMessaggio(),
                                    AnalyticsPageNames.sideMenuUrl);
                            return;
                        }

                        getPosteToolbar().setTitleTextColor(R.color.primary);

                        showMenuIcon = false;
                        // showMenuIcon is cleared before the title is set because setToolbarTitle
                        // rebuilds the toolbar from that flag. With the flag false,
                        // configureToolbar does not add the second right icon for this screen.
                        setToolbarTitle(getString(R.string.il_mio_qr_code));
                        FragmentNavigator.swapFragments(MainActivity.this,
                                LandingPageFragment.getInstance(),
                                R.id.container,
                                QRCodeFragment.class.getName(), new QRCodeFragment(), true);
                        break;
                    case R.id.search_up:
                        if (actualFragment instanceof SearchUpFragment)
                            break;

                        Funzionalita funzionalitaSearchUp =
                                CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.CERCAUP);

                        if (funzionalitaSearchUp != null && !funzionalitaSearchUp.isAbilitata()) {
                            DialogUtils.showDialogAndReport(MainActivity.this,
                                    getString(R.string.attention),
                                    funzionalitaSearchUp.getMessaggio(), true,
                                    funzionalitaSearchUp.getMessaggio(),
                                    AnalyticsPageNames.sideMenuUrl);
                            return;
                        }

                        showMenuIcon = false;
                        getPosteToolbar().setTitleTextColor(R.color.primary);

                        setToolbarTitle(getString(R.string.menu_search_office));
                        FragmentNavigator.swapFragments(MainActivity.this,
                                LandingPageFragment.getInstance(),
                                R.id.container,
                                SearchUpFragment.class.getName(), new SearchUpFragment(), true);
                        break;
                    case R.id.postepay_extra:
                        // Hands off to AppLauncher using a package name from resources; the
                        // fragment in the container is left unchanged.
                        AppLauncher.openApp(MainActivity.this, getString(R.string.package_name_postepay_extra));
                        break;
                    case R.id.extra_sconti:
                        // Any non-landing screen is removed first, so the landing screen is what
                        // shows when the user returns. The separate app is opened when it is
                        // installed; otherwise the in-app ExtraScontiActivity opens.
                        if (!(actualFragment instanceof LandingPageFragment)) {
                            FragmentNavigator.removeFragment(MainActivity.this, actualFragment);
                        }

                        if(AppLauncher.isAppInstalled(getString(R.string.package_name_extra_sconti), getPackageManager()))
                            AppLauncher.openApp(MainActivity.this, getString(R.string.package_name_extra_sconti));
                        else
                            startActivity(new Intent(MainActivity.this, ExtraScontiActivity.class));

                        SwrveManager.getInstance().sendEvent(MainActivity.this, "extradiscounts.click", null);
                        break;
                    case R.id.showcase:
                        if (actualFragment instanceof ShowcaseFragment)
                            break;

                        Funzionalita funzionalitaBacheca =
                                CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.BACHECA);

                        if (funzionalitaBacheca != null && !funzionalitaBacheca.isAbilitata()) {
                            DialogUtils.showDialogAndReport(MainActivity.this,
                                    getString(R.string.attention),
                                    funzionalitaBacheca.getMessaggio(), true,
                                    funzionalitaBacheca.getMessaggio(),
                                    AnalyticsPageNames.sideMenuUrl);
                            return;
                        }

                        showMenuIcon = false;
                        getPosteToolbar().setTitleTextColor(R.color.primary);

                        setToolbarTitle(getString(R.string.ui_label_menu_bacheca));
                        FragmentNavigator.swapFragments(MainActivity.this,
                                LandingPageFragment.getInstance(),
                                R.id.container,
                                ShowcaseFragment.class.getName(), new ShowcaseFragment(), true);
                        break;
                    case R.id.sconti:
                        if (actualFragment instanceof ScontiFragment)
                            break;

                        Funzionalita funzionalitaSconti =
                                CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.SCONTI);

                        if (funzionalitaSconti != null && !funzionalitaSconti.isAbilitata()) {
                            DialogUtils.showDialogAndReport(MainActivity.this,
                                    getString(R.string.attention),
                                    funzionalitaSconti.getMessaggio(), true,
                                    funzionalitaSconti.getMessaggio(),
                                    AnalyticsPageNames.sideMenuUrl);
                            return;
                        }

                        showMenuIcon = false;
                        getPosteToolbar().setTitleTextColor(R.color.primary);

                        setToolbarTitle(getString(R.string.menu_sconti));
                        FragmentNavigator.swapFragments(MainActivity.this,
                                LandingPageFragment.getInstance(),
                                R.id.container,
                                ScontiFragment.class.getName(), new ScontiFragment(), true);

                        SwrveManager.getInstance().sendEvent(MainActivity.this, "nav.sconti.clicked", null);
                        break;
                    // Logout clears the PFM data, the connect session, all cookies, the session
                    // flag, the insurance registration and the in-memory card list. It also
                    // detaches the wallet pager adapter so no card pages stay bound, and marks
                    // analytics as logged out. Only after all of this are the app restarted and
                    // this activity finished.
                    case R.id.logout:
                        PfmManager.getInstance().clearData();
                        ConnectManager.getInstance().resetInstance();
                        PosteCookieManager.totalClear();
                        SessionManager.getInstance().setSessionActive(false);
                        NeosuranceManager.getInstance().reset();
                        PostePayApplication.getInstance().setCards(new ArrayList<CartaPostePay>());
                        landingFragment.mWalletPager.setAdapter(null);
                        AnalyticsTracker.getInstance().setLoggedIn(false);
                        PostePayApplication.restartApp();
                        finish();
                        break;
                }

                // Reached by every case that does not return early. Disabled-feature dialogs and
                // the non-cards originalConfig path therefore leave the options menu untouched.
                invalidateOptionsMenu();
            }
        });

        // The Handler is created on the main thread, so the replace runs there after onCreate
        // returns, 50 ms later. Until then the container stays empty behind the loading dialog
        // shown earlier in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentNavigator.replaceFragment(MainActivity.this, R.id.container,
                        LandingPageFragment.class.getName(), landingFragment, false, true);
                SwrveManager.getInstance().sendEvent(MainActivity.this, "home.viewed", null);
            }
        }, 50);

        // if it is the first time the user logs in and if sync wallet state is INACTIVE it has to
        // sync wallet
        if (AppPrefs.getInstance(MainActivity.this).isFirstTimeLoginFor(AppPrefs.getInstance(this).getLoggedUsername())
                && WalletManager.getState() == WalletManager.WalletState.INACTIVE){

            // pick the SCA or the legacy sync request screen
            Intent intentSync = new Intent(this, PostePayUtils.isWalletAccessAllowed(this, true) ? SyncWalletRichiestaActivitySCA.class : RichiestaSyncActivity.class);
            // The extra asks the sync screen to show its intro. Request code 473 is checked in
            // onActivityResult, which forwards a pending notification once that screen returns a
            // result that is not cancelled. The SCA screen is used when
            // PostePayUtils.isWalletAccessAllowed returns true.
            intentSync.putExtra("richiedi_sync_intro", true);
            startActivityForResult(intentSync, 473);
            // The first-login flag is cleared when the screen is started, not when its result
            // arrives. The sync screen is therefore offered only once per username, even if the
            // user backs out of it.
            AppPrefs.getInstance(MainActivity.this).setFirstTimeLoginFor(AppPrefs.getInstance(this).getLoggedUsername(), false);
            syncRequested = true;
        }

        // Swrve manager initialization
        SwrveManager.getInstance().init(PostePayApplication.getInstance(),
                AppTexts.codeFor(PostePayUtils.isReleaseBuild()),
                AppTexts.labelFor(PostePayUtils.isReleaseBuild()),
                false);

        // The username is sent only as an MD5 hash, and has_wallet_setup is the string form of
        // WalletManager.isAssociated(), for example "false" when no wallet is associated.
        Map<String, String> userMap = new HashMap<>();
        userMap.put("username", PostePayUtils.md5(AppPrefs.getInstance(MainActivity.this).getLoggedUsername()));
        userMap.put("login", "true");
        userMap.put("has_wallet_setup", WalletManager.isAssociated() ? "true" : "false");

        SwrveManager.getInstance().updateUser(this, userMap);
        SwrveManager.getInstance().sendEvent(this, "login.successful", null);

        // Registration during onCreate requires the manager to be enabled, API level 23 or higher,
        // and fine-location permission already granted. onResume registers again without any of
        // these checks.
        if (NeosuranceManager.getInstance().isEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            NeosuranceManager.getInstance().registerUser2(this, NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(MainActivity.this).getLoggedUsername()));
    }

    /**
     * Opens address book
     */
    private void pickContact(){
        // Picks from phone-number rows rather than whole contacts, so the returned URI points to a
        // row that has a NUMBER column. Request code 1603 is turned into an invitation SMS in
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1603);
    }

    @Override
    public void onBackPressed() {
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
            return;
        } else if ( getSupportFragmentManager().findFragmentById(R.id.container) != null &&
                getSupportFragmentManager().findFragmentById(R.id.container) instanceof BaseFragment) {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

            if ((fragment instanceof CardDetailFragment && fragment.isHidden()) || (fragment instanceof LandingPageFragment && !fragment.isHidden())) {
                SessionManager.getInstance().setSessionActive(false);
                closeActivity();
            }
        }

        // finish only schedules the close, so this step still runs after closeActivity. Popping
        // returns to the previous screen and moves the drawer highlight back to the cards item.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            drawerFragment.selectMyCards();
        }

        // popBackStack is asynchronous, so this check still sees the fragment that was showing
        // before the pop was requested.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof LandingPageFragment) {
            SessionManager.getInstance().setSessionActive(false);
            closeActivity();
        }

        // Registered on the first back press only. From then on, every back-stack change that
        // leaves the landing fragment in the container resets its send/receive state and reloads
        // its cards.
        if (!backStackListenerAdded) {
        backStackListenerAdded = true;
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment != null && fragment instanceof LandingPageFragment) {
                    ((LandingPageFragment) fragment).mSendReceive.reset();
                    ((LandingPageFragment) fragment).refreshCards();
                }
            }
        });
        }
    }

    private void closeActivity() {
        finish(); // finish activity
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are dropped here and never reach the container fragment either.
        if (resultCode == Activity.RESULT_CANCELED) return;

        if (requestCode == 473) {
            // start the notification center even when the result data is null
            if (getIntent() != null && (getIntent().getIntExtra("action_mb", -1) == 3 ||
                    getIntent().getIntExtra("action_mb", -1) == 1)){

                // When the launch intent carried action_mb 1 or 3, the notification center opens
                // with action_mb set to 3 and the launch notification payload copied over.
                Intent notificationIntent = new Intent(this, NotificationCenterActivity.class);
                notificationIntent.putExtra("action_mb", 3);
                notificationIntent.putExtra(NotificationData.class.getName(), getIntent().getSerializableExtra(NotificationData.class.getName()));
                startActivity(notificationIntent);
            }
            // The notification is removed from the launch intent after any sync result, so later
            // reads of getIntent() no longer find it.
            getIntent().removeExtra(NotificationData.class.getName());
        } else if (requestCode == 1603) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                // Queries the picked phone row and reads only the NUMBER of the first row. The
                // cursor is closed whether or not a row was found.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    PostePayUtils.sendSms(this, phoneNo, getString(R.string.sms_message));
                }
                if (cursor != null) cursor.close();
            }
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Configura la Toolbar dell'activity
     * @param showLeftMenuIcon   flag per mostrare anche l'icona di PostePay Extra nella Toolbar
     */
    public void configureToolbar(boolean showLeftMenuIcon) {

        // The flag is stored first so that a later setToolbarTitle reuses it. The left icon
        // toggles the drawer and the right icon opens assistance. The second right icon, which
        // opens the separate app, is added only when the flag is true.
        showMenuIcon = showLeftMenuIcon;
        getPosteToolbar()
                .setLeftIconAction(R.drawable.ic_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerFragment.toggleDrawer();
                    }
                }, R.string.acs_toolbar_menu);

        getPosteToolbar()
                .setRightIconAction(R.drawable.ic_question_help, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If the ASSISTENZA feature is disabled, an error dialog shows its message
                        // and the assistance screen is not started. A null entry lets the screen
                        // open.
                        Funzionalita funzionalitaAssistenza = CustomData.getFunzionalitaByType(CustomData.FunzionalitaType.ASSISTENZA);

                        if (funzionalitaAssistenza != null && !funzionalitaAssistenza.isAbilitata()) {
                            PosteDialogs.showErrorDialog(MainActivity.this, getString(R.string.attention), funzionalitaAssistenza.getMessaggio(), funzionalitaAssistenza.getMessaggio());
                            return;
                        }

                        Intent i = new Intent(MainActivity.this, AssistenzaActivity.class);
                        startActivity(i);
                    }
                }, R.string.acs_toolbar_help);

        if (showLeftMenuIcon) {
            getPosteToolbar().setRightSecondIconAction(R.drawable.ic_extra_ico, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openApp(MainActivity.this, getString(R.string.package_name_postepay_extra));
                }
            }, R.string.access_apri_postepaypiu);
        }
    }

    /**
     * Builds the default landing toolbar: all icons, plus a title made from an icon span with
     * empty text, whose description is the R.string.postepay string.
     */
    public void setupToolbar() {
        configureToolbar(true);
        SpannableStringBuilder postePay = PostePayUtils.buildIconSpannable(this, "", "", R.color.blue_poste, R.dimen.font_14_sp, false);
        getPosteToolbar().setTitleTextAndDescription(postePay, R.string.postepay);
    }

    /**
     * Toolbar for one card, without the second right icon. The title shows the pan after four
     * masked digits, so pan "1234" becomes " **** 1234", and the circuit logo appears beside it in
     * grey. circuit must not be null, since contentEquals is called on it; the result of its
     * comparison picks the icon variant passed to buildIconSpannable.
     */
    public void setCardToolbar(final String circuit, final String pan, String circuitLogo) {
        boolean isAmex = circuit.contentEquals("86");
        configureToolbar(false);
        SpannableStringBuilder postePay = PostePayUtils.buildIconSpannable(this, "", " **** " + pan, R.color.blue_poste, R.dimen.font_14_sp, isAmex);
        getPosteToolbar()
                .setSplitTitle(postePay, ContextCompat.getColor(this, R.color.TextGrey1), circuitLogo, ContextCompat.getColor(this, R.color.TextGrey1));
    }

    /**
     * Keeps the current showMenuIcon, so callers that cleared it get a toolbar without the second
     * right icon.
     */
    public void setToolbarTitle(String title) {
        configureToolbar(showMenuIcon);
        getPosteToolbar().setTitleText(title);
    }

    @Override
    protected void onResume() {
        // Each resume refreshes the cards when the landing screen is showing, and relaunches the
        // application when the card list is null or its size differs from the stored tab index
        // (for example, 3 cards against a tab index of 2). It then requests the unread count,
        // registers the insurance user again and attaches a new DeepLinkHandler.
        super.onResume();

        // refresh cards
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof LandingPageFragment)
            landingFragment.refreshCards();
        // IF CARDS OBJECT IS NULL
        if (PostePayApplication.getInstance().getCards() == null) PostePayApplication.getInstance().relaunch();
        else if (PostePayApplication.getInstance().getCards().size() != PostePayApplication.getInstance().getTabIndex()) {
            // IF CARD OBJECT'S NUMBER IS DIFFERENT FROM THE CARDS TABS' NUMBER
            PostePayApplication.getInstance().relaunch();
        }

        // A response counts only when the body exists, is valid and holds a returned object.
        // Failures are ignored, so the showcase badge keeps its last value.
        DataProvider.getInfoContext(this, new Callback<InfoContextResponse>() {
            @Override
            public void onResponse(Call<InfoContextResponse> call, Response<InfoContextResponse> response) {
                if (response.body() != null && response.body().getValid() && response.body().getReturnedObject() != null) {
                    int unreadCount = response.body().getReturnedObject().getUnreadMessageCount();
                    drawerFragment.setShowcaseBadge(unreadCount);
                }
            }

            @Override
            public void onFailure(Call<InfoContextResponse> call, Throwable t) {
            }
        });

        NeosuranceManager.getInstance().registerUser2(this, NeosuranceManager.getInstance().revealValue(AppPrefs.getInstance(MainActivity.this).getLoggedUsername()));
        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, null);
        deepLinkHandler.attach(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * Returns 0 for the standard toolbar and its shadow, and R.id.toolbar for the custom toolbar,
     * which every toolbar method in this activity reaches through getPosteToolbar.
     */
    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getPosteToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getToolbarShadowId() {
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        NotificationData notificationData = (NotificationData) intent.getSerializableExtra(NotificationData.class.getName());
        if (notificationData != null && notificationData.getTipoNotifica() != null){
            // The extra is removed before processing so that the same intent, when read again,
            // does not yield the notification a second time.
            intent.removeExtra(NotificationData.class.getName());
            // check account status
            if (SecureAccountHelper.checkAccountStatus(this) == 1) {
                DialogUtils.showDialogWithButton(this, getString(R.string.avviso),
                        getString(R.string.altri_certificati_wallet),
                        getString(R.string.ok), null);
            } else {
                // connect notifications select a card only when exactly one card has connect
                // enabled. Otherwise getConnectedCardAlias returns null, and that null is what
                // selectCard receives.
                if (notificationData.getTipoNotifica().contentEquals("connect")) {
                    if (landingFragment != null)
                        landingFragment.selectCard(getConnectedCardAlias(), 1);
                } else if (notificationData.getTipoNotifica() != null && notificationData.getTipoNotifica().equals("pfm") && !TextUtils.isEmpty(notificationData.getIdTransazione())){
                    // pfm notifications need a non-empty transaction id. They open
                    // NotificheDispositiveActivity with the whole payload under
                    // EXTRA_PFM_ID_NOTIFICA.
                    intent = new Intent(this, NotificheDispositiveActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("EXTRA_PFM_ID_NOTIFICA", notificationData);
                    intent.putExtras(extras);
                    startActivity(intent);
                } else if(intent != null && (notificationData.getTipoNotifica().contentEquals("SYNC_WALLET") || intent.getIntExtra("action_mb", -1) != -1)){
                    // Reached for SYNC_WALLET, or for any other type when action_mb is present.
                    // action_mb is copied as it is, -1 when absent, together with the payload.
                    Intent notificationIntent = new Intent(this, NotificationCenterActivity.class);
                    notificationIntent.putExtra("action_mb", intent.getIntExtra("action_mb", -1));
                    notificationIntent.putExtra(NotificationData.class.getName(), notificationData);
                    startActivity(notificationIntent);
                }
            }
            intent.removeExtra(NotificationData.class.getName());
        } else  if (intent != null && intent.getIntExtra("action_nsr", -1) == 0){
            startActivity(new Intent(this, InstantInsuranceActivity.class));
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(DeepLinkHandler.EXTRA_KEY)) && intent.getStringExtra(DeepLinkHandler.EXTRA_KEY).contentEquals(DeepLinkHandler.EXTRA_VALUE)) {
            onUnreadCountChanged(R.id.my_cards);
        }
    }

    /**
     * Counts the cards that have connect enabled and keeps the alias of the last one found. It
     * returns that alias only when the count is exactly 1: two enabled cards give null, and so do
     * none. The card list must not be null.
     */
    private String  getConnectedCardAlias(){
        int count = 0;
        String alias = null;
        for (int i = 0; i < PostePayApplication.getInstance().getCards().size(); i++)
            if (PostePayApplication.getInstance().getCards().get(i).isConnectEnabled()){
                count += 1;
                alias = PostePayApplication.getInstance().getCards().get(i).getAlias();
            }

        if (count == 1)
            return alias;
        else
            return null;
    }

    public void onUnreadCountChanged(int unreadCount) {

    }

    /**
     * Runs the same request and badge update as onResume, for callers that need the showcase badge
     * updated without a resume.
     */
    public void refreshUnreadCount(){
        DataProvider.getInfoContext(this, new Callback<InfoContextResponse>() {
            @Override
            public void onResponse(Call<InfoContextResponse> call, Response<InfoContextResponse> response) {
                if (response.body() != null && response.body().getValid() && response.body().getReturnedObject() != null) {
                    int unreadCount = response.body().getReturnedObject().getUnreadMessageCount();
                    drawerFragment.setShowcaseBadge(unreadCount);
                }
            }

            @Override
            public void onFailure(Call<InfoContextResponse> call, Throwable t) {
            }
        });
    }

    public boolean isSyncRequested() {
        return syncRequested;
    }
}
