/*
 * Exercises the Connect SIM screens (SIM page, details, gift, purchase and recipient choice)
 * against a ConnectManager filled by connectSession rather than by network replies. connectSession
 * builds a dashboard and a three-product catalogue and injects them by reflection into private
 * fields. setUp runs it with 6 remaining Giga, and tearDown resets the singleton. Each test starts
 * an activity with card alias A1, idles the main looper and checks shown text, the next started
 * intent or the returned result. One test swaps DataProvider for a shadow whose catalogue call
 * fails.
 */
package sybevel.posteapp.apppostepay.ui.activity.ppcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.connect.BalanceInfo;
import sybevel.posteapp.apppostepay.model.ws.connect.CatalogoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectBodyResponse;
import sybevel.posteapp.apppostepay.model.ws.connect.CruscottoConnectRequest;
import sybevel.posteapp.apppostepay.model.ws.connect.PPConnectBonusAggregate;
import sybevel.posteapp.apppostepay.restclient.DataProvider;
import sybevel.posteapp.apppostepay.session.ConnectManager;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.apppostepay.utils.contacts.Contact2;
import sybevel.posteapp.apppostepay.utils.contacts.DeviceContacts;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;

@RunWith(RobolectricTestRunner.class)
public class SimConnectActivitiesTest {

    /** Signed in with an associated wallet holding card A1. */
    @Rule
    public PaymentSession session = new PaymentSession();

    /** Fills ConnectManager as a dashboard and a catalogue response of the Connect service would. */
    static void connectSession(String remainingGiga) throws Exception {
        // The reset comes first so that a second call within a test, such as the 0.5 Giga case,
        // does not mix with state left by setUp's call.
        ConnectManager.getInstance().resetInstance();
        ConnectManager manager = ConnectManager.getInstance();
        CruscottoConnectBodyResponse dashboard = new CruscottoConnectBodyResponse();
        dashboard.setMsisdn("3331234567");
        BalanceInfo balance = new BalanceInfo();
        balance.setTotalAmount("12,50 €");
        dashboard.setBalanceInfo(balance);
        PPConnectBonusAggregate giga = new PPConnectBonusAggregate();
        // The plan is 10 GB with 4 used. Only the remaining figure varies between tests: 6 by
        // default, or 0.5 to make a 1 Giga gift larger than what is left.
        giga.setGbPiano("10");
        giga.setTotGbMensili("10");
        giga.setGbUtilizzati("4");
        giga.setTotgbResidui(remainingGiga);
        giga.setDataRinnovoPiano("31/12/2026");
        dashboard.setPPConnectBonusAggregate(giga);
        // ConnectInfo's constructor is not public and takes the owning ConnectManager as its first
        // argument, hence the explicit parameter list and setAccessible.
        Constructor<ConnectManager.ConnectInfo> info = ConnectManager.ConnectInfo.class
                .getDeclaredConstructor(ConnectManager.class, CruscottoConnectBodyResponse.class);
        info.setAccessible(true);
        set(manager, "connectInfo", info.newInstance(manager, dashboard));

        // The catalogue holds a Giga offer of 2 GB for 5, a credit offer and a zero-price g2g item
        // of 1 Giga. The purchase test later reads the 2 GB, and the gift tests show 1 GB.
        CatalogoConnectBodyResponse offers = new Gson().fromJson("{\"success\":true,\"listOfProduct\":["
                + "{\"productId\":\"4340\",\"productName\":\"Giga\",\"price\":\"5\",\"giga\":\"2\"},"
                + "{\"productId\":\"4342\",\"productName\":\"Credit\",\"price\":\"3\",\"credit\":\"100\"},"
                + "{\"productId\":\"9\",\"productName\":\"g2g\",\"price\":\"0\",\"giga\":\"1\"}]}",
                CatalogoConnectBodyResponse.class);
        // ProductCatalog follows the same pattern as ConnectInfo: a non-public constructor that
        // takes the owning manager first.
        Constructor<ConnectManager.ProductCatalog> catalog = ConnectManager.ProductCatalog.class
                .getDeclaredConstructor(ConnectManager.class, CatalogoConnectBodyResponse.class);
        catalog.setAccessible(true);
        set(manager, "catalog", catalog.newInstance(manager, offers));
    }

    /**
     * Writes a private field by name. getDeclaredField looks only at the target's own class, so
     * the field must be declared on ConnectManager itself, not on a superclass.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Before
    public void setUp() throws Exception {
        connectSession("6");
    }

    @After
    public void tearDown() {
        ConnectManager.getInstance().resetInstance();
    }

    /**
     * Casts the view to TextView, so it throws ClassCastException if the id names any other kind
     * of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void simConnectShowsItsNumberAndBalanceAndOpensTheDetails() {
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        SimConnectActivity activity = Robolectric.buildActivity(SimConnectActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The number label is the sim_connect string followed by the last three digits of the
        // MSISDN, here " 567".
        assertEquals(activity.getString(R.string.sim_connect) + " 567", text(activity, R.id.tv_sim_numero));
        assertEquals("12,50 €", text(activity, R.id.tv_sim_balance));
        RecyclerView cards = activity.findViewById(R.id.rv_cards);
        // Three cards are expected. Position 0 is the Giga card whose actions are checked below.
        assertEquals(3, cards.getAdapter().getItemCount());

        // Measuring and laying out by hand makes the RecyclerView bind its view holders; until
        // then findViewHolderForAdapterPosition has nothing to return.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 4000);
        View giga = cards.findViewHolderForAdapterPosition(0).itemView;
        for (int action : new int[] {R.id.tv_dettagli, R.id.btn_acquista, R.id.btn_regala}) {
            // Each of the three actions on the Giga card must carry a non-empty label.
            assertNotEquals("", ((TextView) giga.findViewById(action)).getText().toString());
        }
        // The details link must open DettagliActivity and pass the card alias along.
        giga.findViewById(R.id.tv_dettagli).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DettagliActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("extra_alias_carta"));
    }

    @Test
    public void detailsShowTheGigaOfTheSim() {
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        DettagliActivity activity = Robolectric.buildActivity(DettagliActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String shown = text(activity, R.id.tv_desc);
        // The description must mention the plan's 10 GB, the 4 GB used and the 6 GB left, all
        // taken from connectSession's figures.
        assertTrue(shown, shown.contains("10 GB") && shown.contains("4 GB") && shown.contains("6 GB"));
    }

    @Test
    public void giftingGigaPicksTheRecipientAndShowsTheSummary() {
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        RegalaGigaActivity activity = Robolectric.buildActivity(RegalaGigaActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.container).findViewById(R.id.tv_title);
        // The title inside the container is the regala_giga1 string formatted with "1 Giga".
        assertEquals(activity.getString(R.string.regala_giga1, "1 Giga"), title.getText().toString());
        // the sentence reads with what the fragment passes: the SIM's Giga, the gift, what is left
        assertEquals("Hai 6 Giga: regalandone 1 Giga ti resteranno 5 Giga", text(activity, R.id.tv_text2));

        // Procedi starts the recipient picker for the same card, and its result is then fed back.
        activity.findViewById(R.id.btn_procedi).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelezionaDestinatarioActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("A1", pick.getStringExtra("extra_alias_carta"));
        Intent picked = new Intent().putExtra("extra_name_destinatario", "Mario").putExtra("extra_number_destinatario", "3339876543");
        // receiveResult delivers the picked contact to the activity as the picker's OK result for
        // the pick intent, so the recipient field fills in.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mario", text(activity, R.id.et_destinatario));
        assertEquals("1 GB", text(activity, R.id.et_giga));
    }

    @Test
    public void giftBiggerThanTheRemainingGigaIsRefusedAndOffersToBuyMore() throws Exception {
        // Refills the manager with 0.5 remaining Giga. That is less than the 1 Giga gift, so the
        // screen shows the insufficient-Giga text and turns its button into a buy action.
        connectSession("0.5");
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        RegalaGigaActivity activity = Robolectric.buildActivity(RegalaGigaActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.regala_giga2_ins), text(activity, R.id.tv_text1));
        assertEquals(activity.getString(R.string.regala_giga_btn_acquista), text(activity, R.id.btn_procedi));

        activity.findViewById(R.id.btn_procedi).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisposizioniActivity.class.getName(), next.getComponent().getClassName());
        // 21 is the value expected for ONBOARDINGUSECASE. The -1 default makes a missing extra
        // fail the check instead of passing as 0.
        assertEquals(21, next.getIntExtra("ONBOARDINGUSECASE", -1));
        assertEquals("A1", next.getStringExtra("alias"));
    }

    @Test
    public void buyingGigaShowsTheOfferAndAsksForThePosteId() {
        // extra_crediti is false here. The screen is expected to show the 2 GB offer, the
        // dashboard's renewal date and a pay-with text ending in 1234, and sending must ask for
        // the PosteID under the "Acquista Giga" title.
        Intent start = new Intent().putExtra("extra_crediti", false).putExtra("extra_alias_carta", "A1");
        AcquistaActivity activity = Robolectric.buildActivity(AcquistaActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2 GB", text(activity, R.id.et_cifra_giga));
        assertEquals("31/12/2026", text(activity, R.id.et_scadenza));
        assertTrue(text(activity, R.id.et_paga_con).endsWith("1234"));
        activity.findViewById(R.id.btn_invia).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsertPosteIdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Acquista Giga", next.getStringExtra("title"));
    }

    /** The Connect service gives a token, then answers the catalogue with an HTTP error and no body. */
    @Implements(DataProvider.class)
    public static class ShadowCatalogueError {
        /**
         * Answers the token request at once with a "jwt" body, so the flow goes on to the
         * catalogue request. The Call argument is null because the code under test is not expected
         * to read it.
         */
        @Implementation
        protected static void getAuthJWT(Context context, String header, Callback callback) {
            callback.onResponse(null, Response.success(ResponseBody.create(null, "jwt")));
        }

        /**
         * Fails the catalogue request with status 500 and an empty body, so the Connect error path
         * runs.
         */
        @Implementation
        protected static void chiamataTagliConnect(Context context, CruscottoConnectRequest request, Callback callback) {
            callback.onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        }
    }

    @Test
    @Config(shadows = ShadowCatalogueError.class)
    public void aCatalogueErrorBeforeGiftingShowsTheConnectionError() {
        // the wallet was just read: the gift goes straight to the catalogue
        ActionThrottle.recordScreen(ActionThrottle.ScreenKey.REC_WALLET);
        // REC_WALLET was recorded just above, so this SIM page opens as if the wallet had just
        // been read.
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        SimConnectActivity activity = Robolectric.buildActivity(SimConnectActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = activity.findViewById(R.id.rv_cards);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 4000);

        // The try/finally clears the REC_WALLET mark even if the click throws, so the recorded
        // screen cannot affect other tests.
        try {
            cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_regala).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ActionThrottle.clearScreen(ActionThrottle.ScreenKey.REC_WALLET);
        }

        // PaymentSession.shown() must return the connection-problem string after the failed
        // catalogue reply.
        assertEquals(activity.getString(R.string.message_connection_problem), PaymentSession.shown());
    }

    /**
     * Stores two contacts in ConnectManager, only the first marked selected. Those flags are the
     * one thing that separates an accepted recipient from a refused one in these tests.
     */
    private static void contacts() {
        Contact2 connected = new Contact2(1, "Mario", "3339876543", null);
        connected.setSelected(true);
        Contact2 other = new Contact2(2, "Luca", "3331112222", null);
        ConnectManager.getInstance().setContacts(new ArrayList<>(Arrays.asList(connected, other)));
    }

    /**
     * The first child of the vp_send_to pager holds the list of all contacts. The list is laid out
     * by hand so that its rows exist to be clicked.
     */
    private static ListView allContacts(SelezionaDestinatarioActivity activity) {
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.vp_send_to))
                .getChildAt(0).findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void recipientIsPickedAmongConnectContactsAndReturned() {
        contacts();
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        SelezionaDestinatarioActivity activity = Robolectric.buildActivity(SelezionaDestinatarioActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The gift size shown on the picker is 1 GB.
        assertEquals("1 GB", text(activity, R.id.et_giga));

        ListView list = allContacts(activity);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the selected contact. Clicking it and then bt_send_to finishes the screen with
        // that contact's name and number as the result.
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.bt_send_to).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Mario", shadowOf(activity).getResultIntent().getStringExtra("extra_name_destinatario"));
        assertEquals("3339876543", shadowOf(activity).getResultIntent().getStringExtra("extra_number_destinatario"));
    }

    @Test
    public void aContactWithoutConnectIsRefused() {
        contacts();
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");
        SelezionaDestinatarioActivity activity = Robolectric.buildActivity(SelezionaDestinatarioActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is the contact not marked selected. The click shows the invita_connect message and
        // keeps the send button hidden.
        allContacts(activity).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.invita_connect), PaymentSession.shown());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_send_to).getVisibility());
    }

    @Test
    public void recipientListIsReadFromTheDeviceBeforeTheConnectCheck() {
        // The device contact source is installed and READ_CONTACTS is granted, so setup can read
        // the contacts into ConnectManager before the flow reaches getAuthJWT.
        DeviceContacts.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent start = new Intent().putExtra("extra_alias_carta", "A1");

        PaymentSession.reachesCall("DataProvider.getAuthJWT", () -> Robolectric.buildActivity(SelezionaDestinatarioActivity.class, start).setup());

        List<Contact2> read = ConnectManager.getInstance().getContacts();
        // Exactly two contacts must be stored, with their numbers and name in the order and values
        // asserted below.
        assertEquals(2, read.size());
        assertEquals("3331234567", read.get(0).getNumber());
        assertEquals("Mario", read.get(1).getName());
        assertEquals("3398765432", read.get(1).getNumber());
    }
}
