/*
 * Builds a small autocomplete graph by parsing text through Calrilin's callback parser. The graph
 * is converted to a QuickDawg and installed, with version 2, in the AutoCompleteController
 * singleton, which AutoCompleteSuggestions then reads for prefix queries. A second part runs the
 * search-term fetcher against a stub RemoteRequestManager that records each requested url and
 * returns a fixed reply. The test checks both the returned terms and how the query was encoded in
 * the url.
 */
package com.torbelix.android.searchtermsuggestions;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.jobs.AutoCompleteController;
import com.torbelix.android.logic.firebase.AnalyticsHelperModuleKt;
import com.torbelix.android.request.DnsSetup;
import com.torbelix.android.request.HttpMethod;
import com.torbelix.android.request.RemoteRequestManager;
import com.torbelix.android.request.RemoteResponse;

import calrilin.Calrilin;
import calrilin.Dawg;
import calrilin.DawgBinaryParser;
import calrilin.QuickDawg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Address-bar completions come from the autocomplete graph that the sync hands to AutoCompleteController:
 * heaviest first, up to ten while there are no search-term suggestions and two beside them.
 */
@RunWith(InstalledAppRunner.class)
public class AutoCompleteSuggestionsTest {

    @Test
    public void completesFromTheSyncedGraphHeaviestFirst() throws Exception {
        // parsed.get(0) below relies on onCompleted having run by the time binaryParse returns;
        // otherwise get(0) throws.
        List<Dawg> parsed = new ArrayList<>();
        Calrilin.binaryParse(new DawgBinaryParser() {
            @Override public void onCompleted(Dawg root) { parsed.add(root); }
            @Override public void onDebug(String message) { }
            // Throwing here turns a parse failure into a test failure.
            @Override public void onFailed(String cause) { throw new AssertionError(cause); }
        }, "#graph 2\ngopher.org\t10\ngoogle.com\t90\nwikipedia.org\t50\ngoodreads.com\t40\n".getBytes(UTF_8));
        QuickDawg graph = Calrilin.newQuickDawgFromDawg(parsed.get(0));
        // The controller is a process-wide singleton, so this graph stays installed for anything
        // else that runs later in the same process.
        AutoCompleteController.getInstance().onGraphUpdated(graph, graph.compactWrapper(), 2L);

        AutoCompleteSuggestions suggestions = new AutoCompleteSuggestions(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("google.com", "goodreads.com", "gopher.org"),
                values(suggestions.getAutoCompleteSuggestions("go", null, true)));
        assertEquals(Arrays.asList("google.com", "goodreads.com"),
                values(suggestions.getAutoCompleteSuggestions("go", null, false)));
        // A prefix that matches nothing gives an empty list, not null.
        assertEquals(Arrays.asList(), values(suggestions.getAutoCompleteSuggestions("gz", null, true)));

        // A search term with an ampersand reaches the suggestion server whole.
        List<String> urls = new ArrayList<>();
        // Only load is overridden. Each call records its url and answers 200 with a body holding
        // the query and a one-item list of suggestions.
        RemoteRequestManager server = new RemoteRequestManager() {
            @Override public RemoteResponse load(String url, String accessToken, HttpMethod method, Map<String, String> headers,
                    byte[] requestBody, DnsSetup dnsSetup, boolean vpn, boolean trace, boolean followRedirects,
                    boolean addAgent, boolean useCache) {
                urls.add(url);
                return new RemoteResponse(200, "OK", "[\"salt & pepper\",[\"salt & pepper grinder\"]]".getBytes(UTF_8));
            }
        };
        // The fetcher returns the inner list from the reply, not the echoed query.
        assertEquals(Arrays.asList("salt & pepper grinder"), SearchTermSuggestionFetcher.INSTANCE.getSearchTermSuggestions(
                "salt & pepper", null, server, AnalyticsHelperModuleKt.retrieveAnalyticsManager(RuntimeEnvironment.getApplication())));
        // getQueryParameter decodes the value. Getting back the whole term shows the ampersand was
        // encoded and did not split q into two parameters.
        assertEquals("salt & pepper", Uri.parse(urls.get(0)).getQueryParameter("q"));
    }

    /**
     * Reduces suggestions to their values so whole lists, including their order, can be compared.
     */
    private static List<String> values(List<AutoCompleteSuggestions.Suggestion> suggestions) {
        List<String> values = new ArrayList<>();
        for (AutoCompleteSuggestions.Suggestion suggestion : suggestions) {
            values.add(suggestion.getValue());
        }
        return values;
    }
}
