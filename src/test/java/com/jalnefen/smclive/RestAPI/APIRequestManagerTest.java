/*
 * Robolectric tests of APIRequestManager's request methods. Each call reports through a
 * ParseCallback or ItemCallback, and the helpers here record every report in the map got under its
 * name, outcome and request number. A test fires its requests, waits through TestSupport.waitUntil
 * until the expected number of entries is in, and then compares values. One test calls every
 * method with nothing listening and checks the error text. The other points the methods at a local
 * HttpServer that records each request's headers and body.
 */
package com.jalnefen.smclive.RestAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnefen.smclive.R;
import com.jalnefen.smclive.TestSupport;
import com.jalnefen.smclive.Utils.PrefsStore;
import com.jalnefen.smclive.listener.ItemCallback;
import com.jalnefen.smclive.listener.ParseCallback;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import smcbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class APIRequestManagerTest {
    /**
     * The error text that every method except StringRequestGET is expected to pass to onError when
     * no connection can be made.
     */
    private static final String NO_CONNECTION =
            "{\"error\":{\"message\" : \"Something went wrong, please check (internet)connectivity.\"}}";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Keys look like post.error#1, so each distinct request adds one entry and the entry count
     * shows when all requests have answered.
     */
    private final Map<String, String> got = new ConcurrentHashMap<>();
    private BackendServer backend;
    private HttpServer server;

    /**
     * Stops whichever server a test left running, so that the port is free for the next test; the
     * backend listens on the fixed port named in the app's URLs.
     */
    @After
    public void stop() {
        if (backend != null) {
            backend.stop();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** Records each callback as "name#requestNumber" → value. */
    private ParseCallback parse(String name) {
        return new ParseCallback() {
            // A null item is recorded as the string null, because it is joined onto an empty
            // string.
            public void onSuccess(Object item, int requestNumber) { got.put(name + ".success#" + requestNumber, "" + item); }
            public void onError(String item, int requestNumber) { got.put(name + ".error#" + requestNumber, item); }
        };
    }

    private ItemCallback item(String name) {
        return new ItemCallback() {
            public void onSuccess(Object item, int requestNumber) { got.put(name + ".success#" + requestNumber, "" + item); }
            public void onError(String item, int requestNumber) { got.put(name + ".error#" + requestNumber, item); }
            // onUpdateSuccess gets a key of its own so that a test can tell it apart from
            // onSuccess.
            public void onUpdateSuccess(Object item, int requestNumber) { got.put(name + ".updateSuccess#" + requestNumber, "" + item); }
        };
    }

    @Test
    public void noServerGivesTheConnectivityMessage() throws Exception {
        // Starting and then stopping the backend on the app's configured port leaves that port
        // with no listener, so every request fails to connect.
        backend = TestSupport.startBackend();
        backend.stop();
        // Cleared so that the @After method does not stop the backend a second time.
        backend = null;
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        // All six requests go to the login URL; the address does not matter because nothing
        // answers there.
        String url = ctx.getString(R.string.login_url);
        APIRequestManager.StringRequestPOST(ctx, url, body, parse("post"), 1);
        APIRequestManager.StringRequestPOSTForGraphs(ctx, url, body, parse("graph"), 2);
        APIRequestManager.StringRequestPOSTForPoint(ctx, url, body, parse("point"), 3);
        APIRequestManager.TestPostStringRequestPUT(ctx, url, body, item("put"), 4);
        APIRequestManager.TestPostStringRequestReadValueFromServer(ctx, url, body, item("read"), 5);
        APIRequestManager.StringRequestGET(ctx, url, parse("get"), 6);
        TestSupport.waitUntil(() -> got.size() == 6);
        assertEquals(NO_CONNECTION, got.get("post.error#1"));
        assertEquals(NO_CONNECTION, got.get("graph.error#2"));
        assertEquals(NO_CONNECTION, got.get("point.error#3"));
        assertEquals(NO_CONNECTION, got.get("put.error#4"));
        assertEquals(NO_CONNECTION, got.get("read.error#5"));
        // GET passes on the connection error's own message
        assertTrue(got.get("get.error#6"), got.get("get.error#6").contains("ConnectException"));
    }

    @Test
    public void graphAndPointSendTheSessionCookieWhilePutAndReadSendNone() throws Exception {
        Map<String, Headers> headers = new ConcurrentHashMap<>();
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, which is read back below into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request is keyed by method and path, as in POST /graph, and its body and headers
        // are kept under that key; every request gets status 200 with the body {}.
        server.createContext("/", ex -> {
            String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            bodies.put(key, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            headers.put(key, ex.getRequestHeaders());
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // A fresh token on every run, so the Cookie check cannot pass on a value left in
        // preferences earlier.
        PrefsStore.getInstance(ctx).putString("token", "tok-" + System.nanoTime());
        String token = PrefsStore.getInstance(ctx).getString("token");
        byte[] body = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);

        APIRequestManager.StringRequestPOSTForGraphs(ctx, base + "/graph", body, parse("graph"), 1);
        APIRequestManager.StringRequestPOSTForPoint(ctx, base + "/point", body, parse("point"), 2);
        APIRequestManager.TestPostStringRequestPUT(ctx, base + "/put", body, item("put"), 3);
        APIRequestManager.TestPostStringRequestReadValueFromServer(ctx, base + "/read", body, item("read"), 4);
        TestSupport.waitUntil(() -> got.size() == 4);
        assertEquals("{}", got.get("graph.success#1"));
        assertEquals("{}", got.get("point.success#2"));
        // The PUT request's success comes through onUpdateSuccess, not onSuccess.
        assertEquals("{}", got.get("put.updateSuccess#3"));
        assertEquals("{}", got.get("read.success#4"));

        // The graph and point requests carry the stored token as the happn_token cookie, together
        // with a kbn-version header.
        for (String key : new String[] {"POST /graph", "POST /point"}) {
            Headers h = headers.get(key);
            assertEquals(key, "happn_token=" + token, h.getFirst("Cookie"));
            assertEquals(key, "5.5.1", h.getFirst("kbn-version"));
            assertEquals(key, "{\"a\":1}", bodies.get(key));
        }
        assertEquals("application/json", headers.get("POST /graph").getFirst("Content-Type"));
        // The only header difference between the two: graph sends JSON, while point sends
        // newline-delimited JSON.
        assertEquals("application/x-ndjson", headers.get("POST /point").getFirst("Content-Type"));
        // The PUT and read requests send neither the cookie nor kbn-version, yet their bodies
        // still arrive unchanged.
        for (String key : new String[] {"PUT /put", "POST /read"}) {
            assertNull(key, headers.get(key).getFirst("Cookie"));
            assertNull(key, headers.get(key).getFirst("kbn-version"));
            assertEquals(key, "{\"a\":1}", bodies.get(key));
        }
    }
}
