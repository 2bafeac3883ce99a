/*
 * Checks the application object Robolectric builds from the manifest: its start-up state and the
 * screen the splash leads to on a first start. It then checks how setCards orders cards and
 * carries balances from one list to the next. The splash check waits on a background task by
 * alternating real sleeps with draining the main looper.
 */
package sybevel.posteapp.apppostepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.syroto.mobile.android.openid.config.AppConfig;
import org.syroto.mobile.android.sca.secureholder.v3.setup.ShConfig;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.ui.activity.IntroActivity;
import sybevel.posteapp.apppostepay.ui.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class PostePayApplicationTest {

    /**
     * Builds a card with only alias, type and connect flag set. The balance of a card built here
     * reads back as 0, which the last assertion relies on.
     */
    private static CartaPostePay card(String alias, String tipologia, boolean connect) {
        CartaPostePay card = new CartaPostePay();
        card.setAlias(alias);
        card.setTipologia(tipologia);
        card.setConnectEnabled(connect);
        return card;
    }

    /**
     * Reduces a card list to its aliases, in order, so an ordering can be compared in one
     * assertion.
     */
    private static List<String> aliases(List<CartaPostePay> cards) {
        List<String> aliases = new ArrayList<>();
        for (CartaPostePay card : cards) {
            aliases.add(card.getAlias());
        }
        return aliases;
    }

    @Test
    public void appStartCompletes() throws InterruptedException {
        PostePayApplication app = (PostePayApplication) RuntimeEnvironment.getApplication();
        assertSame(app, PostePayApplication.getInstance());
        assertEquals(Locale.ITALIAN, Locale.getDefault());
        assertEquals(10, PostePayApplication.getOnboardingTimer());
        // The secure holder and the login facade read their conf assets.
        assertEquals(Boolean.FALSE, ShConfig.getInstance().shPinEnabled);
        assertNotNull(AppConfig.getInstance().json);

        // The splash registers the device with the backend, whose hidden address is empty, so
        // the registration fails and a first start goes on to the intro.
        // The registration runs as a background task: wait for its result to reach the screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls for at most 200 rounds of 50 ms, about ten seconds. The sleep gives the background
        // registration time to finish, and idle runs whatever it posted to the main looper, until
        // the splash has started its next activity.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void setCardsPutsConnectCardsFirstThenByTypeAndKeepsKnownBalances() {
        PostePayApplication app = (PostePayApplication) RuntimeEnvironment.getApplication();
        app.setCards(new ArrayList<>(Arrays.asList(
                card("evo", "EVOLUTION", false), card("std", "STANDARD", false), card("sim", "CONNECT", true))));
        // The input order was EVOLUTION, STANDARD, CONNECT. The connect-enabled card comes first,
        // and the standard card is placed before the evolution one.
        assertEquals(Arrays.asList("sim", "std", "evo"), aliases(app.getCards()));

        app.findCardByAlias("evo").setSaldo(12050);
        // The second list replaces the first. A card whose alias was already known keeps its
        // balance, a new alias starts at 0, and an alias missing from the new list is no longer
        // found.
        app.setCards(new ArrayList<>(Arrays.asList(card("evo", "EVOLUTION", false), card("new", "EVOLUTION", false))));

        // The evo card passed in was freshly built, so 12050 can only come from the stored card it
        // replaced.
        assertEquals(12050, app.findCardByAlias("evo").getSaldo());
        assertEquals(0, app.findCardByAlias("new").getSaldo());
        assertEquals(null, app.findCardByAlias("std"));
    }
}
