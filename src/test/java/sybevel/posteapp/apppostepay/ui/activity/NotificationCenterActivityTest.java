package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.ui.activity.p2p.ConfirmTransactionActivity;
import sybevel.posteapp.postelibrary.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterActivityTest {

    @After
    public void endSession() {
        SessionManager.getInstance().setSessionActive(false);
    }

    // as the push service and MainActivity open it
    private static Intent push(String tipo, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class)
                .putExtra("action_mb", -1).putExtra("action_nsr", -1)
                .putExtra(NotificationData.class.getName(), new NotificationData(tipo, tipo, id));
    }

    private static NotificationCenterActivity open(Intent intent) {
        NotificationCenterActivity activity = Robolectric.buildActivity(NotificationCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // the device registration stops at the hidden backend address; the screen routes the intent
    // again when the terms it asks to accept come back accepted (request 9000)
    private static Intent route(Intent intent) {
        NotificationCenterActivity activity = open(intent);
        activity.onActivityResult(9000, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static NotificationData data(Intent started) {
        return (NotificationData) started.getSerializableExtra(NotificationData.class.getName());
    }

    @Test
    public void explore() {
        NotificationCenterActivity activity = open(push("connect", null));
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog() + " finishing=" + activity.isFinishing() + " started=" + shadowOf(activity).getNextStartedActivity());
        if (ShadowDialog.getLatestDialog() != null) {
            android.view.View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            MainActivityTest.class.getName();
            dump(d);
        }
    }

    static void dump(android.view.View v) {
        if (v instanceof android.widget.TextView) System.out.println("  T '" + ((android.widget.TextView) v).getText() + "'");
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void eachLocallyRoutedNotificationStartsItsScreen() {
        Intent connect = route(push("connect", null));
        assertEquals(MainActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("connect", connect.getStringExtra("tipo_notifica"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, connect.getFlags());

        Intent pfm = route(push("pfm", "PFM-7"));
        assertEquals(SplashActivity.class.getName(), pfm.getComponent().getClassName());
        assertEquals("pfm", pfm.getStringExtra("pfm"));
        assertEquals("PFM-7", data(pfm).getIdTransazione());

        Intent cofLoggedOut = route(push("RicaricaCOF", "ORD-1"));
        assertEquals(SplashActivity.class.getName(), cofLoggedOut.getComponent().getClassName());
        assertEquals(3, cofLoggedOut.getIntExtra("action_mb", -1));
        assertEquals("ORD-1", data(cofLoggedOut).getIdTransazione());

        SessionManager.getInstance().setSessionActive(true);
        Intent cofDone = route(new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class)
                .putExtra("tipoNotifica", "RicaricaCOF"));
        assertEquals(ConfirmTransactionActivity.class.getName(), cofDone.getComponent().getClassName());
        assertEquals(1, cofDone.getIntExtra("success", -1));

        // the browser's button link on a device not yet registered
        Intent button = route(new Intent(RuntimeEnvironment.getApplication(), NotificationCenterActivity.class)
                .putExtra("tipoNotifica", "PULSANTEPOSTEPAY").putExtra("idTransazione", "TX-9"));
        assertEquals(SplashActivity.class.getName(), button.getComponent().getClassName());
        assertEquals(3, button.getIntExtra("action_mb", -1));
        assertEquals("PULSANTEPOSTEPAY2", data(button).getTipoNotifica());
        assertEquals("TX-9", data(button).getIdTransazione());
    }
}
