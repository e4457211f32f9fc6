/*
 * Walks the launched app through setting a PIN, changing it, and unlocking it after leaving, in
 * one test whose phases run in a fixed order because each one needs the PIN state the previous one
 * left. Input goes through two helpers. openPinSetting reaches the PIN page from the security
 * screen, and enter clicks digit labels and the submit button. Each step is checked through the
 * messages on screen and the current navigation destination. The host server started first is shut
 * down in finally, even when an assertion fails.
 */
package com.torbelix.android.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.navigation.NavController;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J50, J51: Settings › Security › PIN sets a PIN (a differing confirmation starts the entry over) and re-keys the
 * databases; changing it asks for the old PIN first and refuses a wrong one. Leaving the app and coming back asks
 * for the PIN once the device was unlocked (the lock's default timeout): a wrong one is refused, the right one
 * unlocks.
 */
@RunWith(InstalledAppRunner.class)
public class SetPinTest {

    @Test
    public void setChangeAndUnlockOnReturn() throws Exception {
        // The gRPC host the app talks to while it runs; shutdownNow in finally stops it on every
        // exit path.
        Server vpnCenter = StartProgram.startHost();
        try {
            // The controller is kept because the last phase drives this same activity through
            // pause, stop, restart and resume; setup() brings it up to resumed.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            MainActivity activity = controller.get();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            Context ctx = activity.getApplicationContext();
            NavController nav = activity.getNavController();
            // True while no PIN has been enrolled; the end of the first phase asserts it is false
            // once one is set.
            assertTrue(PinUtils.defaultPinOn(ctx));

            openPinSetting(activity);
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_enroll)));
            // 1357 followed by 2468 does not match, so the mismatch message shows and entry starts
            // over; the two 1357 entries that follow complete enrolment.
            enter(activity, "1357");
            enter(activity, "2468");
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_mismatch)));
            enter(activity, "1357");
            enter(activity, "1357");
            StartProgram.settle(2);
            // the device has a fingerprint reader: the offer to unlock with it is declined
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick());
            StartProgram.settle(2);
            // After enrolment, navigation lands back on the security screen rather than staying on
            // the PIN page.
            assertEquals(R.id.nav_security, nav.getCurrentDestination().getId());
            assertFalse(PinUtils.defaultPinOn(ctx));

            openPinSetting(activity);
            // With a PIN already set, the same row now opens the change flow, which asks for the
            // current PIN first.
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_change)));
            // 2468 is not the current PIN, so it is refused. 1357 then leads to the enrol message
            // for a new PIN.
            enter(activity, "2468");
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_mismatch)));
            enter(activity, "1357");
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_enroll)));
            // The new PIN has six digits, so PIN length is not fixed at four.
            enter(activity, "246813");
            enter(activity, "246813");
            StartProgram.settle(3);
            assertEquals(R.id.nav_security, nav.getCurrentDestination().getId());

            // Returns to the main screen without popping it. left records the destination that a
            // correct unlock must lead back to.
            nav.popBackStack(R.id.nav_main, false);
            StartProgram.settle(2);
            int left = nav.getCurrentDestination().getId();
            // Pause then stop, as when the user leaves the app.
            controller.pause().stop();
            StartProgram.settle(2);
            // the device's screen goes off, then the user unlocks it and comes back
            activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            StartProgram.settle(1);
            // Bringing the same activity back after the unlock broadcasts must show the PIN page
            // in place of left.
            controller.restart().resume();
            StartProgram.settle(2);
            assertEquals(R.id.nav_pincode_page, nav.getCurrentDestination().getId());
            // The old PIN 1357 no longer works after the change: the mismatch shows and the PIN
            // page stays.
            enter(activity, "1357");
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_mismatch)));
            assertEquals(R.id.nav_pincode_page, nav.getCurrentDestination().getId());
            enter(activity, "246813");
            StartProgram.settle(2);
            // The correct PIN returns to the destination recorded before leaving.
            assertEquals(left, nav.getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Serves both enrolment and change. Which message the PIN page shows depends on whether a PIN
     * exists, so the callers check that message themselves.
     */
    private static void openPinSetting(MainActivity activity) throws InterruptedException {
        activity.getNavController().navigate(R.id.nav_security);
        StartProgram.settle(2);
        // The PIN row is found by its summary text, not by an id.
        assertTrue(Steps.click(activity.getString(R.string.pin_change_summary)));
        StartProgram.settle(2);
        assertEquals(R.id.nav_pincode_page, activity.getNavController().getCurrentDestination().getId());
    }

    /**
     * Clicks each character as a visible label, so "1357" clicks "1", "3", "5", "7", then submits.
     * The short settle lets the result appear before the caller's next assertion.
     */
    private static void enter(MainActivity activity, String pin) throws InterruptedException {
        for (char digit : pin.toCharArray()) {
            assertTrue(Steps.click(String.valueOf(digit)));
        }
        assertTrue(Steps.click(activity.getString(R.string.acc_pin_submit)));
        StartProgram.settle(1);
    }
}
