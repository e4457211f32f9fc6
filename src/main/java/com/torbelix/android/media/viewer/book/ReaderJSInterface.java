/*
 * Bridge whose annotated methods are called from the book page's JavaScript. Calls that report
 * data carry JSON or number text, which is parsed into SpineItem lists, a single item or a page
 * index and passed to the ReaderClient. Calls that ask for data return the stored path or the
 * client's last read page. Until setClient gives a non-null client, every method except getPath
 * does nothing or returns null, so data sent before then is lost.
 */
package com.torbelix.android.media.viewer.book;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;

class ReaderJSInterface {

    interface ReaderClient {
        String lastPageRead();
        @Deprecated
        void onPageContent(String htmlContent);
        void onTocLoaded(@NonNull final ArrayList<SpineItem> toc);
        void onPagesLoaded(@NonNull final ArrayList<SpineItem> pages);
        void setCurrentPage(final int pageNumber);
        void searchCallback(@Nullable final ArrayList<SpineItem> results);
        void getBookmarkCallback(@NonNull final SpineItem bookMark);
    }

    private ReaderClient client;
    @NonNull
    private final String path;

    ReaderJSInterface(@NonNull final String path) {
        this.path = path;
    }

    public void setClient(final ReaderClient client) {
        this.client = client;
    }

    // RPC

    @JavascriptInterface
    @Nullable
    public String getPath() {
        return path;
    }

    @JavascriptInterface
    @Nullable
    public String getLastReadPage() {
        if (client == null)
            return null;
        return client.lastPageRead();
    }

    @Deprecated
    @JavascriptInterface
    public void getPageContentCallback(@Nullable final String html) {
        if (client == null) return;
        client.onPageContent(html);
    }

    @JavascriptInterface
    public void onTocLoaded(@Nullable String toc) {
        if (client == null || toc == null) return;
        final ArrayList<SpineItem> items = parseItems(toc);
        // parseItems gives null for an empty array or unreadable JSON, and then the client is not
        // called.
        if (items != null)
            client.onTocLoaded(items);
    }

    @JavascriptInterface
    public void onPagesLoaded(@Nullable String pages) {
        if (client == null || pages == null) return;
        final ArrayList<SpineItem> items = parseItems(pages);
        if (items != null)
            client.onPagesLoaded(items);
    }

    @JavascriptInterface
    public void setCurrentPage(@Nullable final String pageNumber) {
        if (client == null) return;
        if (pageNumber != null) {
            try {
                // The page sends a 1-based number and the client gets a 0-based one: "5" becomes
                // 4. "0" gives -1 and is dropped, as is any text that is not an integer.
                final int n = Integer.parseInt(pageNumber) - 1;
                if (n >= 0)
                    client.setCurrentPage(n);
            }
            catch (NumberFormatException nfe) {
                // ignore
            }
        }
    }

    @JavascriptInterface
    public void searchCallback(@Nullable final String results) {
        if (client == null) return;
        // Unlike the other list callbacks, the client is always told: a null string, an empty
        // array or bad JSON all arrive as null results.
        final ArrayList<SpineItem> items = results == null ? null : parseItems(results);
        client.searchCallback(items);
    }

    @JavascriptInterface
    public void getBookmarkCallback(@Nullable final String bookmark) {
        if (client == null) return;
        if (bookmark == null || bookmark.trim().isEmpty())
            return;
        try {
            final SpineItem bm = SpineItem.parse(new JSONObject(bookmark));
            if (bm != null)
                client.getBookmarkCallback(bm);
        }
        catch (JSONException je) {
            // ignore
        }
    }



    // ancillary methods

    @Nullable
    private ArrayList<SpineItem> parseItems(@NonNull final String items) {
        try {
            final JSONArray jsItems = new JSONArray(items);
            // An empty array gives null rather than an empty list, so callers treat it like a
            // parse failure.
            if (jsItems.length() <= 0)
                return null;
            final ArrayList<SpineItem> parsed = new ArrayList<>();
            for (int i = 0; i < jsItems.length(); i++) {
                final JSONObject jsItem = jsItems.getJSONObject(i);
                if (jsItem == null) continue;
                final SpineItem item = SpineItem.parse(jsItem);
                if (item != null)
                    parsed.add(item);
            }
            return parsed;
        }
        catch (Exception e) {
            return null;
        }
    }


}
