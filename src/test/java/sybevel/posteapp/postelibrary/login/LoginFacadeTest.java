/*
 * Tests the login setup that comes from the conf assets, and the implicit login flow. The first
 * test initialises the OpenID library from the STUB asset and the secure-holder helper from the
 * production asset, then reads back the singletons they fill in. The second test starts a local
 * HTTP server on port 18089, which is where the first test shows the STUB asset sends both IdP and
 * SP. It then runs LoginFacade.loginTacit and pumps the main looper until the callback delivers a
 * result. Finally it checks that result, the session, and the order and content of the two
 * requests the server recorded.
 */
package sybevel.posteapp.postelibrary.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syroto.mobile.android.openid.JodOpenIdLibrary;
import org.syroto.mobile.android.openid.OpenIdConst;
import org.syroto.mobile.android.openid.config.AppConfig;
import org.syroto.mobile.android.openid.config.IdpConfig;
import org.syroto.mobile.android.openid.config.SpConfig;
import org.syroto.mobile.android.openid.values.JodAuthResult;
import org.syroto.mobile.android.openid.values.OpenIdInitConfig;
import org.syroto.mobile.android.sca.secureholder.v3.setup.ConfigLoader;
import org.syroto.mobile.android.sca.secureholder.v3.setup.ShConfig;

import sybevel.posteapp.postelibrary.SecureHolder.ScaHelper;
import sybevel.posteapp.postelibrary.login.callback.LoginCallback;
import sybevel.posteapp.postelibrary.login.network.model.Response;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;
import sybevel.posteapp.postelibrary.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFacadeTest {

    @Test
    public void librariesTakeTheirSettingsFromTheConfAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OpenIdInitConfig config = new OpenIdInitConfig();
        // The STUB entry of WS_LIST is expected to resolve to the asset whose IdP and SP urls
        // point at localhost:18089, as the asserts below check.
        config.setConfigFileName(ConstantsLogin.resolverConfigurazioneLogin(ConstantsLogin.WS_LIST.STUB));
        assertEquals(OpenIdConst.STATUS_CODE_OK, JodOpenIdLibrary.getInstance(context).initLibrary(config).getStatus());
        assertEquals(AppConfig.Environment2.DEV, AppConfig.getInstance().env);
        // skipSslFlag is an array, and only its first element is checked here.
        assertEquals(1, AppConfig.getInstance().skipSslFlag[0]);
        assertEquals("http://localhost:18089/idp/", IdpConfig.getInstance().url);
        assertEquals("http://localhost:18089/sp/", SpConfig.getInstance().url);

        // ScaHelper.init fills the ConfigLoader and ShConfig singletons, and the test reads those
        // singletons back directly.
        ScaHelper.init(context, ConstantsLogin.resolverConfigurazioneSecure(ConstantsLogin.WS_LIST.PRODUZIONE));
        assertEquals(ConfigLoader.Environment2.PROD, ConfigLoader.getInstance().environment);
        assertEquals("", ShConfig.getInstance().shUrl);

        // the production asset names no address, so the library stays unusable
        config.setConfigFileName("conf/jod_openid_property_prod.json");
        // The same JodOpenIdLibrary instance is initialised again with the new file, and the
        // failure shows up through getErrorCode rather than as an exception.
        assertEquals("IL03", JodOpenIdLibrary.getInstance(context).initLibrary(config).getErrorCode());
    }

    @Test
    public void implicitLoginAsksTheServiceProviderThenTheIdp() throws Exception {
        final List<String> requests = new ArrayList<>();
        // The port matches the urls in the STUB asset, so the library's calls land here; create
        // throws if another process already holds the port.
        HttpServer server = HttpServer.create(new InetSocketAddress(18089), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is read byte by byte until read returns -1, so the form fields of a POST
            // are kept in the recorded line.
            for (int b = in.read(); b >= 0; b = in.read()) body.write(b);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // Paths under /sp/ get a plain text body, which the test later expects to be forwarded
            // to the IdP as the request field; every other path gets a JSON body with the tokens.
            byte[] answer = exchange.getRequestURI().getPath().startsWith("/sp/")
                    ? "signed-sp-request".getBytes()
                    : "{\"access_token\":\"AT-1\",\"id_token\":\"ID-1\"}".getBytes();
            // Every response carries X-PI, and the test expects that header to surface as the
            // result's xPi.
            exchange.getResponseHeaders().add("X-PI", "mario.rossi");
            // Passing the exact byte count makes the server send a fixed Content-Length.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            // The asset path is given directly, and the client id is expected to appear as
            // client_id in the first request.
            LoginFacade.init(RuntimeEnvironment.getApplication(), "conf/jod_openid_property_stub.json", "app-ppay");
            // A one-element array lets the anonymous callback store the result, because locals
            // captured by it must be effectively final.
            final JodAuthResult[] result = new JodAuthResult[1];
            // Only the first onSuccess overload is expected for this flow; onError is left empty,
            // so an error would show up only as a null result after the wait.
            LoginFacade.loginTacit("REG-CHALLENGE", new LoginCallback() {
                @Override
                public void onSuccess(List<HttpCookie> cookies, JodAuthResult authResult) {
                    result[0] = authResult;
                }

                @Override
                public void onSuccess(List<HttpCookie> cookies, String xpi, Response response) {
                }

                @Override
                public void onError(String errorCode, String errorDescription) {
                }

                @Override
                public void onFailure(Throwable throwable) {
                    throw new AssertionError(throwable);
                }
            });
            // Waits at most 100 rounds of 50 ms, about 5 seconds; each round idles the Robolectric
            // main looper so that callbacks posted to it run on this thread.
            for (int i = 0; i < 100 && result[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(result[0]);
            assertEquals("AT-1", result[0].getAccessToken());
            assertEquals("mario.rossi", result[0].getxPi());
            // The access token is expected in the SessionManager singleton as well, not only in
            // the callback's result.
            assertEquals("AT-1", SessionManager.getInstance().getAccessToken());
            // The recorded request is passed as the assert message, so a failure shows what was
            // actually sent.
            assertTrue(requests.get(0), requests.get(0).startsWith("GET /sp/authorize?client_id=app-ppay"));
            assertTrue(requests.get(1), requests.get(1).startsWith("POST /idp/authorize "));
            // The SP's answer must be passed on unchanged as the request field of the IdP POST.
            assertTrue(requests.get(1), requests.get(1).contains("request=signed-sp-request"));
            assertTrue(requests.get(1), requests.get(1).contains("reg_signed_challenge=REG-CHALLENGE"));
        } finally {
            // stop(0) frees the port at once, even when an assert has failed, so a later run can
            // bind it again.
            server.stop(0);
        }
    }
}
