/*
 * Drives the transfer summary screen inside a payment activity opened through the shared
 * PaymentSession rule. Each test builds a transfer response, places the summary fragment in the
 * container through showSummary, and checks what the screen shows. The first test checks the total
 * on the pay button and that pressing it starts the PosteID entry activity for a result. The
 * second checks that a response with no fee still shows its amount.
 */
package sybevel.posteapp.apppostepay.ui.fragment.wu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.idle;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.open;

import android.os.Bundle;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.wu.RetrieveTransactionDataBodyResponse;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;
import sybevel.posteapp.postelibrary.utils.MoneyFormatter;

@RunWith(RobolectricTestRunner.class)
public class WURiepilogoFragmentTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    @Test
    public void thePayControlShowsTheTotalAndAsksForThePosteId() {
        DisposizioniActivity activity = open(7);
        RetrieveTransactionDataBodyResponse data = new RetrieveTransactionDataBodyResponse();
        data.amountSender = "5000";
        data.feeSender = "300";
        data.currencySender = "EUR";
        data.exchangeRate = "115";
        showSummary(activity, data);

        TextView pay = activity.findViewById(R.id.bt_continua);
        // The expected label holds the sum of amountSender and feeSender, 5000 + 300 = 5300, as
        // 53,00, so both values are read in hundredths and the exchange rate plays no part in the
        // total.
        assertEquals(activity.getString(R.string.ricarica_telefonica_confirm_format, "53,00"), pay.getText().toString());
        click(activity, R.id.bt_continua);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InsertPosteIdActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits are compared because a request started from a support fragment
        // keeps its own request code there, and the bits above identify the fragment.
        assertEquals(402, started.requestCode & 0xffff);
    }

    @Test
    public void aTransferWithoutAFeeStillShowsItsSummary() {
        DisposizioniActivity activity = open(7);
        RetrieveTransactionDataBodyResponse data = new RetrieveTransactionDataBodyResponse();
        data.amountSender = "5000";
        // feeSender stays null here, so this passes only if the summary handles a missing fee
        // without failing.
        data.currencySender = "EUR";
        data.exchangeRate = "115";
        showSummary(activity, data);

        TextView amount = activity.findViewById(R.id.tv_importo);
        assertEquals(MoneyFormatter.formatPrefixedAmount(activity, "EUR", 5000), amount.getText().toString());
    }

    /** Opens the summary with the transfer data and the arguments the web step passes on (WUWebFragment.onRetrieveResponse). */
    private static void showSummary(DisposizioniActivity activity, RetrieveTransactionDataBodyResponse data) {
        Bundle args = new Bundle();
        args.putString("Alias", "A1");
        args.putSerializable(WURiepilogoFragment.Companion.getResponseKey(), data);
        WURiepilogoFragment summary = new WURiepilogoFragment();
        summary.setArguments(args);
        // The summary replaces whatever the container holds, keyed by its class name, just as the
        // web step would show it.
        FragmentNavigator.replaceFragmentAnimated(activity, R.id.container, WURiepilogoFragment.class.getName(), summary, false);
        // Runs the work queued by the replacement so the summary's views exist before the test
        // looks them up.
        idle();
    }
}
