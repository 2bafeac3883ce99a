/*
 * Checks the HTTP connector's cookie and header stores against a local test server, and the
 * preference store's put, replace and remove. The server answers each request with a fixed list of
 * Set-Cookie values and a numbered X-PI header. It also records the Cookie header it received, so
 * the test can see both what the connector kept and what it sent back. SessionCookieStore and
 * HeaderStore are reached through getInstance, so their contents carry from one post to the next.
 */
package org.syroto.mobile.android.openid.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syroto.mobile.android.openid.config.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpStoresTest {

    private ServerSocket server;
    /**
     * Cookie header of each request in arrival order, null when a request had none; its size also
     * tells the server which answer to send.
     */
    private final List<String> cookiesReceived = new ArrayList<>();

    @After
    public void stop() throws Exception {
        if (server != null) server.close();
    }

    /**
     * Answers the i-th request with the i-th list of Set-Cookie values and an X-PI header, and
     * records its Cookie header. Header names are sent as written.
     */
    private String serve(final List<List<String>> setCookies) throws Exception {
        // Port 0 lets the system pick a free port, and the returned URL uses it.
        server = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            try {
                // One request per connection until stop closes the socket, which makes accept
                // throw and ends the thread.
                while (true) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        String cookie = null;
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            // Matched without regard to case; substring(7) drops the seven
                            // characters of "cookie:".
                            if (line.toLowerCase().startsWith("cookie:")) cookie = line.substring(7).trim();
                        }
                        // the body comes chunked: skip to its last chunk
                        for (String line = in.readLine(); line != null && !line.equals("0"); line = in.readLine()) { }
                        // Consumes the blank line that ends the chunked body.
                        in.readLine();
                        cookiesReceived.add(cookie);
                        StringBuilder answer = new StringBuilder("HTTP/1.1 200 OK\r\n");
                        for (String set : setCookies.get(cookiesReceived.size() - 1)) answer.append("Set-Cookie: ").append(set).append("\r\n");
                        // Connection: close makes the client open a new connection for the next
                        // request, matching the one-request-per-accept loop.
                        answer.append("X-PI: user").append(cookiesReceived.size()).append("\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}");
                        OutputStream out = socket.getOutputStream();
                        out.write(answer.toString().getBytes());
                        out.flush();
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        // A daemon thread does not keep the test JVM alive if the socket is never closed.
        thread.setDaemon(true);
        thread.start();
        return "http://localhost:" + server.getLocalPort() + "/";
    }

    @Test
    public void connectorKeepsSendsAndReplacesCookiesAndHeaders() throws Exception {
        String host = serve(Arrays.asList(Arrays.asList("SMSESSION=abc", "route=1"), Collections.singletonList("route=2")));

        assertEquals(200, new HttpConnector().post(host, "login", "a=1").statusCode);
        // SMSESSION is kept and can be read by name.
        assertEquals("SMSESSION=abc", SessionCookieStore.getInstance().getSessionCookie("SMSESSION"));
        assertEquals(Collections.singletonList("user1"), HeaderStore.getInstance().getHeader(host, "X-PI"));

        // the kept cookies go back to the host; its plain cookies are replaced by the next answer
        new HttpConnector().post(host, "login", "a=1");
        assertTrue(cookiesReceived.get(1).contains("route=1"));
        assertTrue(cookiesReceived.get(1).contains("SMSESSION=abc"));
        // route=2 replaced route=1 while SMSESSION stayed.
        assertEquals(Arrays.asList("route=2", "SMSESSION=abc"), SessionCookieStore.getInstance().getCookies(host));
        // The header is replaced, not appended: only the second answer's value is left.
        assertEquals(Collections.singletonList("user2"), HeaderStore.getInstance().getHeader(host, "X-PI"));
    }

    @Test
    public void preferenceStoreKeepsReplacesAndRemovesValues() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.putString(context, "kid", "one");
        PreferenceStore.putString(context, "kid", "two");
        // The second put replaced the first.
        assertEquals("two", PreferenceStore.getString2(context, "kid"));
        PreferenceStore.putLong(context, "expires", 42L);
        assertEquals(42L, PreferenceStore.getLong2(context, "expires"));
        PreferenceStore.remove(context, "kid");
        assertNull(PreferenceStore.getString2(context, "kid"));
    }
}
