/*
 * Checks how TentaUtils.parseUrlCombo classifies address-bar text. It covers a bare host with a
 * path, plain words, and three non-web schemes, asserting the resulting UrlComboType and, where
 * present, the URL.
 */
package com.torbelix.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J10: what the address bar hands to BrowserFragment.load is split into a page address, a search or an app link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlComboTest {

    @Test
    public void hostWithoutSchemeLoadsAsAPageAndWordsAsASearch() {
        UrlCombo page = TentaUtils.parseUrlCombo("  example.org/news ");
        assertEquals(UrlCombo.UrlComboType.URL, page.getType());
        assertEquals("http://example.org/news", page.getUrl().toString());

        UrlCombo words = TentaUtils.parseUrlCombo("cats and dogs");
        // Search terms carry no URL, only their type.
        assertNull(words.getUrl());
        assertEquals(UrlCombo.UrlComboType.SEARCH_TERM, words.getType());
    }

    @Test
    public void appSchemesAreNotLoadedAsPages() {
        // market maps to INTENT, mailto to OTHER, and about:blank to EMPTY, so none of them is
        // treated as a page.
        assertEquals(UrlCombo.UrlComboType.INTENT, TentaUtils.parseUrlCombo("market://details?id=a.b").getType());
        assertEquals(UrlCombo.UrlComboType.OTHER, TentaUtils.parseUrlCombo("mailto:me@example.org").getType());
        assertEquals(UrlCombo.UrlComboType.EMPTY, TentaUtils.parseUrlCombo("about:blank").getType());
    }
}
