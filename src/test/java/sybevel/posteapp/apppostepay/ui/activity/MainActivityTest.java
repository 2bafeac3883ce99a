/*
 * Drives the main screen after a simulated login, checking the wallet carousel, the selected
 * card's balance and movement rows, and the links in the side drawer. The @Before method fills
 * shared preferences and application state and records a wallet load. start() creates the activity
 * and waits out the delayed attachment of the landing page. Backend requests made in this
 * environment surface as IllegalArgumentException from the looper, and idleCountingBackendCalls
 * counts them. The @After method clears the recorded load, because ActionThrottle is reached
 * statically and its state outlives a single test.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import sybevel.posteapp.apppostepay.AppPrefs;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.SaldoListaBodyResponse;
import sybevel.posteapp.apppostepay.ui.activity.sconti.ExtraScontiActivity;
import sybevel.posteapp.apppostepay.ui.fragment.landing.LandingPageFragment;
import sybevel.posteapp.apppostepay.ui.fragment.landing.WalletCardState;
import sybevel.posteapp.apppostepay.utils.postepay.ActionThrottle;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One Gson instance builds the cards and balance responses from JSON, so each fixture reads
     * like a backend payload.
     */
    private final Gson gson = new Gson();

    /**
     * Reads the visible text of a TextView found under root; the cast fails if the id is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Before
    public void loggedInWithTwoCards() {
        // what the login leaves behind: the user, the card list with its tab count, a wallet just loaded
        PostePayApplication app = PostePayApplication.getInstance();
        AppPrefs.getInstance(app).setLoggedUsername("mario.rossi");
        AppPrefs.getInstance(app).setFirstTimeLoginFor("mario.rossi", false);
        app.setTabIndex(2);
        app.setCards(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"alias\":\"CARTA-A\",\"maskedPan\":\"5333171000001111\",\"tipologia\":\"EVOLUTION\"}", CartaPostePay.class),
                gson.fromJson("{\"alias\":\"CARTA-B\",\"maskedPan\":\"4023600000002222\",\"tipologia\":\"EVOLUTION\"}", CartaPostePay.class))));
        // The wallet is marked as just loaded here, so the screen treats it as fresh when it
        // starts.
        ActionThrottle.recordScreen(ActionThrottle.ScreenKey.REC_WALLET);
    }

    @After
    public void forgetTheWalletLoad() {
        ActionThrottle.clearScreen(ActionThrottle.ScreenKey.REC_WALLET);
    }

    private ActivityController<MainActivity> start() {
        // onResume asks the backend for the unread count (hidden, empty address): the screen is
        // driven up to started; the landing page is attached 50 ms after onCreate
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null);
        // Advancing the clock by 60 ms moves it past the 50 ms delay, so the landing fragment
        // exists when the test looks it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        return controller;
    }

    // runs the main looper; each request to the backend throws at its hidden (empty) address
    private static int idleCountingBackendCalls() {
        // Each pass runs the looper once more. A pass that finishes cleanly returns the count so
        // far, and a throwing pass adds one. With two cards, two passes throw and the third
        // returns 2. After 10 throwing passes the loop gives up and returns 10.
        int calls = 0;
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return calls;
            } catch (IllegalArgumentException hiddenAddress) {
                calls++;
            }
        }
        return calls;
    }

    @Test
    public void homeShowsTheCardsAndTheSelectedCardsBalanceAndMovements() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        // The pager is read from the landing fragment that start() attached to the container.
        ViewPager pager = ((LandingPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).mWalletPager;
        // laid out, the still empty movement list asks the backend for its next page
        assertThrows(IllegalArgumentException.class, controller::visible);

        // The pager holds three pages for two cards: one more page than there are cards.
        assertEquals(3, pager.getAdapter().getCount());
        WalletCardState first = PostePayApplication.getInstance().getLandingFragments().get(0);
        WalletCardState second = PostePayApplication.getInstance().getLandingFragments().get(1);
        // The card number shows only its last four digits after a masked prefix, so a maskedPan
        // ending in 1111 becomes "**** 1111".
        assertEquals("**** 1111", text(first.getWalletCard().creditCard, R.id.tv_card_number));
        assertEquals("**** 2222", text(second.getWalletCard().creditCard, R.id.tv_card_number));

        // each card asks for its balance and movements; here they stand as an earlier load left them
        first.setBalanceResponse(gson.fromJson("{\"alias\":\"CARTA-A\",\"saldo\":{\"saldoDisponibile\":900,\"segnoSaldoDisponibile\":\"+\"},\"movimenti\":[]}", SaldoListaBodyResponse.class));
        second.setBalanceResponse(gson.fromJson("{\"alias\":\"CARTA-B\",\"saldo\":{\"saldoDisponibile\":12550,\"segnoSaldoDisponibile\":\"+\"},"
                + "\"movimenti\":[{\"segno\":\"-\",\"importo\":2000,\"header1\":\"Supermercato\",\"dataContabile\":\"01/12/2026\"},"
                + "{\"segno\":\"+\",\"importo\":5000,\"header1\":\"Ricarica\",\"dataContabile\":\"30/11/2026\"}]}", SaldoListaBodyResponse.class));
        // Each card's pending load fails once at the backend, so two cards give exactly two
        // failures.
        assertEquals(2, idleCountingBackendCalls());

        pager.setCurrentItem(1);
        // The extra 250 ms lets the page change settle before the balance and the movement rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The balance arrives as a whole number scaled by 100 and is shown with a comma decimal:
        // 12550 becomes 125,50.
        assertTrue(text(second.getWalletCard().creditCard, R.id.balance_text).endsWith("125,50"));
        // the carousel gives the selected card room on screen, and each movement row its own line
        View card = second.getWalletCard().creditCard;
        assertTrue(card.isShown() && card.getHeight() > 0 && card.getGlobalVisibleRect(new Rect()));
        RecyclerView movements = activity.findViewById(R.id.swipe_target);
        assertEquals(2, movements.getAdapter().getItemCount());
        // Both the adapter count and the laid-out child count are checked, so a row that exists in
        // data but is never bound would fail here.
        assertEquals(2, movements.getChildCount());
        assertEquals("Supermercato", text(movements.getChildAt(0), R.id.tv_header1));
        // The sign is put before the scaled amount with a space: "-" and 2000 give "- 20,00".
        assertEquals("- 20,00", text(movements.getChildAt(0), R.id.tv_amount));
    }

    @Test
    public void drawerShowsTheUserAndItsItemsStartTheirScreens() {
        // start() drives the activity only up to started, which is enough for the drawer and its
        // clicks.
        MainActivity activity = start().get();
        activity.findViewById(R.id.ib_left).performClick();
        // The left toolbar button opens the drawer fragment held by the activity.
        assertTrue(activity.drawerFragment.isDrawerOpen());
        // The drawer shows the display name derived from the logged username stored in @Before.
        assertEquals("Mario Rossi", text(activity.findViewById(R.id.fragment_drawer), R.id.tv_username_nav));
        assertEquals("Versione 3.15.69", text(activity.findViewById(R.id.fragment_drawer), R.id.tv_version));

        activity.findViewById(R.id.iv_settings).performClick();
        // Clicks can post their navigation work, so the looper runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Profile is started for a result, so it is read from the for-result queue, not from the
        // plain started-activity queue.
        ShadowActivity.IntentForResult profile = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());

        activity.findViewById(R.id.extra_sconti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExtraScontiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The extra card's app is not installed: its store page opens, named by a valid package id.
        activity.findViewById(R.id.postepay_extra).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern asks for at least two dotted segments, each starting with a lowercase
        // letter, after the store's details prefix.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().matches("market://details\\?id=[a-z]\\w*(\\.[a-z]\\w*)+"));
    }
}
