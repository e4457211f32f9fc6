// Stand-in for the Go library behind the gomobile package calrilin: supplies the native functions
// of calrilin.Calrilin under Robolectric, backed by GoGraph.
package gocore.calrilin;

import calrilin.Calrilin;
import calrilin.Dawg;
import calrilin.DawgBinaryParser;
import calrilin.GrapObtainFeedback;
import calrilin.QuickDawg;
import calrilin.QuickDawgCompact;

import elbero.DnsData;

import go.Seq;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Calrilin.class, isInAndroidSdk = false)
public class ShadowCalrilin {
    private static boolean logEnabled;

    @Implementation
    protected static synchronized void setLogEnabled(boolean v) {
        logEnabled = v;
    }

    @Implementation
    protected static synchronized boolean getLogEnabled() {
        return logEnabled;
    }

    /** Parses data and reports the graph to c, on the calling thread. */
    @Implementation
    protected static void binaryParse(DawgBinaryParser c, byte[] data) {
        GoGraph.Words words;
        try {
            words = GoGraph.parse(data);
        } catch (Exception e) {
            c.onFailed(e.getMessage());
            return;
        }
        if (getLogEnabled()) c.onDebug("parsed " + words.words.size() + " words, graph " + words.graphVersion);
        c.onCompleted(new Dawg(Seq.goRef(words)));
    }

    @Implementation
    protected static QuickDawg newQuickDawgFromDawg(Dawg d) {
        GoGraph.Words words = (GoGraph.Words) Seq.goObject(d);
        return new QuickDawg(Seq.goRef(new GoGraph.Quick(words.words)));
    }

    @Implementation
    protected static QuickDawg expandWrapper(QuickDawgCompact qdc) {
        try {
            return new QuickDawg(Seq.goRef(GoGraph.Quick.expand(qdc.getBufpre(), qdc.getBufpost(), qdc.getBufrank())));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads the graph at the first argument, checks it against the hex SHA-256 (or SHA-1) given
     * second, and reports it to c from its own thread. The callers pass the address first.
     */
    @Implementation
    protected static void remoteObtainGraph(String preSalt, String remoteUrl, DnsData graphLoc, GrapObtainFeedback c) {
        String url = preSalt;
        String sha = remoteUrl;
        Thread t = new Thread(() -> {
            byte[] data;
            try (Response r = new OkHttpClient.Builder().callTimeout(120, TimeUnit.SECONDS).build()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful() || r.body() == null) {
                    c.onGraphObtainFailed("download of " + url + " failed: " + r.code());
                    return;
                }
                data = r.body().bytes();
            } catch (Exception e) {
                c.onGraphObtainFailed("download of " + url + " failed: " + e.getMessage());
                return;
            }
            try {
                if (sha != null && !sha.isEmpty()) {
                    MessageDigest md = MessageDigest.getInstance(sha.length() == 40 ? "SHA-1" : "SHA-256");
                    StringBuilder hex = new StringBuilder();
                    for (byte b : md.digest(data)) hex.append(String.format("%02x", b));
                    if (!hex.toString().equalsIgnoreCase(sha)) {
                        c.onGraphObtainFailed(Calrilin.SHANotMatchingError);
                        return;
                    }
                }
                GoGraph.Words words = GoGraph.parse(data);
                GoGraph.Quick quick = new GoGraph.Quick(words.words);
                byte[][] bufs = quick.compact();
                QuickDawgCompact compact = new QuickDawgCompact();
                compact.setBufpre(bufs[0]);
                compact.setBufpost(bufs[1]);
                compact.setBufrank(bufs[2]);
                c.onGraphObtainSuccess(new QuickDawg(Seq.goRef(quick)), compact, words.graphVersion);
            } catch (Exception e) {
                c.onGraphObtainFailed(e.getMessage());
            }
        }, "calrilin-obtain");
        t.setDaemon(true);
        t.start();
    }
}
