/*
 * Opens an EPUB from the vault in the book viewer and checks three things in turn. First, the
 * reader loads index.html under the android_asset book path, and a tap reveals the controls and
 * toolbar actions. Second, calls made directly on the viewer's JavaScript bridge drive the
 * previous and next buttons and the chapter drawer. Third, on reload, the viewer's resource client
 * serves the bundled reader files from the app's assets and the book's own entries from its zip.
 * Private members of BookViewerFragment are reached by reflection through get, set and send, so
 * renaming jsCaller, jsInterface, readerResourceClient or the bridge methods breaks this test.
 */
package com.torbelix.android.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import androidx.appcompat.widget.Toolbar;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment;
import com.torbelix.android.fragments.vault.viewers.book.JSScriptCaller;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.xwalk.refactor.XWalkResourceClient;
import com.torbelix.xwalk.refactor.XWalkView;

import io.grpc.Server;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J55: a book in the vault opens in the book viewer, whose reader page is read through the viewer, as are the book's entries; its buttons follow the chapters. */
@RunWith(InstalledAppRunner.class)
public class ViewBookTest {
    /**
     * Base URL of the reader page; the URLs of served assets and zip entries are built by
     * appending a relative path to it.
     */
    private static final String BOOK = "file:///android_asset/book/";
    /**
     * Kept as a constant because the same text is zipped into the book and later compared with
     * what the resource client serves for META-INF/container.xml.
     */
    private static final String CONTAINER = "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
            + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>";
    /**
     * %1$s appears twice, so one argument fills both the title and the heading.
     */
    private static final String CHAPTER = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>%1$s</title></head><body><h1>%1$s</h1></body></html>";

    @Test
    public void bookOpensInTheViewer() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            // The zip is a minimal EPUB 2 book: the container points to content.opf, whose spine
            // orders ch1 then ch2, and toc.ncx labels them Spring tides and Neap tides, the labels
            // the drawer must list later.
            Vault.make("tides.epub", Vault.zip("mimetype", "application/epub+zip", "META-INF/container.xml", CONTAINER,
                    "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                            + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Tides</dc:title></metadata><manifest>"
                            + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                            + "<item id=\"ch1\" href=\"ch1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                            + "<item id=\"ch2\" href=\"ch2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                            + "<spine toc=\"ncx\"><itemref idref=\"ch1\"/><itemref idref=\"ch2\"/></spine></package>",
                    "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                            + "<navPoint id=\"n1\"><navLabel><text>Spring tides</text></navLabel><content src=\"ch1.xhtml\"/></navPoint>"
                            + "<navPoint id=\"n2\"><navLabel><text>Neap tides</text></navLabel><content src=\"ch2.xhtml\"/></navPoint></navMap></ncx>",
                    "OEBPS/ch1.xhtml", String.format(CHAPTER, "Spring tides"), "OEBPS/ch2.xhtml", String.format(CHAPTER, "Neap tides")));
            MainActivity activity = Steps.startAtHome();
            Vault.encrypt(activity, "tides.epub");
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_ebooks), false));
            assertTrue(Vault.tap(activity, "tides.epub", false));
            StartProgram.settle(3);
            BookViewerFragment viewer = Screens.shown(activity, BookViewerFragment.class);
            assertNotNull(viewer);
            XWalkView reader = activity.findViewById(R.id.reader);
            assertEquals(BOOK + "index.html", reader.getUrl());
            long now = SystemClock.uptimeMillis();  // the book opens full screen; a tap on the page shows the bar and controls
            reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
            reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 300, 0));
            StartProgram.settle(1);
            // Each control must be both shown and laid out with a non-zero width, so a view that
            // is visible but collapsed still fails.
            for (int id : new int[] {R.id.btn_prev, R.id.btn_next, R.id.btn_drawer, R.id.seek_bar, R.id.pager}) {
                View control = viewer.requireView().findViewById(id);
                assertTrue(control.isShown() && control.getWidth() > 0);
            }
            Toolbar bar = activity.findViewById(R.id.toolbar);
            assertTrue(bar.getMenu().findItem(R.id.action_search).getActionView().isShown());
            ArrayList<View> bookmark = new ArrayList<>();
            // The bookmark action is looked up by its content description "Action bookmark", so a
            // change to that text fails the test.
            bar.findViewsWithText(bookmark, "Action bookmark", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertTrue(!bookmark.isEmpty() && bookmark.get(0).isShown());

            // The reader page's script hands the contents and pages to bookBridge; the buttons then take a finger's tap.
            List<String> scripts = new CopyOnWriteArrayList<>();
            // This subclass records every script passed to evaluateJavascript and runs none, never
            // calling back, so the test sees exactly what the viewer asks the page to do.
            XWalkView engine = new XWalkView(activity) {
                @Override
                public void evaluateJavascript(String script, ValueCallback<String> callback) {
                    scripts.add(script);
                }
            };
            set(viewer, "jsCaller", new JSScriptCaller.NewCaller(engine));
            Object bridge = get(viewer, "jsInterface");
            // The same two-entry JSON list serves as the table of contents and as the page list,
            // so the viewer sees two pages matching the two chapters.
            String items = "[{\"label\":\"Spring tides\",\"href\":\"ch1.xhtml\"},{\"label\":\"Neap tides\",\"href\":\"ch2.xhtml\"}]";
            send(bridge, "onTocLoaded", items);
            send(bridge, "onPagesLoaded", items);
            // Pages are numbered from 1 as strings: "1" leaves Previous disabled, and the later
            // "2" disables Next as the last page.
            send(bridge, "setCurrentPage", "1");
            StartProgram.settle(1);
            View prev = activity.findViewById(R.id.btn_prev);
            View next = activity.findViewById(R.id.btn_next);
            assertTrue(!prev.isEnabled() && next.isEnabled());  // first chapter
            // Tapping Next on page 1 must produce exactly one script, the bridge's nextPage call,
            // and nothing more.
            tap(next);
            assertEquals(List.of("reader.book.bridge.nextPage();"), scripts);
            send(bridge, "setCurrentPage", "2");
            StartProgram.settle(1);
            assertTrue(prev.isEnabled() && !next.isEnabled());  // last chapter
            // The drawer button opens the chapter list, which must show both labels from the
            // loaded table of contents; a second tap closes it before the reload.
            tap(activity.findViewById(R.id.btn_drawer));
            assertTrue(activity.findViewById(R.id.spine_holder).isShown());
            assertTrue(Steps.shown().containsAll(List.of("Spring tides", "Neap tides")));
            tap(activity.findViewById(R.id.btn_drawer));

            // The engine loads the reader page again; what it asks the viewer's resource client for is kept.
            XWalkResourceClient client = (XWalkResourceClient) get(viewer, "readerResourceClient");
            Map<String, String> served = new ConcurrentHashMap<>();
            // The wrapper reads each non-null response body into memory, records it under its URL
            // and puts a fresh stream back, so the engine still receives the full data after it
            // has been read once.
            reader.setResourceClient(new XWalkResourceClient() {
                @Override
                public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {
                    WebResourceResponse response = client.shouldInterceptLoadRequest(view, url);
                    if (response == null) return null;
                    try {
                        byte[] data = IOUtils.toByteArray(response.getData());
                        served.put(url, new String(data, StandardCharsets.UTF_8));
                        response.setData(new ByteArrayInputStream(data));
                    } catch (java.io.IOException e) {
                        // The override cannot throw IOException, so a read failure becomes an
                        // assertion failure.
                        throw new AssertionError(e);
                    }
                    return response;
                }
            });
            reader.reload(0);
            StartProgram.settle(3);
            // The reader files must be served exactly as they are stored in the app's assets under
            // book/.
            for (String asset : new String[] {"index.html", "reader.js"}) {
                assertEquals(IOUtils.toString(activity.getAssets().open("book/" + asset), StandardCharsets.UTF_8), served.get(BOOK + asset));
            }
            assertEquals(CONTAINER, served.get(BOOK + "META-INF/container.xml"));  // from the book's zip

            activity.onBackPressed();
            StartProgram.settle(3);
            assertNull(Screens.shown(activity, BookViewerFragment.class));
            assertTrue(Steps.shown().contains("tides.epub"));  // the ebooks folder lists the book again
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Reads a field declared on BookViewerFragment itself; a field inherited from a superclass
     * would not be found.
     */
    private static Object get(BookViewerFragment viewer, String name) throws ReflectiveOperationException {
        Field field = BookViewerFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(viewer);
    }

    private static void set(BookViewerFragment viewer, String name, Object value) throws ReflectiveOperationException {
        Field field = BookViewerFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(viewer, value);
    }

    /**
     * getMethod finds only public methods on the bridge's runtime class; an exception thrown
     * inside the call arrives wrapped in InvocationTargetException.
     */
    private static void send(Object bridge, String name, String argument) throws ReflectiveOperationException {
        Method method = bridge.getClass().getMethod(name, String.class);
        method.setAccessible(true);
        method.invoke(bridge, argument);
    }

    /** A finger's touch (down, up) in the middle of the view. */
    private static void tap(View view) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartProgram.settle(1);
    }
}
