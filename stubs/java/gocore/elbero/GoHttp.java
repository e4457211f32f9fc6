// Stand-in for the Go library behind the gomobile package elbero: HTTP requests, made for real
// with OkHttp. Host names resolve through GoDns with the request's DnsData; a request given a
// mimic tunnel goes straight to its destination, as the tunnel stand-in lets traffic through
// unchanged. An "insecure" request skips certificate checks.
package gocore.elbero;

import elbero.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds an OkHttp request from a Req and sends it on a client derived per call from a shared
 * base. The shared default headers go first, and the request's own header replaces any key it also
 * sets. The derived client resolves names only through GoDns with the request's DnsData, and fails
 * with elbero's name-resolve error text when no address comes back. When the DnsData has a query
 * timeout, the call timeout is that timeout plus a minute. Resp hands the body over as a stream
 * and closes the response at its end or after readAll.
 */
final class GoHttp {
    static final class Req {
        String method = "GET";
        String url = "";
        byte[] body;
        Object header;
        Object dd;
        boolean insecure;
        Object tun;
    }

    static final GoHeader defaultHeaders = new GoHeader();
    private static final OkHttpClient base = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    private GoHttp() {
    }

    static final class Resp implements HttpResponse {
        private final Response response;
        private final InputStream body;

        Resp(Response response) {
            this.response = response;
            ResponseBody b = response.body();
            this.body = b == null ? InputStream.nullInputStream() : b.byteStream();
        }

        @Override public void close() {
            response.close();
        }

        @Override public long getContentLength() {
            ResponseBody b = response.body();
            return b == null ? -1L : b.contentLength();
        }

        @Override public String getHeaderValue(String key) {
            String v = response.header(key);
            return v == null ? "" : v;
        }

        @Override public long getStatusCode() {
            return response.code();
        }

        @Override public String getStatusMessage() {
            return response.code() + " " + response.message();
        }

        @Override public long read(byte[] buffer) throws Exception {
            int n = body.read(buffer);
            if (n < 0) response.close();
            return n;
        }

        @Override public byte[] readAll() throws Exception {
            try {
                return body.readAllBytes();
            } finally {
                response.close();
            }
        }
    }

    private static OkHttpClient client(Req req) throws Exception {
        OkHttpClient.Builder b = base.newBuilder();
        GoDns.Data dd = req.dd == null ? null : (GoDns.Data) req.dd;
        if (dd != null && dd.queryTimeout > 0) b.callTimeout(dd.queryTimeout + 60_000L, TimeUnit.MILLISECONDS);
        b.dns(host -> {
            List<InetAddress> out = new ArrayList<>();
            for (byte[] ip : GoDns.resolve(host, dd)) out.add(InetAddress.getByAddress(host, ip));
            if (out.isEmpty()) throw new UnknownHostException(elbero.Elbero.ErrHttpNameResolve + " " + host);
            return out;
        });
        if (req.insecure) {
            X509TrustManager all = new X509TrustManager() {
                @Override public void checkClientTrusted(X509Certificate[] c, String a) {
                }

                @Override public void checkServerTrusted(X509Certificate[] c, String a) {
                }

                @Override public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[] {all}, new SecureRandom());
            b.sslSocketFactory(ssl.getSocketFactory(), all).hostnameVerifier((h, s) -> true);
        }
        return b.build();
    }

    /** Sends req and gives its response; the body is still to be read. */
    static Resp load(Req req) throws Exception {
        Headers.Builder h = new Headers.Builder();
        synchronized (defaultHeaders) {
            for (Map.Entry<String, List<String>> e : defaultHeaders.values.entrySet()) {
                for (String v : e.getValue()) h.add(e.getKey(), v);
            }
        }
        if (req.header != null) {
            GoHeader own = (GoHeader) req.header;
            synchronized (own) {
                for (Map.Entry<String, List<String>> e : own.values.entrySet()) {
                    h.removeAll(e.getKey());
                    for (String v : e.getValue()) h.add(e.getKey(), v);
                }
            }
        }
        String method = req.method == null || req.method.isEmpty() ? "GET" : req.method.toUpperCase();
        RequestBody body = null;
        if (req.body != null || method.equals("POST") || method.equals("PUT") || method.equals("PATCH")) {
            String type = h.get("Content-Type");
            body = RequestBody.create(req.body == null ? new byte[0] : req.body, type == null ? null : MediaType.parse(type));
        }
        Request request = new Request.Builder().url(req.url).headers(h.build()).method(method, body).build();
        return new Resp(client(req).newCall(request).execute());
    }

    /** Runs a load on its own thread, as the Go library does with its listeners. */
    static void async(String name, Runnable r) {
        Thread t = new Thread(r, "elbero-" + name);
        t.setDaemon(true);
        t.start();
    }

    static String errorText(Exception e) {
        return e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
    }

    static byte[] readAll(Resp r) throws IOException {
        try {
            return r.readAll();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
