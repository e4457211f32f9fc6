package com.torbelix.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/**
 * The frames that a device's display gives the main thread. Its frames come with the passing of time: the looper
 * runs its messages one by one up to the end of the stretch, and the clock moves on at each vsync as Robolectric
 * has it. (Robolectric's idle runs until no message is due, which a frame loop such as an open popup's position
 * polling never allows.) And each frame's draw pass is where Compose measures and places new content, which
 * nothing runs here: as Compose's own test harness does, every window's Compose roots are measured and laid out.
 */
public final class Frames {
    private Frames() {}

    /** Runs the main looper for that much of the device's time, then lays out what changed. */
    public static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() <= end && (!looper.isIdle()
                || (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end))) {
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < end) {
            SystemClock.setCurrentTimeMillis(end);
        }
        for (View window : windows()) {
            for (RootForTest root : roots(window, new ArrayList<>())) {
                root.measureAndLayoutForTest();
            }
        }
    }

    private static List<RootForTest> roots(View view, List<RootForTest> out) {
        if (view instanceof RootForTest) {
            out.add((RootForTest) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                roots(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
