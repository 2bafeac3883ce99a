/*
 * Enrols a device through ScaHelper against a local HTTP server that keeps the publicKey field of
 * each JSON request body, then checks that signChallenge returns an ECDSA signature over SHA-256
 * that verifies with that key. The same test drives the PosteID count: signing before enrolment
 * fails as not enrolled, a wrong PosteID fails, and a right one resets the count. The third wrong
 * PosteID in a row blocks it, after which the right PosteID and SecureHolderManager.verify fail
 * too.
 */
package sybevel.posteapp.postelibrary.SecureHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syroto.mobile.android.sca.secureholder.v3.setup.ShConfig;

import sybevel.posteapp.postelibrary.login.utils.ScaUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaHelperTest {

    /** Waits for the callback of a secure holder operation: {success, message}. */
    private static Object[] await(Operation operation) throws Exception {
        // Slot 0 stays null until the callback runs, which is what the loop below waits on.
        final Object[] result = new Object[2];
        operation.start((success, message) -> {
            result[0] = success;
            result[1] = message;
        });
        // Waits about 5 s at most; on timeout the array is returned with nulls, and the caller's
        // assertion then fails.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    /**
     * Lets each call pass its operation as a lambda that takes the callback.
     */
    private interface Operation {
        void start(ScaCallback callback);
    }

    @Test
    public void anEnrolledDeviceSignsWithItsPosteIdAndBlocksAfterWrongOnes() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final String[] publicKey = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the body one byte at a time until read returns -1.
            for (int b = in.read(); b >= 0; b = in.read()) body.write(b);
            try {
                // Each request body overwrites the stored key, so verification uses the key from
                // the latest request made before it.
                publicKey[0] = new JSONObject(body.toString()).optString("publicKey");
            } catch (Exception e) {
                // JSONException is checked and the handler may only throw IOException, so it is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // ShConfig has no URL yet and nothing is enrolled, so signing fails with the
            // not-enrolled error.
            assertEquals(ScaUtils.ERROR_NOT_ENROLLED, await(cb -> ScaHelper.signChallenge(context, "c", "123456", cb))[1]);
            ShConfig.getInstance().shUrl = "http://localhost:" + server.getAddress().getPort() + "/";
            assertEquals(true, await(cb -> ScaHelper.enroll(context, "REG", "123456", cb))[0]);

            Object[] signed = await(cb -> ScaHelper.signChallenge(context, "challenge-1", "123456", cb));
            assertEquals(true, signed[0]);
            // The key arrives as Base64 with no line wraps around an X.509 encoded EC public key.
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey[0], Base64.NO_WRAP)));
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            verifier.update("challenge-1".getBytes("UTF-8"));
            // On success, the message slot carries the signature as Base64 with no wraps.
            assertTrue(verifier.verify(Base64.decode((String) signed[1], Base64.NO_WRAP)));

            assertEquals(ScaUtils.ERROR_WRONG_PIN, await(cb -> ScaHelper.signChallenge(context, "c", "000000", cb))[1]);
            // a right PosteID clears the count of wrong ones
            assertEquals(true, await(cb -> ScaHelper.signChallenge(context, "c", "123456", cb))[0]);
            // After the reset, this is the first wrong PosteID and the next is the second.
            assertEquals(ScaUtils.ERROR_WRONG_PIN, await(cb -> ScaHelper.signChallenge(context, "c", "000000", cb))[1]);
            assertEquals(ScaUtils.ERROR_WRONG_PIN, await(cb -> ScaHelper.signChallenge(context, "c", "000000", cb))[1]);
            // The third wrong PosteID in a row gives the blocked error instead of the wrong-PIN
            // error.
            assertEquals(ScaUtils.ERROR_PIN_BLOCKED, await(cb -> ScaHelper.signChallenge(context, "c", "000000", cb))[1]);
            // Once blocked, even the right PosteID is refused, and verify reports the same block.
            assertEquals(ScaUtils.ERROR_PIN_BLOCKED, await(cb -> ScaHelper.signChallenge(context, "c", "123456", cb))[1]);
            assertEquals(ScaUtils.ERROR_PIN_BLOCKED, await(cb -> SecureHolderManager.verify(context, cb))[1]);
        } finally {
            // Runs even when an assertion fails, so the shared URL is cleared and the server
            // stopped.
            ShConfig.getInstance().shUrl = null;
            server.stop(0);
        }
    }
}
