/*
 * Serves one HTML page from an HTTP server on the loopback address and loads it in an XWalkView
 * whose UI client is a TentaUIClient that passes events to a Recorder. The main looper is idled in
 * a loop until the recorder has seen "finished" for the address or ten seconds have passed. The
 * test then checks the order of the recorded events, the title in the navigation history and the
 * cookie the page set. The server is stopped in the finally block even when an assertion fails.
 */
package com.torbelix.android.logic.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.sun.net.httpserver.HttpServer;
import com.torbelix.xwalk.refactor.XWalkCookieManager;
import com.torbelix.xwalk.refactor.XWalkView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tab's page load from a server on this machine, reported through the browser's UI client: start,
 * progress, the page's title paired with its address, then finished; the page's cookie is kept for
 * its site.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TentaUIClientLoadTest {

    @Test
    public void loadReportsStartTitleAndFinishInOrder() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address to
        // build the URL. A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "<html><head><title>Local page</title></head><body>hello</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
            // Passing the body's length sends a fixed Content-Length, and the body written below
            // must match it.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
            Application app = RuntimeEnvironment.getApplication();
            XWalkView view = new XWalkView(app, 1, 7);
            List<String> events = new ArrayList<>();
            // The recorder adds strings only for start, progress, title, finish, failure and
            // cancellation, so these are the only entries the checks below can find.
            view.setUIClient(new TentaUIClient(view, new Recorder(events)));

            view.loadUrl(url);
            // Callbacks are posted to the main looper, so it has to be idled for them to run. The
            // short sleep gives the server thread time to answer. When the deadline passes without
            // a finish, indexOf returns -1 and the checks below fail.
            long end = System.currentTimeMillis() + 10_000;
            while (!events.contains("finished " + url) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // The first two events must be the start and a progress of 10, in that order.
            assertEquals("started " + url, events.get(0));
            assertEquals("progress 10", events.get(1));
            int title = events.indexOf("title " + url + " Local page");
            int finished = events.indexOf("finished " + url);
            // Both indexOf results are -1 when the event is missing, so this single check fails on
            // a missing title, a missing finish, or a title that does not come after index 1 and
            // before the finish.
            assertEquals(true, title > 1 && finished > title);
            // A progress of 100 must come directly before the finish.
            assertEquals("progress 100", events.get(finished - 1));
            assertEquals("Local page", view.getNavigationHistory().getCurrentItem().getTitle());
            // The server sent "session=abc; Path=/", but the manager is expected to return only
            // the name=value pair.
            assertEquals("session=abc", new XWalkCookieManager().getCookie(url));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Turns each callback of interest into a string such as "title <url> <title>" in the shared
     * list. The others do nothing, and onIconAvailable returns false.
     */
    private static final class Recorder implements TentaUIClient.UIClientListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override public void onDidFirstVisuallyNonEmptyPaint() {}
        @Override public void onDidStartLoading(XWalkView xWalkView, String url) {}
        @Override public void onError(XWalkView xWalkView, String url, String message) {}
        @Override public void onFullScreenToggled(XWalkView xWalkView, boolean enterFullscreen) {}
        @Override public boolean onIconAvailable(XWalkView xWalkView, String iconUrl) {
            return false;
        }
        @Override public void onIconReceived(XWalkView xWalkView, String url, Bitmap icon) {}
        @Override public void onNavigationStateChanged(int flags, String url) {}
        @Override public void onPageCancelled(XWalkView xWalkView, String url) {
            events.add("cancelled " + url);
        }
        @Override public void onPageFailed(XWalkView xWalkView, String url) {
            events.add("failed " + url);
        }
        @Override public void onPageFinished(XWalkView xWalkView, String url) {
            events.add("finished " + url);
        }
        @Override public void onPageProgress(int progress) {
            events.add("progress " + progress);
        }
        @Override public void onPageStarted(XWalkView xWalkView, String url, boolean isInMainFrame,
                boolean isSameDocument, boolean isErrorPage) {
            events.add("started " + url);
        }
        @Override public void onResourceLoading(XWalkView xWalkView, String url) {}
        @Override public void onThemeChanged(XWalkView xWalkView, int color) {}
        @Override public void onTitleReceived(XWalkView xWalkView, String url, String title) {
            events.add("title " + url + " " + title);
        }
        @Override public void openFileChooser(XWalkView view, ValueCallback<String[]> uploadFile, String acceptType,
                boolean capture, int modeFlags) {}
    }
}
