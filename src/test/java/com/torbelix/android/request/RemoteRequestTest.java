/*
 * Runs the app's RemoteRequestManager against a local HttpServer on a free loopback port. The
 * server has two routes: /old answers 302 to /echo?moved=1, and /echo writes back what it
 * received. Each response body is compared with the exact request the server saw. The last request
 * is made after the server is stopped, so nothing listens on that port.
 */
package com.torbelix.android.request;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torbelix.android.host.InstalledAppRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's remote requests (elbero HTTP): a POST without a body sends its query as a form with the bearer token,
 * a redirect is followed with a GET, and a server that cannot be reached gives 400.
 */
@RunWith(InstalledAppRunner.class)
public class RemoteRequestTest {

    @Test
    public void postsTheQueryAsFormFollowsRedirectsAndMapsFailuresTo400() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old", exchange -> {
            exchange.getResponseHeaders().add("Location", "/echo?moved=1");
            // A length of -1 sends the 302 with no body, so only the Location header matters.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/echo", RemoteRequestTest::echo);
        server.start();
        try {
            RemoteRequestManager manager = RemoteRequestEntryPointKt.retrieveRequestManager(RuntimeEnvironment.getApplication());
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            // The expected echo line shows /echo without a query: the query string moved into the
            // form body, unchanged as q=a%20b&n=1, and the token arrived as a Bearer header.
            RemoteResponse posted = load(manager, base + "/echo?q=a%20b&n=1", "token-1", HttpMethod.POST);
            assertEquals(200, posted.getStatusCode());
            assertEquals("POST /echo\nBearer token-1\napplication/x-www-form-urlencoded\nq=a%20b&n=1",
                    new String(posted.getBody(), UTF_8));

            RemoteResponse moved = load(manager, base + "/old", null, HttpMethod.GET);
            // With no token, Authorization and Content-Type are absent and print as null; the
            // empty body leaves the trailing newline. The GET reached /echo?moved=1, so the
            // redirect was followed.
            assertEquals("GET /echo?moved=1\nnull\nnull\n", new String(moved.getBody(), UTF_8));

            server.stop(0);
            // Nothing answers on the port now, and the manager reports this as status 400 instead
            // of throwing.
            assertEquals(400, load(manager, base + "/echo", null, HttpMethod.GET).getStatusCode());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Fixes every flag but url, token and method. Matched against the parameter order in the stub
     * shown elsewhere: empty headers, no body, no DNS setup, vpn false, trace false,
     * followRedirects true, addAgent false, useCache true. The /old case relies on
     * followRedirects.
     */
    private static RemoteResponse load(RemoteRequestManager manager, String url, String token, HttpMethod method) {
        return manager.load(url, token, method, Collections.emptyMap(), null, null, false, false, true, false, true);
    }

    /** Answers with what the request carried: method and path, Authorization, Content-Type and body. */
    private static void echo(HttpExchange exchange) throws IOException {
        // getFirst returns null for an absent header, which is why the expectations contain the
        // word null.
        byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                + exchange.getRequestHeaders().getFirst("Authorization") + "\n"
                + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
        // The exact byte length is declared before writing, so the client reads a fixed-length
        // body.
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
