/*
 * Runs five payment-wallet screens against state held in shared singletons: the application's card
 * list and wallet response, WalletManager's private static wallet and state fields reached by
 * reflection, and the session's SCA status. setUp saves each value and tearDown writes it back, so
 * one test's state does not carry into the next. Screens that fetch data when they start are
 * expected to throw IllegalArgumentException from their DataProvider call, and the stack trace
 * shows which request was reached.
 */
package sybevel.posteapp.apppostepay.ui.activity.masterpassBottone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.notifications.NotificationData;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.sia.Strumento;
import sybevel.posteapp.apppostepay.model.ws.sia.recupera.RecuperaRichiestaBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponseBody;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.apppostepay.ui.fragment.masterpassBottone.AggiungiIndirizzoMBFragment;
import sybevel.posteapp.apppostepay.utils.DialogUtils;
import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class MasterpassScreensTest {

    /**
     * Gson fills fields by reflection, so the JSON keys below must match the field names of the
     * model classes.
     */
    private final Gson gson = new Gson();
    private List<CartaPostePay> savedCards;
    private WalletResponseBody savedWalletResponse;
    /**
     * Held as Object because these private statics are only reached by reflection and only need to
     * be copied back.
     */
    private Object savedWallet;
    private Object savedState;
    private ScaUtils.STATUS savedStatus;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        savedCards = PostePayApplication.getInstance().getCards();
        savedWalletResponse = PostePayApplication.getInstance().getWalletResponse();
        savedWallet = walletField("wallet").get(null);
        savedState = walletField("state").get(null);
        savedStatus = SessionManager.getInstance().getScaStatus();
    }

    @After
    public void tearDown() throws Exception {
        // Writes the saved cards reference back through the private field, null included, so the
        // list is exactly as setUp found it.
        Field cards = PostePayApplication.class.getDeclaredField("cards");
        cards.setAccessible(true);
        cards.set(PostePayApplication.getInstance(), savedCards);
        SessionManager.getInstance().setScaStatus(savedStatus);
        PostePayApplication.getInstance().setWalletResponse(savedWalletResponse);
        walletField("wallet").set(null, savedWallet);
        walletField("state").set(null, savedState);
        // a screen stopped at its request leaves the static loading dialog up, which would mute the next one
        DialogUtils.hideLoading();
    }

    /**
     * Looks up a private static field of WalletManager and opens it for get and set with a null
     * receiver.
     */
    private static Field walletField(String name) throws NoSuchFieldException {
        Field f = WalletManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Builds a card of type "86" with balance 5000 whose masked PAN is the id followed by "34",
     * e.g. id 11 gives "1134". The values are pasted into the JSON unescaped, so alias and
     * nickname must not contain quotes.
     */
    private CartaPostePay card(String alias, long id, String nickname) {
        return gson.fromJson("{\"alias\":\"" + alias + "\",\"idStrumento\":" + id + ",\"nickname\":\"" + nickname
                + "\",\"tipologia\":\"86\",\"maskedPan\":\"" + id + "34\",\"circuito\":\"Mastercard\",\"saldo\":5000}", CartaPostePay.class);
    }

    @Test
    public void cardsScreenSplitsTheCardsAndReturnsTheOneItWasGiven() {
        // Three cards go into the application list, and only A1 and C3 appear in the wallet set
        // below.
        PostePayApplication.getInstance().setCards(new ArrayList<>(Arrays.asList(card("A1", 11, "Spesa"), card("B2", 22, "Viaggi"), card("C3", 33, "Regali"))));
        // the wallet holds A1 and C3: B2 is not enabled for payments
        PostePayApplication.getInstance().setWalletResponse(gson.fromJson(
                "{\"wallet\":{\"id\":\"7\",\"associato\":true,\"listaCarte\":[\"A1\",\"C3\"]}}", WalletResponseBody.class));
        // Called after both setters, with a throwaway FragmentActivity as its argument, so
        // WalletManager works from the cards and wallet just set.
        WalletManager.updateWalletState(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        // the extras the payment detail gives when its card is changed
        Intent start = new Intent().putExtra("id_strumento", 33L).putExtra("disabilita", false).putExtra("PULSANTEPOSTEPAY", true);
        GestioneCarteMBActivity activity = Robolectric.buildActivity(GestioneCarteMBActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The two cards in the wallet (A1, C3) fill the enabled list and B2 fills the other.
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_carte_attive_masterpass)).getAdapter().getCount());
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_carte_non_attive_masterpass)).getAdapter().getCount());

        // Confirming returns the card matched by id_strumento 33, which is C3, as a Strumento
        // under "carta_selezionata".
        activity.findViewById(R.id.bt_masterpass_carte_conferma).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Strumento chosen = (Strumento) shadowOf(activity).getResultIntent().getSerializableExtra("carta_selezionata");
        assertEquals("C3", chosen.getAlias());
        assertEquals(33L, chosen.getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentDetailShowsTheRequestItWasGiven() {
        // importo 1999 is shown as "19,99 €", and the only instrument, id 11, matches
        // idStrumentoDefault, so its nickName and PAN fill the card rows.
        RecuperaRichiestaBodyResponse request = gson.fromJson("{\"importo\":1999,\"esercente\":\"Negozio Rossi\",\"dataRichiesta\":\"05/01/2024\","
                + "\"idStrumentoDefault\":11,\"listaStrumenti\":[{\"id\":11,\"alias\":\"A1\",\"circuito\":\"Mastercard\",\"tipoCarta\":\"86\","
                + "\"pan\":\"1134\",\"nickName\":\"Spesa\",\"saldo\":5000}]}", RecuperaRichiestaBodyResponse.class);
        // Set before the screen starts; tearDown puts the saved status back.
        SessionManager.getInstance().setScaStatus(ScaUtils.STATUS.FULL);
        // the extras the notification centre gives once the request is fetched
        Intent start = new Intent().putExtra(NotificationData.class.getName(), new NotificationData("PULSANTEPOSTEPAY", "PULSANTEPOSTEPAY", "T1"))
                .putExtra("activities", request).putExtra("id_wallet", "7").putExtra("PULSANTEMASTERPASS", false);
        DetailMBActivity activity = Robolectric.buildActivity(DetailMBActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Negozio Rossi", text(activity, R.id.tv_masterpass_esercente));
        assertEquals("19,99 €", text(activity, R.id.tv_masterpass_importo));
        assertEquals("05/01/2024", text(activity, R.id.tv_masterpass_data_richiesta));
        assertEquals("Spesa", text(activity, R.id.tv_masterpass_carta_alias));
        // The PAN "1134" is shown behind four asterisks and a space.
        assertEquals("**** 1134", text(activity, R.id.tv_masterpass_pan_carta));
    }

    @Test
    public void billingAddressesScreenAsksForTheBillingAddresses() {
        // the extras the profile gives for the billing address
        Intent start = new Intent().putExtra(AggiungiIndirizzoMBFragment.KEY_FATTURAZIONE, true).putExtra(GestioneIndirizziMBActivity.tipoIndirizzo, 2);
        // Built but not yet set up, so the controller still holds the activity to read the title
        // after setup throws.
        ActivityController<GestioneIndirizziMBActivity> controller = Robolectric.buildActivity(GestioneIndirizziMBActivity.class, start);
        // The backend address is a hidden string that decodes to "": the request stops right there.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::setup);
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider.getIndirizziFatturazione"));
        // The title is already on screen when the request throws, so it is set before the fetch
        // starts.
        assertEquals(controller.get().getString(R.string.masterpass_indirizzi_fatt_title), text(controller.get(), R.id.masterpass_indirizzi_title));
    }

    @Test
    public void emailScreenAsksForTheWalletEmail() {
        ActivityController<AggiungiMailMBActivity> controller = Robolectric.buildActivity(AggiungiMailMBActivity.class);
        // Setup throws inside DataProvider.getEmailWallet, showing that the e-mail fetch starts
        // with the screen.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::setup);
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider.getEmailWallet"));
    }

    @Test
    public void tutorialClosesOnItsCloseButton() {
        // Needs no shared state: the close button alone must finish the screen.
        TutorialMBActivity activity = Robolectric.buildActivity(TutorialMBActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ib_close).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
