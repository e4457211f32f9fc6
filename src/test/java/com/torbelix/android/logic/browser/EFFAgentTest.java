/*
 * Writes one HTTPS ruleset into the app's external files directory, sets up the Go regexp engine
 * and then the agent, and checks four page addresses against that ruleset. The file is written and
 * closed before either setup call, so it is complete when the agent is set up. The four addresses
 * cover a rewrite from the bare host, one from the www host, one that the exclusion stops, and one
 * host that no target lists.
 */
package com.torbelix.android.logic.browser;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.torbelix.android.utils.JavaGoRegexpEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start-up job that sets the Go matcher's regexp engine and loads the HTTPS rules, then the
 * browser's upgrade of a page address through them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EFFAgentTest {
    private static final String RULES =
            "<ruleset name=\"Example\">"
            + "<target host=\"example.com\"/><target host=\"*.example.com\"/>"
            + "<exclusion pattern=\"^http://example\\.com/plain/\"/>"
            + "<rule from=\"^http://(?:www\\.)?example\\.com/(\\w+)\" to=\"https://www.example.com/$1\"/>"
            + "</ruleset>";

    @Test
    public void upgradesOnlyWhatARuleCovers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The agent is expected to find its rules in a file named "eff_https.bin" in this
        // directory.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "eff_https.bin"))) {
            out.write(RULES.getBytes(StandardCharsets.UTF_8));
        }

        JavaGoRegexpEngine.Companion.setup();
        EFFAgent.Companion.setup(app);
        EFFAgent agent = EFFAgent.Companion.get();

        assertEquals("https://www.example.com/news?id=3", agent.upgrade("http://example.com/news?id=3"));
        assertEquals("https://www.example.com/a", agent.upgrade("http://www.example.com/a"));
        // The rule would match here, but the exclusion pattern matches first, so the address stays
        // http.
        assertEquals("http://example.com/plain/x", agent.upgrade("http://example.com/plain/x"));
        // The host example.org is not among the targets, so no rule is applied.
        assertEquals("http://example.org/news", agent.upgrade("http://example.org/news"));
    }
}
