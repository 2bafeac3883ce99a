/*
 * Checks that the payment-instrument picker returns the tapped card: with the SCA status set to
 * FULL and the own-card top-up use case, tapping the first row ends the screen with RESULT_OK and
 * that card. The PaymentSession rule and its idle() set up the shared payment state, and the SCA
 * status saved when the test object is built is restored after each test.
 */
package sybevel.posteapp.apppostepay.ui.activity.bollettino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.idle;
import static sybevel.posteapp.apppostepay.RowTaps.tap;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class StrumentoPagamentoActivityTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    private final ScaUtils.STATUS savedStatus = SessionManager.getInstance().getScaStatus();

    @After
    public void restoreStatus() {
        SessionManager.getInstance().setScaStatus(savedStatus);
    }

    @Test
    public void theTappedCardIsReturned() {
        // The test sets the FULL status itself rather than relying on whatever an earlier test
        // left in the shared session.
        SessionManager.getInstance().setScaStatus(ScaUtils.STATUS.FULL);
        // as the own-card top-up starts it to choose the card to top up
        StrumentoPagamentoActivity activity = Robolectric.buildActivity(StrumentoPagamentoActivity.class,
                new Intent().putExtra("ONBOARDINGUSECASE", 16)).setup().get();
        idle();

        // Tapping the first laid-out child of the list picks the first card the screen shows.
        tap(((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen card comes back as a serializable CartaPostePay under "strumento_pagamento",
        // and A1 is the alias of the first listed card.
        assertEquals("A1", ((CartaPostePay) shadowOf(activity).getResultIntent().getSerializableExtra("strumento_pagamento")).getAlias());
    }
}
