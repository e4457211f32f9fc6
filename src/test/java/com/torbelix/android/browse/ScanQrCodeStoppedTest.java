/*
 * Opens the scanner on a registered back camera and stops its processor directly, as the screen's
 * pause does. It then hands the processor a proxy frame that records whether close was called. A
 * closed frame shows that a frame skipped after the stop still goes back to the camera, which can
 * then deliver more frames.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.camera.core.ImageProxy;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.components.widgets.qrscanner.BarcodeScannerProcessor;
import com.torbelix.android.components.widgets.qrscanner.ScannerOverlay;
import com.torbelix.android.fragments.main.ScannerFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J24: a camera frame that reaches the scanner's processor after the screen stopped it is handed back to the
 * camera, so the camera can deliver frames again.
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ScanQrCodeStoppedTest {

    @Test
    public void frameArrivingAfterTheScannerStoppedIsReleased() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ScanQrCodeTest.backCamera(app);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            // Camera setup and permission come first, so the scanner can bind the camera once it
            // opens.
            MainActivity activity = Screens.startToHome();
            assertTrue(Steps.click(activity.getString(R.string.acc_addressbar_scanner)));
            StartProgram.settle(3);
            ScannerFragment scanner = Screens.shown(activity, ScannerFragment.class);
            // The processor is the fragment's own private instance, read by reflection, so the
            // stop and the frame reach the same object the screen uses.
            BarcodeScannerProcessor processor = (BarcodeScannerProcessor) field(scanner, "barcodeProcessor");
            processor.stop();  // as the screen's onPause does; a frame queued before may still arrive
            // A one-element array lets the proxy's handler record the close call from inside the
            // lambda.
            boolean[] closed = {false};
            // The proxy implements only ImageProxy; every call returns null, and close also sets
            // the flag, so no real camera frame is needed.
            ImageProxy frame = (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(),
                    new Class<?>[]{ImageProxy.class}, (proxy, method, args) -> {
                        if (method.getName().equals("close")) closed[0] = true;
                        return null;
                    });
            // The overlay passed in is the fragment's own, taken by reflection like the processor.
            processor.processImageProxy(frame, (ScannerOverlay) field(scanner, "scannerOverlay"));
            // The flag is read right after the call, so the frame must have been closed during
            // processImageProxy itself.
            assertTrue("the frame the stopped processor skips goes back to the camera", closed[0]);
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Reads a private field of the scanner fragment by name and throws if no such field exists.
     */
    private static Object field(ScannerFragment scanner, String name) throws ReflectiveOperationException {
        Field field = ScannerFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(scanner);
    }
}
