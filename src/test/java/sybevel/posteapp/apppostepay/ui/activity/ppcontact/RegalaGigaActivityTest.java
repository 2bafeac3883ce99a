/*
 * Checks the Giga gift screen for a SIM whose plan reports zero monthly Giga. After proceeding,
 * the recipient returned by the started picker must fill the recipient field. Connect state comes
 * from SimConnectActivitiesTest.connectSession, and the ConnectManager singleton is reset after
 * each test.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;

@RunWith(RobolectricTestRunner.class)
public class RegalaGigaActivityTest {

    /** Signed in with an associated wallet holding card A1. */
    @Rule
    public PaymentSession session = new PaymentSession();

    @After
    public void tearDown() {
        // ConnectManager is reached through a static getInstance, so resetting it keeps the
        // injected dashboard from leaking into later tests.
        ConnectManager.getInstance().resetInstance();
    }

    @Test
    public void summaryOfAGiftFromASimWithNoMonthlyGigaIsShown() throws Exception {
        // Fills the manager with 6 remaining Giga before the monthly figure is overridden.
        SimConnectActivitiesTest.connectSession("6");
        // the dashboard of a SIM whose plan gives no monthly Giga (its Giga were bought)
        Field monthly = ConnectManager.ConnectInfo.class.getDeclaredField("gbMonthly");
        monthly.setAccessible(true);
        monthly.setFloat(ConnectManager.getInstance().getConnectInfo(), 0f);
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        RegalaGigaActivity activity = Robolectric.buildActivity(RegalaGigaActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_procedi).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picker's result is fed back as an OK result carrying a name and a number extra, just
        // as the picked contact would arrive.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent().putExtra("extra_name_destinatario", "Mario").putExtra("extra_number_destinatario", "3339876543");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mario", ((TextView) activity.findViewById(R.id.et_destinatario)).getText().toString());
    }
}
