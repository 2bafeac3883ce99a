/*
 * Opens the notification-routing screen with intents shaped like push messages, merchant requests
 * and browser links, and checks which screen each one starts and with which extras. Routing runs
 * after the device-registration step. route() replays the accepted-terms result (request 9000),
 * which makes the activity route the intent again. A test can change whether it counts as logged
 * in through the session flag and the session cookie, and noSession resets both around every test.
 * A last test swaps in ShadowDataProvider and feeds the top-up request a reply by hand.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.HttpCookie;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.header.Header;
import sybevel.posteapp.apppostepay.model.ws.ricariche.postepay.RicaricaPostePayResponse;
import sybevel.posteapp.apppostepay.pfmLite.notifiche.NotificheDispositiveActivity;
import sybevel.posteapp.apppostepay.restclient.PosteCookieManager;
import sybevel.posteapp.apppostepay.ui.activity.onboarding.LoginActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.postelibrary.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterActivityTest {

    @Before
    @After
    public void noSession() {
        SessionManager.getInstance().setSessionActive(false);
        PosteCookieManager.totalClear();
    }

    // as the push service and MainActivity open it
    private static Intent push(String tipo, String id) {
        // action_mb and action_nsr start at -1, so an assertion that reads 3 later proves the
        // routing wrote that value.
        return new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class)
                .putExtra("action_mb", -1).putExtra("action_nsr", -1)
                .putExtra(NotificationData.class.getName(), new NotificationData(tipo, tipo, id));
    }

    private static NotificationCenterActivity open(Intent intent) {
        // setup() drives the activity to resumed, and the idle lets its posted registration work
        // run.
        NotificationCenterActivity activity = Robolectric.buildActivity(NotificationCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the device registration stops at the hidden backend address; the screen routes the intent
    // again when the terms it asks to accept come back accepted (request 9000)
    private static Intent route(Intent intent) {
        NotificationCenterActivity activity = open(intent);
        // Request 9000 with RESULT_OK stands for the terms screen returning accepted, which makes
        // the activity route the intent.
        activity.onActivityResult(9000, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static NotificationData data(Intent started) {
        // Routed intents carry the notification under the class name as key, the same key push()
        // uses.
        return (NotificationData) started.getSerializableExtra(NotificationData.class.getName());
    }

    @Test
    public void whenTheDeviceCannotRegisterItSaysSoAndCloses() {
        // Running the registration task on the calling thread means its failure dialog is already
        // showing when open() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the registration task, at once
        NotificationCenterActivity activity = open(push("connect", null));
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_connection_problem), error.getContentView().getText().toString());
        // Before the dialog is dismissed no screen has been started, so a failed registration
        // routes nowhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
        error.getActionButton(DialogAction.POSITIVE).performClick();
        // Only the positive button closes the screen; the activity does not finish on its own when
        // the error appears.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLocallyRoutedNotificationStartsItsScreen() throws InterruptedException {
        Intent connect = route(push("connect", null));
        assertEquals(MainActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("connect", connect.getStringExtra("tipo_notifica"));
        // The flags are compared exactly, so MainActivity starts as a fresh task and no other flag
        // is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, connect.getFlags());

        Intent pfm = route(push("pfm", "PFM-7"));
        // With no session, a pfm notification goes through the splash, keeping its type in the
        // "pfm" extra and its id in the NotificationData.
        assertEquals(SplashActivity.class.getName(), pfm.getComponent().getClassName());
        assertEquals("pfm", pfm.getStringExtra("pfm"));
        assertEquals("PFM-7", data(pfm).getIdTransazione());
        // the splash, once its registration has failed at the hidden address, takes a returning user to the login
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setFirstTimeLogin(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, pfm).setup().get();
        Intent afterSplash = null;
        // The splash works off the main thread, so the loop polls up to 200 times at 50 ms each,
        // about 10 seconds, until an intent is started. If nothing starts, afterSplash stays null
        // and the next line fails.
        for (int i = 0; i < 200 && afterSplash == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            afterSplash = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), afterSplash.getComponent().getClassName());
        // The id survives the splash, so the login screen receives the notification that started
        // the chain.
        assertEquals("PFM-7", data(afterSplash).getIdTransazione());

        // A session cookie is enough for pfm routing to treat the user as logged in and open the
        // notification detail directly.
        PosteCookieManager.setCookies(Collections.singletonList(new HttpCookie("SMSESSION", "s1")));
        Intent pfmLoggedIn = route(push("pfm", "PFM-8"));
        assertEquals(NotificheDispositiveActivity.class.getName(), pfmLoggedIn.getComponent().getClassName());
        assertEquals("PFM-8", ((NotificationData) pfmLoggedIn.getSerializableExtra("EXTRA_PFM_ID_NOTIFICA")).getIdTransazione());

        // The cookie is still set here, yet a top-up without an active session still goes to the
        // splash, with action_mb changed from -1 to 3.
        Intent cofLoggedOut = route(push("RicaricaCOF", "ORD-1"));
        assertEquals(SplashActivity.class.getName(), cofLoggedOut.getComponent().getClassName());
        assertEquals(3, cofLoggedOut.getIntExtra("action_mb", -1));
        assertEquals("ORD-1", data(cofLoggedOut).getIdTransazione());

        SessionManager.getInstance().setSessionActive(true);
        // With the session flag active, a bare "tipoNotifica" extra with no NotificationData leads
        // straight to the confirmation, with success set to 1.
        Intent cofDone = route(new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class)
                .putExtra("tipoNotifica", "RicaricaCOF"));
        assertEquals(ConfirmTransactionActivity.class.getName(), cofDone.getComponent().getClassName());
        assertEquals(1, cofDone.getIntExtra("success", -1));

        // a merchant app's payment request and the browser's button link, on a device not yet registered
        Intent merchant = route(new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class)
                .putExtra("transactionId", "M-5"));
        assertEquals(SplashActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals(3, merchant.getIntExtra("action_mb", -1));
        assertEquals("PAGAMENTO_MERCHANT", data(merchant).getTipoNotifica());
        assertEquals("M-5", data(merchant).getIdTransazione());

        Intent button = route(new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class)
                .putExtra("tipoNotifica", "PULSANTEPOSTEPAY").putExtra("idTransazione", "TX-9"));
        assertEquals(SplashActivity.class.getName(), button.getComponent().getClassName());
        assertEquals(3, button.getIntExtra("action_mb", -1));
        // The button link's type is not passed on as it came: PULSANTEPOSTEPAY is forwarded as
        // PULSANTEPOSTEPAY2.
        assertEquals("PULSANTEPOSTEPAY2", data(button).getTipoNotifica());
        assertEquals("TX-9", data(button).getIdTransazione());
    }

    @Test
    @Config(shadows = ShadowDataProvider.class)
    @SuppressWarnings("unchecked")
    public void aCompletedTopUpAnsweredWithoutDetailsStillShowsItsConfirmation() {
        NotificationCenterActivity activity = open(push("RicaricaCOF", "ORD-1"));
        // loadRicaricaCof is private, so it is called by reflection; the shadowed data provider
        // keeps the callback in ShadowDataProvider.handler instead of sending a request.
        ReflectionHelpers.callInstanceMethod(activity, "loadRicaricaCof", ReflectionHelpers.ClassParameter.from(String.class, "ORD-1"));
        Header header = new Header();
        header.setStatus("COMPLETED");
        header.setCommandResult("0");
        RicaricaPostePayResponse done = new RicaricaPostePayResponse();
        done.setHeaderResponse(header);
        // The reply is a success that carries only a header with status COMPLETED and command
        // result "0", and no top-up details.
        ShadowDataProvider.handler.onResponse(null, Response.success(done));

        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmTransactionActivity.class.getName(), confirm.getComponent().getClassName());
        // Even with a COMPLETED header, this reply opens the confirmation with success 0 and asks
        // the user to check the transaction list.
        assertEquals(0, confirm.getIntExtra("success", -1));
        assertEquals("Verifica lo stato della transazione in Bacheca", confirm.getStringExtra("message"));
    }
}
