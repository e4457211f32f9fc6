/*
 * Opens the scanner from a launcher start built with an ActivityController, after registering a
 * back camera and granting camera permission. It then drives the activity through pause, stop,
 * restart and resume, as leaving and reopening the app does. Finally it reads the scanner
 * fragment's private processor and that processor's private "stopped" flag by reflection, and
 * expects the flag to be false.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.components.widgets.qrscanner.BarcodeScannerProcessor;
import com.torbelix.android.fragments.main.ScannerFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * J24: the user leaves the app with the scanner open and comes back; the scanner's processor takes camera frames
 * again (the screen stops it when it pauses).
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ScanQrCodeReturnTest {

    @Test
    public void scannerAnalysesFramesAgainAfterTheAppReturns() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The camera and the permission must be in place before the activity starts, so the
            // scanner can open the camera when it appears.
            ScanQrCodeTest.backCamera(app);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            // A controller is used instead of the shared start helper, so the test can drive each
            // lifecycle step itself.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            MainActivity activity = controller.get();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            assertTrue(Steps.click(activity.getString(R.string.acc_addressbar_scanner)));
            StartProgram.settle(3);
            // Pause and then stop, in that order, like leaving the app; the screen stops the
            // processor during pause.
            controller.pause().stop();
            StartProgram.settle(2);
            // Restart and then resume bring the app back; the processor must be running again
            // after this.
            controller.restart().resume();
            StartProgram.settle(3);
            ScannerFragment scanner = Screens.shown(activity, ScannerFragment.class);
            // Both fields are private, so reflection makes them readable.
            Field processorField = ScannerFragment.class.getDeclaredField("barcodeProcessor");
            processorField.setAccessible(true);
            Field stopped = BarcodeScannerProcessor.class.getDeclaredField("stopped");
            stopped.setAccessible(true);
            // The processor is read from the fragment after the return, so a replaced processor
            // would be checked in its current state.
            assertFalse("the processor takes frames again after the return", stopped.getBoolean(processorField.get(scanner)));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
