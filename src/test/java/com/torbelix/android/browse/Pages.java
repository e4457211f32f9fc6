package com.torbelix.android.browse;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pages served on this machine (127.0.0.1) for the browse jobs: each path answers an HTML page titled
 * "Page NAME" (NAME the path's last part) unless the test gives the path its own HTML in bodies; each request
 * is kept as "PATH?QUERY USER-AGENT", and its headers in headers.
 */
public final class Pages implements AutoCloseable {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<Headers> headers = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public Pages() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            headers.add(exchange.getRequestHeaders());
            byte[] body = bodies.getOrDefault(path, "<html><head><title>Page " + path.substring(path.lastIndexOf('/') + 1)
                    + "</title></head><body>" + path + "</body></html>").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** The paths (with queries) asked for, in order. */
    public List<String> paths() {
        List<String> out = new ArrayList<>();
        for (String request : new ArrayList<>(requests)) out.add(request.substring(0, request.indexOf(' ')));
        return out;
    }

    /** Types the text into the address field, as the keyboard does, and presses the keyboard's Search. */
    public static void submit(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
