/*
 * Writes a small filter list under the balanced profile's file name in the app's external files
 * directory and builds an AdBlockAgentImpl for BALANCED. It checks test(url, type, page) for
 * several requests, and it also checks that an agent for OFF allows a request the list blocks.
 */
package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A zone's ad-block agent loads the filter list of its profile and answers for each request of a
 * page whether it may load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockAgentImplTest {
    /**
     * Worked through the asserts below. t.js loaded from the news page is third-party, so it is
     * blocked; loaded from tracker.example's own page it is allowed. The consent-path exception
     * allows c.js as a script. banner12.png is blocked as an image by the pattern rule but allowed
     * as a script, because that rule is limited to images.
     */
    private static final String LIST = "! Title: test list\n"
            + "||tracker.example^$third-party\n"
            + "@@||tracker.example/consent/$script\n"
            + "/banner[0-9]+\\./$image\n";

    @Test
    public void testsRequestsAgainstTheProfileList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file must be written before the agent is constructed, under the name the balanced
        // profile reads.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "ublock-android-balanced.bin"))) {
            out.write(LIST.getBytes(StandardCharsets.UTF_8));
        }

        AdBlockAgent agent = new AdBlockAgentImpl(AdBlockProfile.BALANCED, app);
        String page = "https://news.example.org/today";

        assertEquals(AdBlockManager.ACTION_BLOCK, agent.test("https://tracker.example/t.js", "script", page));
        assertEquals(AdBlockManager.ACTION_ALLOW, agent.test("https://tracker.example/t.js", "script", "https://tracker.example/"));
        assertEquals(AdBlockManager.ACTION_ALLOW, agent.test("https://tracker.example/consent/c.js", "script", page));
        assertEquals(AdBlockManager.ACTION_BLOCK, agent.test("https://cdn.example.org/banner12.png", "image", page));
        assertEquals(AdBlockManager.ACTION_ALLOW, agent.test("https://cdn.example.org/banner12.png", "script", page));
        assertEquals(AdBlockManager.ACTION_ALLOW, new AdBlockAgentImpl(AdBlockProfile.OFF, app)
                .test("https://tracker.example/t.js", "script", page));
    }
}
