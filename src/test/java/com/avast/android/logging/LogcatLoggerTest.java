/*
 * The Logcat test registers a LogcatLogger at INFO with Alf, logs through an Alf tagged "Net", and
 * reads back what Robolectric's ShadowLog captured. The crash test calls a BaseCrashAlfLogger
 * subclass directly and records what it is handed.
 */
package com.avast.android.logging;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Logging through ALF to Logcat (the level threshold, long messages printed in 4000-character parts) and to a crash tool. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogcatLoggerTest {

    private final LogcatLogger logger = new LogcatLogger(Log.INFO);

    /**
     * Unregisters the logger so it does not stay in Alf for later tests.
     */
    @After
    public void removeLogger() {
        Alf.removeLogger(logger);
    }

    @Test
    public void dropsLinesBelowItsLevelAndSplitsLongOnes() {
        Alf.addLogger(logger);
        Alf alf = new Alf("Net");
        // Debug is below INFO, so this line never reaches Logcat; the WARN check on every captured
        // item proves it.
        alf.d("below the threshold");
        char[] line = new char[9000];
        Arrays.fill(line, 'x');
        alf.w(new String(line));

        List<Integer> lengths = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Net")) {
            assertEquals(Log.WARN, item.type);
            lengths.add(item.msg.length());
        }
        // The 9000-character line arrives as three entries: 4000 + 4000 + 1000.
        assertEquals(Arrays.asList(4000, 4000, 1000), lengths);
    }

    @Test
    public void crashLoggerReceivesTheFormattedMessage() {
        List<String> reported = new ArrayList<>();
        BaseCrashAlfLogger crashLogger = new BaseCrashAlfLogger() {
            @Override public void logCrashReport(String message) { reported.add(message); }
            @Override public void reportNonFatal(Throwable t) { reported.add(t.getMessage()); }
        };
        crashLogger.e("Net", new IllegalStateException("closed"), "failed");
        // e() sends "E/tag: message # exception" to logCrashReport first, then passes the
        // throwable to reportNonFatal.
        assertEquals(Arrays.asList("E/Net: failed # java.lang.IllegalStateException: closed", "closed"), reported);
    }
}
