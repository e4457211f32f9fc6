package com.torbelix.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Picture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

/**
 * The frames that a device's display gives the main thread. Its frames come with the passing of time: the looper
 * runs its messages one by one up to the end of the stretch, and the clock moves on at each vsync as Robolectric
 * has it. (Robolectric's idle runs until no message is due, which a frame loop such as an open popup's position
 * polling never allows.) And each frame's draw pass is where Compose measures and places new content, which
 * nothing runs here: as Compose's own test harness does, every window's Compose roots are measured and laid out.
 * Then, as the device's frame does, each shown window that changed is drawn, where views such as MotionLayout
 * advance their transitions; only under Robolectric's native graphics (its legacy graphics cannot draw Compose).
 */
public final class Frames {
    private Frames() {}

    /** Where each frame draws the windows: a recording that nothing shows, so no pixels are filled. */
    private static final Picture FRAME = new Picture();

    /** Runs the main looper for that much of the device's time, then lays out and draws what changed. */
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
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE
                    && window.isShown() && window.isDirty()) {
                window.draw(FRAME.beginRecording(window.getWidth(), window.getHeight()));
                FRAME.endRecording();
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
