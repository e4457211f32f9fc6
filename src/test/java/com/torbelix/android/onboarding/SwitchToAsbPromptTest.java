package com.torbelix.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.navigation.NavController;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J66: the first return to the browser home records the thank-you step, the next one shows the switch-to-ASB
 * prompt, whose buttons answer taps: learn more shows the info card, its button hides it, continue leaves for
 * the promotion's page. Once left, that prompt does not come back.
 */
@RunWith(InstalledAppRunner.class)
public class SwitchToAsbPromptTest {

    @Test
    public void switchPromptAnswersTapsAndShowsOnce() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            NavController nav = activity.getNavController();
            assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());

            visitSettingsAndReturn(nav);
            assertEquals(R.id.nav_switchtoasb, nav.getCurrentDestination().getId());
            tap(activity, R.id.btn_negative);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.info_card).getVisibility());
            tap(activity, R.id.btn_close_learnmore);
            assertEquals(View.GONE, activity.findViewById(R.id.info_card).getVisibility());
            tap(activity, R.id.btn_continue);
            assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());
            Intent promo = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, promo.getAction());

            visitSettingsAndReturn(nav);
            assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** A finger's tap on the middle of the view, through the window as the touch screen delivers it. */
    private static void tap(MainActivity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartProgram.settle(2);
    }

    private static void visitSettingsAndReturn(NavController nav) throws InterruptedException {
        nav.navigate(R.id.nav_globalsettings);
        StartProgram.settle(2);
        nav.popBackStack();
        StartProgram.settle(2);
    }
}
