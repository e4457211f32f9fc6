/*
 * Registers a back camera with Robolectric's camera shadows, grants camera permission and opens
 * the scanner from home. Instead of feeding a real frame, it calls the processor's private
 * detection callback with a local page URL. It then checks the detection card, presses Open, and
 * verifies that the browser tab holds the URL and the page server was asked for it.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.components.widgets.qrscanner.BarcodeScannerProcessor;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.ScannerFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * J24: the home screen's QR button opens the scanner on the back camera; a QR code holding a URL (what ML Kit's
 * detector gives the app's processor on a device) shows in the detection card, and Open loads it in a tab.
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ScanQrCodeTest {

    @Test
    public void scannedUrlOpensInATab() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            Application app = RuntimeEnvironment.getApplication();
            // The camera must exist before the activity starts, or the scanner finds no back
            // camera to open.
            backCamera(app);
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);  // the user allowed the camera
            MainActivity activity = Screens.startToHome();
            // The scanner button is found by its accessibility label and clicked; the click
            // returns true when it succeeds.
            assertTrue(Steps.click(activity.getString(R.string.acc_addressbar_scanner)));
            StartProgram.settle(3);
            ScannerFragment scanner = Screens.shown(activity, ScannerFragment.class);

            String url = pages.url("/scanned");
            // Calling the detection callback directly skips ML Kit, which does not run under
            // Robolectric.
            detected(scanner, url);
            StartProgram.settle(1);
            View card = scanner.requireView().findViewById(R.id.detection_card);
            assertEquals(View.VISIBLE, card.getVisibility());
            // The card shows the detected text verbatim, here the full local URL.
            assertEquals(url, ((TextView) card.findViewById(R.id.detection_content)).getText().toString());
            // performClick returns true only when a click listener handled the tap.
            assertTrue(card.findViewById(R.id.btn_open).performClick());
            StartProgram.settle(5);
            // The switch-to-ASB prompt may appear over home after Open; when it does, a back press
            // dismisses it before the browser is checked.
            if (activity.getNavController().getCurrentDestination().getId() == R.id.nav_switchtoasb) {
                activity.getOnBackPressedDispatcher().onBackPressed();  // the one-time prompt shown over home
                StartProgram.settle(3);
            }
            BrowserFragment browser = Screens.shown(activity, BrowserFragment.class);
            // The tab shown by the browser must hold the scanned URL in the repository.
            assertEquals(url, HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app).getTabModel(browser.tabId).getUrl());
            // The page server recording "/scanned" shows that the tab really requested the page,
            // not just stored its address.
            assertTrue(pages.paths().contains("/scanned"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** The device's back camera. */
    static void backCamera(Application app) {
        // Builds a camera description with its lens facing back, its sensor turned 90 degrees and
        // full hardware support.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        // The stream map offers 640x480 and 1280x720, both in YUV_420_888 and in the builder's
        // default output format.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720))
                .addOutputSize(new Size(640, 480)).addOutputSize(new Size(1280, 720)).build());
        // The camera is added under id "0" to the shadow of the app's CameraManager, so camera
        // lookups find it.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
    }

    /** What the processor's detector callback gets from a QR code holding the URL in the camera's frame. */
    @SuppressWarnings("unchecked")
    private static void detected(ScannerFragment scanner, String url) throws ReflectiveOperationException {
        // Reads the fragment's private processor, then its private onDetection field, which holds
        // a Kotlin Function1 taking the decoded text.
        Field processor = ScannerFragment.class.getDeclaredField("barcodeProcessor");
        processor.setAccessible(true);
        Field onDetection = BarcodeScannerProcessor.class.getDeclaredField("onDetection");
        onDetection.setAccessible(true);
        ((Function1<String, ?>) onDetection.get(processor.get(scanner))).invoke(url);
    }
}
