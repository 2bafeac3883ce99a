/*
 * Tests the peer-to-peer screen opened with use case 3, starting each time after the app check
 * answer set in openP2P. The tests cover the send and request paths: a zero amount is refused,
 * back on a reopened screen finishes it, sending to an alias reaches the verify call, a request
 * checks the debtor's number before the server call, a failed number check ends the wait, and a
 * request split between two contacts gives each the full typed amount. submitRecipient imitates
 * the keyboard's action key on the recipient field.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.idle;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.open;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.reachesCall;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.type;

import android.Manifest;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ShadowDataProvider;
import sybevel.posteapp.apppostepay.model.Contact;
import sybevel.posteapp.apppostepay.model.appcheck.AppCheckResponse;
import sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.Beneficiario;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.apppostepay.utils.contacts.DeviceContacts;

@RunWith(RobolectricTestRunner.class)
public class PeerToPeerFragmentTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    /**
     * Opened fresh in openP2P for each test; tests that need a second screen open their own.
     */
    private DisposizioniActivity activity;

    @Before
    public void openP2P() {
        // The app check answer of the start, with no feature switched off.
        PostePayApplication.getInstance().setAppCheckResponse(new Gson().fromJson("{\"body\":{}}", AppCheckResponse.class));
        activity = open(3);
    }

    /**
     * The recipient is typed and then the field's editor action is fired, as the keyboard key
     * would do. The tests use IME_ACTION_SEARCH for an alias and IME_ACTION_DONE for phone
     * numbers, and idle lets the resulting work run.
     */
    private void submitRecipient(String recipient, int imeAction) {
        type(activity, R.id.et_send_to, recipient);
        ((EditText) activity.findViewById(R.id.et_send_to)).onEditorAction(imeAction);
        idle();
    }

    @Test
    public void zeroAmountIsRefused() {
        // No amount was typed, so the amount is zero and sending must be refused before any
        // recipient step.
        click(activity, R.id.bt_p2p_send);

        assertEquals(activity.getString(R.string.p2p_importo_zero), shown());
    }

    @Test
    public void backLeavesTheScreenOpenedAgain() {
        type(activity, R.id.et_amount, "10");
        click(activity, R.id.bt_p2p_send);
        // the first transfer is left at the recipient step and the screen is opened again
        DisposizioniActivity again = open(3);
        // Back is pressed on the newly opened screen while the first transfer is still waiting at
        // the recipient step, and that new screen must still finish.
        again.onBackPressed();
        idle();

        assertTrue(again.isFinishing());
    }

    @Test
    public void moneySentToAnAliasIsVerified() {
        type(activity, R.id.et_amount, "10");
        click(activity, R.id.bt_p2p_send);
        // the field's own hint is the only one: its box draws no label over it
        assertNull(((TextInputLayout) activity.findViewById(R.id.et_send_to).getParent().getParent()).getHint());
        submitRecipient("@mario", EditorInfo.IME_ACTION_SEARCH);
        // After the search action the typed alias is shown in the collapsed recipient line.
        assertEquals("@mario", ((TextView) activity.findViewById(R.id.tv_send_to_collapsed)).getText().toString());
        type(activity, R.id.et_casual, "Cena");

        reachesCall("DataProvider.verificaInvioPagamentoP2P", () -> click(activity, R.id.bt_causal_confirm));
    }

    @Test
    public void moneyRequestChecksTheDebtorNumber() {
        type(activity, R.id.et_amount, "10");
        click(activity, R.id.bt_p2p_receive);
        // The typed "10" is shown on the request button as 10,00 €.
        assertEquals("Richiedi 10,00 €", ((TextView) activity.findViewById(R.id.bt_confirm_payment)).getText().toString());

        submitRecipient("12345", EditorInfo.IME_ACTION_DONE);
        // A five-digit number is refused locally with numero_non_valido, without a server check.
        assertEquals(activity.getString(R.string.numero_non_valido), shown());

        // A ten-digit mobile number passes the local check and must reach
        // DataProvider.verificaNumeriP2P.
        reachesCall("DataProvider.verificaNumeriP2P", () -> submitRecipient("3331234567", EditorInfo.IME_ACTION_DONE));
    }

    @Test
    @Config(shadows = ShadowDataProvider.class)
    public void aNumberCheckThatCannotReachTheServerEndsTheWait() {
        type(activity, R.id.et_amount, "10");
        click(activity, R.id.bt_p2p_receive);
        submitRecipient("3331234567", EditorInfo.IME_ACTION_DONE);
        // An IOException delivered as the failure must end the wait and show non_postepay, the
        // same message as for a number without PostePay.
        ShadowDataProvider.handler.onFailure(null, new IOException("offline"));
        idle();

        assertEquals(activity.getString(R.string.non_postepay), shown());
    }

    @Test
    public void requestFromTwoContactsAsksEachForTheTypedAmount() {
        DeviceContacts.install();
        type(activity, R.id.et_amount, "10");
        click(activity, R.id.bt_p2p_receive);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // the numbers the backend verifies as PostePay users reach both pages
        Fragment p2p = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        List<Fragment> pages = p2p.getChildFragmentManager().getFragments();
        List<Contact> verified = Arrays.asList(new Contact("Anna", "3331234567", "1"), new Contact("Mario", "3398765432", "1"));
        ((ContactListFragment) pages.get(0)).displayContacts(verified);
        ((ContactPostepayListFragment) pages.get(1)).displayContacts(verified);
        idle();

        ListView all = (ListView) pages.get(0).getView().findViewById(R.id.swipe_target);
        all.measure(0, 0);
        // The list is laid out so its rows exist, then the second and fourth rows are picked as
        // the two debtors.
        all.layout(0, 0, 1080, 2000);
        all.getChildAt(1).performClick();
        all.getChildAt(3).performClick();
        // "Each" gives every debtor the full typed amount, so 10 € becomes 1000 cents for each of
        // the two and is not split into 500.
        click(activity, R.id.rb_each);
        click(activity, R.id.bt_send_to);

        assertEquals("10,00 € ciascuno", ((TextView) activity.findViewById(R.id.tv_amount_value_collapsed)).getText().toString());
        // The private "beneficiaries" list is read by reflection, because the fragment does not
        // expose the debtors it built.
        List<Beneficiario> debtors = ReflectionHelpers.getField(p2p, "beneficiaries");
        assertEquals(2, debtors.size());
        assertEquals(1000, debtors.get(0).getImporto());
        assertEquals(1000, debtors.get(1).getImporto());
    }
}
