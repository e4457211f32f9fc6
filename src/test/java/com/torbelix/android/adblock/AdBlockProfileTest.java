package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A zone's ad-block profile picks the filter list its requests are tested against
 * (AdBlockManagerImpl.forProfile, AdBlockAgentImpl reading ublock-android-PROFILE.bin).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockProfileTest {
    private static final String AD = "https://ads.example.net/banner.js";
    private static final String TRACKER = "https://track.example.org/pixel.gif";
    private static final String PAGE = "https://news.example.com/";

    private Application app;

    @Before
    public void writeLists() throws IOException {
        app = RuntimeEnvironment.getApplication();
        write("balanced", "||ads.example.net^\n");
        write("strict", "||ads.example.net^\n||track.example.org^$image\n");
    }

    private void write(String profile, String filters) throws IOException {
        File file = new File(app.getExternalFilesDir(null), "ublock-android-" + profile + ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(filters.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void eachProfileTestsAgainstItsOwnList() {
        AdBlockManagerImpl manager = new AdBlockManagerImpl(AdBlockProfile.BALANCED, app);

        AdBlockAgent balanced = manager.forProfile(AdBlockProfile.BALANCED);
        assertEquals(AdBlockManager.ACTION_BLOCK, balanced.test(AD, "script", PAGE));
        assertEquals(AdBlockManager.ACTION_ALLOW, balanced.test(TRACKER, "image", PAGE));

        AdBlockAgent strict = manager.forProfile(AdBlockProfile.STRICT);
        assertEquals(AdBlockManager.ACTION_BLOCK, strict.test(TRACKER, "image", PAGE));
        assertSame(strict, manager.getAgent());

        assertEquals(AdBlockManager.ACTION_ALLOW, manager.off().test(AD, "script", PAGE));
    }

    @Test
    public void profileWhoseListCannotBeReadLetsEverythingThrough() throws IOException {
        write("essential", "");  // a downloaded list that is empty; the bundled list is then not read either
        AdBlockAgent essential = new AdBlockManagerImpl(AdBlockProfile.ESSENTIAL, app).getAgent();
        assertEquals(AdBlockProfile.ESSENTIAL, essential.getProfile());
        assertEquals(AdBlockManager.ACTION_ALLOW, essential.test(AD, "script", PAGE));
    }
}
