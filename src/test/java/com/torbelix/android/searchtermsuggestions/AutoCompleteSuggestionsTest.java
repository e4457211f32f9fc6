package com.torbelix.android.searchtermsuggestions;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.jobs.AutoCompleteController;

import calrilin.Calrilin;
import calrilin.Dawg;
import calrilin.DawgBinaryParser;
import calrilin.QuickDawg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    public void completesFromTheSyncedGraphHeaviestFirst() {
        List<Dawg> parsed = new ArrayList<>();
        Calrilin.binaryParse(new DawgBinaryParser() {
            @Override public void onCompleted(Dawg root) { parsed.add(root); }
            @Override public void onDebug(String message) { }
            @Override public void onFailed(String cause) { throw new AssertionError(cause); }
        }, "#graph 2\ngopher.org\t10\ngoogle.com\t90\nwikipedia.org\t50\ngoodreads.com\t40\n".getBytes(UTF_8));
        QuickDawg graph = Calrilin.newQuickDawgFromDawg(parsed.get(0));
        AutoCompleteController.getInstance().onGraphUpdated(graph, graph.compactWrapper(), 2L);

        AutoCompleteSuggestions suggestions = new AutoCompleteSuggestions(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("google.com", "goodreads.com", "gopher.org"),
                values(suggestions.getAutoCompleteSuggestions("go", null, true)));
        assertEquals(Arrays.asList("google.com", "goodreads.com"),
                values(suggestions.getAutoCompleteSuggestions("go", null, false)));
        assertEquals(Arrays.asList(), values(suggestions.getAutoCompleteSuggestions("gz", null, true)));
    }

    private static List<String> values(List<AutoCompleteSuggestions.Suggestion> suggestions) {
        List<String> values = new ArrayList<>();
        for (AutoCompleteSuggestions.Suggestion suggestion : suggestions) {
            values.add(suggestion.getValue());
        }
        return values;
    }
}
