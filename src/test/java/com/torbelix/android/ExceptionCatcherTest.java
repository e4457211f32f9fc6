/*
 * Checks the two ExceptionCatcher classes, the one in this package and the one in logic.system.
 * Each is built with the application and a previous handler that records the throwable it
 * receives.
 */
package com.torbelix.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Both crash handlers show their toast and hand the crash on to the handler installed before them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionCatcherTest {

    @Test
    public void crashReachesThePreviousHandler() {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> handed = new ArrayList<>();
        Throwable crash = new IllegalStateException("crash");
        new ExceptionCatcher(app, (t, e) -> handed.add(e)).uncaughtException(Thread.currentThread(), crash);
        new com.torbelix.android.logic.system.ExceptionCatcher(app, (t, e) -> handed.add(e))
                .uncaughtException(Thread.currentThread(), crash);
        // The same crash arrives twice, in order, so each catcher forwards it unchanged.
        assertEquals(List.of(crash, crash), handed);
        // One toast per catcher.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
