/*
 * Connects a book-reader script to the app. The script calls the annotated methods with strings or
 * JSON, and the bridge parses them into SpineItem lists, bookmarks or zero-based page numbers
 * before forwarding them to a ReaderClient. The book path is fixed at construction, but the client
 * arrives later through setClient. Every callback that needs the client checks it for null first,
 * and logs or returns if it is missing. Malformed JSON never reaches the client as an exception:
 * callbacks either skip the call or, for searchCallback, pass null.
 */
package com.torbelix.android.fragments.vault.viewers.book;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.fragments.vault.viewers.utils.SpineItem;
import com.torbelix.android.utils.Logger;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReaderJSInterface implements JavascriptInterface {
    @NonNull
    private final String path;
    
    public ReaderJSInterface(@NonNull String path) {
        this.path = path;
    }
    
    private ReaderClient client;
    
    /**
     * An empty array or any exception gives null. A non-empty array gives a list, which is empty
     * if SpineItem.parse returns null for every element.
     */
    private ArrayList<SpineItem> parseItems(final String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                ArrayList<SpineItem> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element makes getJSONObject throw, which aborts the whole array
                    // with a null result rather than skipping that entry.
                    JSONObject o = jsonArray.getJSONObject(i);
                    if (o != null) {
                        SpineItem tocItem = SpineItem.parse(o);
                        if (tocItem != null) { items.add(tocItem); }
                    }
                }
                return items;
            }
        } catch (Exception e) { }
        return null;
    }
    @Override
    public Class<? extends Annotation> annotationType() { return JavascriptInterface.class; }
    
    @JavascriptInterface
    public void getBookmarkCallback(@Nullable String result) {
        if (client == null) {
            Logger.READER.e(() -> "invalid client!");
            return;
        }
        
        // Blank strings are logged and rejected before parsing; later parse errors are dropped
        // without logging.
        if (result == null || result.trim().isEmpty()) {
            Logger.READER.e(() -> String.format("invalid result '%s'", result));
            return;
        }
        
        try {
            JSONObject o = new JSONObject(result);
            SpineItem bookmark = SpineItem.parse(o);
            if (bookmark != null) { client.getBookmarkCallback(bookmark); }
        } catch (JSONException e) { }
    }
    
    @JavascriptInterface
    @Nullable
    public String getLastReadPage() {
        if (client == null) { return null; }
        final String lastPageRead = client.lastPageRead();
        Logger.READER.d(() -> String.format("returning lastPageRead %s", lastPageRead));
        return lastPageRead;
    }
    
    @JavascriptInterface
    @Deprecated
    public void getPageContentCallback(@Nullable String page) {
        if (client == null) { return; }
        client.onPageContent(page);
    }
    
    @JavascriptInterface
    @Nullable
    public String getPath() {
        Logger.READER.d(() -> String.format("returning book path %s", path));
        return path;
    }
    
    @JavascriptInterface
    public void onPagesLoaded(@Nullable String pagesJson) {
        Logger.READER.w(() -> String.format("PAGES: %s", pagesJson));
        if (client == null || pagesJson == null) { return; }
        ArrayList<SpineItem> items = parseItems(pagesJson);
        if (items != null) { client.onPagesLoaded(items); }
    }
    
    @JavascriptInterface
    public void onTocLoaded(@Nullable String tocJson) {
        Logger.READER.w(() -> String.format("TOC: %s", tocJson));
        if (client == null || tocJson == null) { return; }
        ArrayList<SpineItem> toc = parseItems(tocJson);
        if (toc != null) { client.onTocLoaded(toc); }
    }
    
    @JavascriptInterface
    public void searchCallback(@Nullable String searchResultsJson) {
        Logger.READER.w(() -> String.format("%s", searchResultsJson));
        if (client == null) { return; }
        // Once a client is set, it is always called: null input, an empty array or bad JSON all
        // arrive as a null result list.
        ArrayList<SpineItem> items = searchResultsJson == null ? null : parseItems(searchResultsJson);
        client.searchCallback(items);
    }
    
    /**
     * Passing null turns the client-dependent callbacks back into calls that only log or return.
     */
    public void setClient(ReaderClient client) { this.client = client; }
    
    @JavascriptInterface
    public void setCurrentPage(@Nullable String pageNr) {
        if (client == null) {
            Logger.READER.e(() -> "client is null");
            return;
        }
        try {
            if (pageNr != null) {
                // Script pages count from 1 and the client's from 0, so "3" becomes 2, while "0"
                // becomes -1 and falls through to the error log.
                int page = Integer.parseInt(pageNr) - 1;
                if (page >= 0) {
                    client.setCurrentPage(page);
                    return;
                }
            }
            // Reached for null input or a page number below 1; non-numeric text goes to the catch
            // instead.
            Logger.READER.e(() -> String.format("pageNr is null or invalid (%s)", pageNr));
        } catch (NumberFormatException e) {
            Logger.READER.e(() -> String.format("pageNr is invalid (%s)", pageNr));
        }
    }
    
    /**
     * Receives the parsed results. getBookmarkCallback, onPagesLoaded and onTocLoaded are only
     * called with non-null values, while searchCallback may get null.
     */
    public interface ReaderClient {
        void getBookmarkCallback(@NonNull SpineItem bookmark);
        String lastPageRead();
        @Deprecated
        void onPageContent(String page);
        void onPagesLoaded(@NonNull ArrayList<SpineItem> pages);
        void onTocLoaded(@NonNull ArrayList<SpineItem> toc);
        void searchCallback(@Nullable ArrayList<SpineItem> results);
        void setCurrentPage(int pageNr);
    }
}
