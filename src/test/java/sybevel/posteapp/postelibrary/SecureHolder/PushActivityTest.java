/*
 * Runs PushActivity against a local HTTP server that records each request path and answers 200
 * with no body; its URL goes into the shared ShConfig and is cleared after each test. The
 * payload's transaction-description is itself an escaped JSON string describing the operation.
 * Passed as ARG_PAYLOAD, the payload opens an operation detail; passed as EXTRA_PUSH_DATA, it
 * opens an access request. The current screen is the first child of the navigation host, and await
 * polls the main looper while background work completes.
 */
package sybevel.posteapp.postelibrary.SecureHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syroto.mobile.android.sca.secureholder.v3.setup.ShConfig;

import sybevel.posteapp.postelibrary.SecureHolder.fragment.ConfirmPushNavFragment;
import sybevel.posteapp.postelibrary.SecureHolder.fragment.DetailPushAuthFragment;
import sybevel.posteapp.postelibrary.SecureHolder.fragment.DetailPushFragment;
import sybevel.posteapp.postelibrary.utils.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushActivityTest {

    /**
     * Inside the escaped description, rp is the requester named in the title, while amount,
     * beneficiary and debtor fill the detail fields; the 16-digit debtor is shown by its last four
     * digits.
     */
    private static final String PAYLOAD = "{\"jti\":\"T-1\",\"ctype\":\"sca\",\"transaction-description\":"
            + "\"{\\\"rp\\\":\\\"Negozio Roma\\\",\\\"acr_tool\\\":\\\"PP\\\",\\\"transaction\\\":{\\\"operation\\\":\\\"R_02\\\","
            + "\\\"amount\\\":\\\"12,50\\\",\\\"descoperation\\\":\\\"Ricarica telefonica\\\",\\\"beneficiary\\\":\\\"3331234567\\\","
            + "\\\"debtor\\\":\\\"5333171012345678\\\"}}\"}";

    private HttpServer server;
    private final List<String> paths = new ArrayList<>();

    @After
    public void stop() {
        // ShConfig is a shared singleton, so the URL of this test's server is cleared before
        // another test can reach it.
        ShConfig.getInstance().shUrl = null;
        if (server != null) server.stop(0);
    }

    private void secureHolderServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ShConfig.getInstance().shUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private static Fragment current(PushActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The navigation host holds the shown destination as its first child fragment; this throws
        // if the host or its child is missing.
        return host.getChildFragmentManager().getFragments().get(0);
    }

    private static void await(PushActivity activity, Class<?> screen) throws Exception {
        // Polls for up to 200 × 25 ms, about 5 s, and stops once the screen is shown or the
        // activity is finishing; on timeout it just returns, and the asserts that follow fail.
        for (int i = 0; i < 200 && !screen.isInstance(current(activity)) && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void anOperationIsShownAuthorisedWithThePosteIdAndItsOutcomeFollows() throws Exception {
        secureHolderServer();
        // An array holds the outcome because the callback lambda can only write to an effectively
        // final variable.
        Object[] enrolled = new Object[1];
        // Enrols with PosteID 123456 and waits for the callback before opening the screen; the
        // same PosteID is handed back at authorisation.
        ScaHelper.enroll(RuntimeEnvironment.getApplication(), "REG", "123456", (ok, message) -> enrolled[0] = ok);
        for (int i = 0; i < 200 && enrolled[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra(PushActivity.ARG_PAYLOAD, PAYLOAD);
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = current(activity);
        assertTrue(detail instanceof DetailPushFragment);
        assertEquals("E' stata richiesta un'autorizzazione da Negozio Roma", text(detail, R.id.tv_title));
        // The amount text from the payload is shown with EUR appended.
        assertEquals("12,50 EUR", text(detail, R.id.et_importo));
        assertEquals("Sul numero 3331234567", text(detail, R.id.et_bene));
        assertEquals("Carta **** 5678", text(detail, R.id.et_my_pan_card));

        detail.getView().findViewById(R.id.bt_paga).performClick();
        assertEquals("sybevel.posteapp.postelibrary.utils.LibInsertPosteIdActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The started PosteID activity does not run here, so its result is delivered by hand with
        // request code 1002 and the EXTRA_POSTE_ID extra.
        activity.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("EXTRA_POSTE_ID", "123456"));
        await(activity, ConfirmPushNavFragment.class);

        // Only the latest recorded path is checked, since the enrolment at the start of the test
        // also hit the server.
        assertEquals("/authorize", paths.get(paths.size() - 1));
        assertEquals("Autorizzazione eseguita", text(current(activity), R.id.tv_checkout_transaction_header));
        current(activity).getView().findViewById(R.id.bt_close_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccessRequestIsShownAndItsDenialClosesTheScreen() throws Exception {
        secureHolderServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra(PushActivity.EXTRA_PUSH_DATA, PAYLOAD);
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = current(activity);
        assertTrue(detail instanceof DetailPushAuthFragment);
        assertEquals("E' stata richiesta un'autorizzazione ad accedere da Negozio Roma", text(detail, R.id.tv_title));

        detail.getView().findViewById(R.id.bt_nega).performClick();
        // No fragment is an instance of Void, so this waits only for the activity to finish.
        await(activity, Void.class);
        assertTrue(activity.isFinishing());
        // A denial is also sent to /authorize, and it is the first request this test makes.
        assertEquals("/authorize", paths.get(0));
    }

    @Test
    public void aRequestWhoseDescriptionIsNotAnOperationStillOpensWithTheGeneralTitle() {
        // This description is plain text rather than escaped JSON, so no requester name can be
        // read and both screens fall back to their general titles.
        String payload = "{\"jti\":\"T-2\",\"ctype\":\"sca\",\"transaction-description\":\"Accesso\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra(PushActivity.ARG_PAYLOAD, payload);
        PushActivity operation = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E' stata richiesta un'autorizzazione", text(current(operation), R.id.tv_title));

        intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra(PushActivity.EXTRA_PUSH_DATA, payload);
        PushActivity access = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E' stata richiesta un'autorizzazione ad accedere", text(current(access), R.id.tv_title));
    }
}
