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

/** The crash handler shows its toast and hands the crash on to the handler installed before it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionCatcherTest {

    @Test
    public void crashReachesThePreviousHandler() {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> handed = new ArrayList<>();
        Throwable crash = new IllegalStateException("crash");
        new ExceptionCatcher(app, (t, e) -> handed.add(e)).uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), handed);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
