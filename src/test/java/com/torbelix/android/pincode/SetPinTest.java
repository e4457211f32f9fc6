package com.torbelix.android.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.EncryptionManager;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J50: Settings › Security › PIN opens the keypad on the default PIN; a new PIN asks for confirmation, and a
 * confirmation that differs starts the entry over while the old key stays. (The matching confirmation re-keys
 * the databases, which the SQLCipher stand-in's plain framework database can't take: see the report.)
 */
@RunWith(InstalledAppRunner.class)
public class SetPinTest {

    @Test
    public void differingConfirmationStartsTheEntryOver() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            Context ctx = activity.getApplicationContext();
            assertTrue(PinUtils.defaultPinOn(ctx));
            activity.getNavController().navigate(R.id.nav_security);
            StartProgram.settle(2);
            assertTrue(Steps.click(activity.getString(R.string.pin_change_summary)));
            StartProgram.settle(2);
            assertEquals(R.id.nav_pincode_page, activity.getNavController().getCurrentDestination().getId());
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_enroll)));

            enter(activity, "1357");
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_confirm)));
            enter(activity, "2468");
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_mismatch)));
            enter(activity, "1357");
            assertTrue(Steps.shown().contains(activity.getString(R.string.set_pin_msg_confirm)));

            assertTrue(PinUtils.defaultPinOn(ctx));
            assertTrue(EncryptionManager.validateMasterKey(ctx, EncryptionManager.getDefaultPinBytes()));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    private static void enter(MainActivity activity, String pin) throws InterruptedException {
        for (char digit : pin.toCharArray()) {
            assertTrue(Steps.click(String.valueOf(digit)));
        }
        assertTrue(Steps.click(activity.getString(R.string.acc_pin_submit)));
        StartProgram.settle(1);
    }
}
