/*
 * JUnit rule shared by the payment-form tests. before() sets up an associated wallet holding card
 * A1 and turns the new-user flag on; after() puts back WalletManager's static wallet and state and
 * turns the flag off. The static helpers open the form screen for A1 with a use case, act only on
 * views the user can see, and idle the main looper after clicks. They also read the last dialog's
 * text and assert that an action reaches a named remote call through the IllegalArgumentException
 * it throws there.
 */
package sybevel.posteapp.apppostepay.ui.activity.p2p;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.function.ThrowingRunnable;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.listaCarte.CartaPostePay;
import sybevel.posteapp.apppostepay.model.ws.wallet.Wallet;
import sybevel.posteapp.apppostepay.model.ws.wallet.WalletResponseBody;
import sybevel.posteapp.apppostepay.preferences.WalletManager;

/**
 * Test rule for the payment forms: the signed-in state they need (an associated wallet holding
 * card "A1", a new PosteID user) set before each test and the static wallet state put back after.
 */
public class PaymentSession extends ExternalResource {

    /**
     * WalletManager's private statics as they were before the test, read by reflection and written
     * back in after().
     */
    private Object savedWallet;
    private Object savedState;

    @Override
    protected void before() throws Exception {
        // Saved before anything in before() touches the wallet, so after() restores the values
        // from before the test.
        savedWallet = field("wallet").get(null);
        savedState = field("state").get(null);
        ButterKnifeClicks.enable();

        // The one card the session provides; open() and intent() both refer to it by alias A1.
        CartaPostePay card = new CartaPostePay();
        card.setAlias("A1");
        card.setTipologia("STANDARD");
        card.setMaskedPan("************1234");
        card.setIntestazione("MARIO ROSSI");
        card.setIban("IT60X0542811101000000123456");
        // A mutable list holding that card; the wallet below lists the same alias.
        PostePayApplication.getInstance().setCards(new ArrayList<>(Collections.singletonList(card)));

        Wallet wallet = new Wallet();
        wallet.setId("7");
        wallet.setAssociato(true);
        wallet.setListaCarte(new ArrayList<>(Arrays.asList("A1")));
        WalletResponseBody body = new WalletResponseBody();
        body.setWallet(wallet);
        PostePayApplication.getInstance().setWalletResponse(body);
        // Runs last, once the cards and wallet response are in place, with a throwaway
        // FragmentActivity as its argument.
        WalletManager.updateWalletState(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        SecurePrefs.getInstance(RuntimeEnvironment.getApplication()).setNewPosteId(true);
    }

    @Override
    protected void after() {
        try {
            field("wallet").set(null, savedWallet);
            field("state").set(null, savedState);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown as AssertionError because after() cannot declare
            // checked exceptions.
            throw new AssertionError(e);
        }
        // Only this flag and the two WalletManager fields are reset here; the application's cards
        // and wallet response set in before() stay as they are.
        SecurePrefs.getInstance(RuntimeEnvironment.getApplication()).setNewPosteId(false);
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = WalletManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Starts DisposizioniActivity as its callers do, for card A1 and the given use case. */
    public static DisposizioniActivity open(int useCase) {
        // Idled after setup so work the screen posts on start has run before the caller looks at
        // it.
        DisposizioniActivity activity = Robolectric.buildActivity(DisposizioniActivity.class, intent(useCase)).setup().get();
        idle();
        return activity;
    }

    /**
     * The extras open() passes: alias A1 and the ONBOARDINGUSECASE code.
     */
    public static Intent intent(int useCase) {
        return new Intent().putExtra("alias", "A1").putExtra("ONBOARDINGUSECASE", useCase);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field the user can see. */
    public static void type(Activity activity, int id, String text) {
        // Fails with the view's resource entry name when it is not shown, so a test cannot fill a
        // field the user could not reach.
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a control the user can see. */
    public static void click(Activity activity, int id) {
        // Same visibility guard, then the click, then an idle so work posted by the click has run
        // before the next assertion.
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        idle();
    }

    /** The text of the dialog shown last. */
    public static String shown() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Asserts that the action reaches the given remote call (Class.method), which stops at the empty backend address. */
    public static void reachesCall(String call, ThrowingRunnable action) {
        // The action must throw IllegalArgumentException. The trace string must then contain the
        // call followed by "(", e.g. "DataProvider.getEmailWallet(", so a longer method name that
        // starts the same way does not match.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, action);
        String trace = Arrays.toString(stop.getStackTrace());
        // The whole trace is the failure message, so a miss shows where the exception actually
        // came from.
        assertTrue(trace, trace.contains(call + "("));
    }
}
