/*
 * Runs a barcode scanner screen. The camera preview feeds a Play Services barcode detector whose
 * per-barcode trackers add markers to the overlay. The overlay reports each new barcode back
 * through onBarcodeDetected, which stores it on the UI thread and shows a label chosen by the
 * barcode's value format. Pressing the scan button turns the stored barcode into an intent for a
 * matching app, or into a browser address opened in a tab. The camera starts after resume, stops
 * on pause and is released on destroy; pinch gestures zoom the camera.
 */
package com.torbelix.android.components.scanner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;
import com.torbelix.android.components.scanner.handlers.CalendarEventHandler;
import com.torbelix.android.components.scanner.handlers.DefaultHandler;
import com.torbelix.android.components.scanner.handlers.EmailHandler;
import com.torbelix.android.components.scanner.handlers.GeoHandler;
import com.torbelix.android.components.scanner.handlers.PhoneHandler;
import com.torbelix.android.components.scanner.handlers.ScanResultHandler;
import com.torbelix.android.components.scanner.handlers.SmsHandler;
import com.torbelix.android.components.scanner.handlers.UrlHandler;
import com.torbelix.android.components.scanner.handlers.VCardHandler;
import com.torbelix.android.components.scanner.handlers.WiFiHandler;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.Zone;
import com.torbelix.android.util.TentaUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

public class ScannerActivity extends TentaActivity implements ScannerOverlay.BarcodeDetectedCallback {

    /**
     * Boolean intent extra keys; init reads each one, with ShowDrawRect and ShouldFocus defaulting
     * to true and the rest to false.
     */
    public static final String ShouldShowText = "ShouldShowText";
    public static final String MultipleScan = "MultipleScan";
    public static final String ShowDrawRect = "ShowDrawRect";
    public static final String TouchAsCallback = "TouchAsCallback";
    public static final String ShouldFocus = "ShouldFocus";
    public static final String ShowFlash = "ShowFlash";

    // intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;

    private ScannerPreview scannerPreview;
    private GestureDetector gestureDetector;
    private TextView txtBarcode;
    private BarcodeDetector barcodeDetector;
    private Button btnScan;
    private ScannerOverlay<BarcodeMarker> scannerOverlay;
    private Barcode barcode;
    private Scanner scanner;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * The overlay must have its colours and flags before createCameraSource runs, because each
     * marker built by the detector's factory reads the colour list in its constructor. Setting a
     * single colour makes every marker cyan.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        scannerPreview = (ScannerPreview) findViewById(R.id.scanner_preview);
        scannerOverlay = (ScannerOverlay) findViewById(R.id.scanner_overlay);

        boolean shouldShowText = getIntent().getBooleanExtra(ShouldShowText, false);
        getIntent().getBooleanExtra(MultipleScan, false);
        boolean showDrawRect = getIntent().getBooleanExtra(ShowDrawRect, true);
        getIntent().getBooleanExtra(TouchAsCallback, false);
        boolean shouldFocus = getIntent().getBooleanExtra(ShouldFocus, true);
        boolean showFlash = getIntent().getBooleanExtra(ShowFlash, false);

        scannerOverlay.setShowText(shouldShowText);
        scannerOverlay.setRectColors(new Integer[]{R.color.cyan});
        scannerOverlay.setTextColor(R.color.white);
        scannerOverlay.setDrawRect(showDrawRect);
        scannerOverlay.setBarcodeDetectedCallback(this);

        createCameraSource(shouldFocus, showFlash);

        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());

        txtBarcode = (TextView) findViewById(R.id.txt_barcode);

        btnScan = (Button) findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(this);

        // Restores the barcode kept by onSaveInstanceState so the label and button state survive
        // recreation, such as a rotation.
        if (savedInstanceState != null) {
            barcode = savedInstanceState.getParcelable("barcode");

            if (barcode != null) {
                updateResult();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (barcode != null) {
            bundle.putParcelable("barcode", barcode);
        }
    }

    /**
     * Both detectors are called before combining results, so each sees every event; a
     * short-circuiting expression would starve the gesture detector whenever scaling reports true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean b = scaleGestureDetector.onTouchEvent(e);
        boolean c = gestureDetector.onTouchEvent(e);
        return b || c || super.onTouchEvent(e);
    }

    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Returning false leaves single taps unhandled, so the touch falls through to the
            // activity's default handling.
            return false;
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Returning false keeps the detector measuring from the span at gesture start, so the
         * factor read at the end covers the whole pinch. For example, fingers moving from 200 to
         * 300 px apart give 1.5.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Must return true, or the detector ignores the rest of the gesture and onScaleEnd
            // never fires.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // scanner is null when creation never happened or when startCameraSource dropped it
            // after a failed start; zoom is then skipped.
            if (scanner != null) {
                scanner.doZoom(detector.getScaleFactor());
            }
        }
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override
    public void afterResume() {
        super.afterResume();
        // The camera is started on every resume, pairing with the stop in onPause.
        startCameraSource();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (scannerPreview != null) {
            scannerPreview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (scannerPreview != null) {
            scannerPreview.release();
        }
    }

    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();

        barcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.ALL_FORMATS).build();

        // each detected barcode gets its own marker on the overlay, tracked by a BarcodeTracker
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(new MultiProcessor.Factory<Barcode>() {
            @Override
            public Tracker<Barcode> create(Barcode barcode) {
                BarcodeMarker marker = new BarcodeMarker(scannerOverlay);
                return new BarcodeTracker(scannerOverlay, marker);
            }
        }).build());

        if (!barcodeDetector.isOperational()) {
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.

            // Query the sticky low storage broadcast.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            registerReceiver(null, lowstorageFilter);
        }

        scanner = new Scanner.Builder(context, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setRequestedFps(15.0f)
                .setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
    }

    /**
     * The error dialog is shown when Play Services is unavailable, but the preview start is still
     * attempted afterwards.
     */
    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());

        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (scanner != null) {
            try {
                // On an IOException the scanner is released and cleared, so later resumes and
                // pinch zooms skip it until the activity is created again.
                scannerPreview.start(scanner, scannerOverlay);
            } catch (IOException e) {
                scanner.release();
                scanner = null;
            }
        }
    }

    /**
     * Prefers the format-specific intent. With none, the raw value is treated as an address: a
     * parsable URL is used as is, and anything else is form-encoded, so "hello world" becomes
     * "hello+world". If parsing or encoding throws, the raw value goes through unchanged.
     */
    private void handleResult() {
        Intent responseIntent = getHandler().getIntent();

        if(responseIntent == null) {
            try {
                URL url = TentaUtils.parseUrl(barcode.rawValue);

                if(url == null) {
                    openAddress(URLEncoder.encode(barcode.rawValue, "utf-8"));
                }
                else {
                    openAddress(url.toString());
                }
            }
            catch(Exception e) {
                openAddress(barcode.rawValue);
            }
        } else {
            startIntent(responseIntent);
        }
    }

    /**
     * Null or blank addresses are ignored. A tab passed in the launching intent receives the
     * address through getAddress; otherwise a new tab is created in the zone from the intent. The
     * browser opens only when a tab resulted.
     */
    private void openAddress(@Nullable String address) {
        if (address != null && !address.trim().isEmpty()) {
            Tab tab = getIntent().getParcelableExtra("tenta.tab");
            if (tab != null) {
                getAddress(this, tab, address, null);
            } else {
                Zone zone = getIntent().getParcelableExtra("tenta.zone");
                tab = createTab(address, zone, null);
            }

            if (tab != null) {
                openBrowserForTab(tab, true);
            }
        }
    }

    /**
     * If no activity matches, the clear-on-reset flag is removed and a chooser is started from the
     * application context instead. FLAG_ACTIVITY_NEW_TASK is required there because that context
     * is not an activity.
     */
    private void startIntent(@NonNull Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            startActivity(intent);
        }
        catch (ActivityNotFoundException anfe) {
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            getApplicationContext().startActivity(
                    Intent
                            .createChooser(
                                    intent,
                                    getString(R.string.title_qr_code_handler))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_scan) {
            // With nothing scanned the button is disabled rather than acting; updateResult enables
            // it again once a barcode arrives.
            if(barcode == null) {
                btnScan.setEnabled(false);
            }
            else {
                handleResult();
            }
        }
    }

    @Override
    public void onBarcodeDetected(@Nullable Barcode barcode) {
        try {
            if(this.barcode != null && barcode != null && this.barcode.rawValue.equals(barcode.rawValue)) {
                return;
            }
        }
        catch (Exception e) {}

        final Barcode detected = barcode;
        // Storing the barcode and touching the views is posted to the UI thread, since view
        // updates must happen there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScannerActivity.this.barcode = detected;
                updateResult();
            }
        });
    }

    @Override
    public boolean isPause() {
        return this.isFinishing();
    }

    /**
     * Requires a non-null barcode. It picks a result handler from the barcode's valueFormat, and
     * any format without its own handler falls to DefaultHandler.
     */
    @NonNull
    private ScanResultHandler getHandler() {
        int valueFormat = barcode.valueFormat;
        switch(valueFormat)
        {
            case Barcode.CALENDAR_EVENT:
                return new CalendarEventHandler(barcode);

            case Barcode.CONTACT_INFO:
                return new VCardHandler(barcode);

            case Barcode.EMAIL:
                return new EmailHandler(barcode);

            case Barcode.PHONE:
                return new PhoneHandler(barcode);

            case Barcode.SMS:
                return new SmsHandler(barcode);

            case Barcode.URL:
                return new UrlHandler(barcode);

            case Barcode.WIFI:
                return new WiFiHandler(barcode);

            case Barcode.GEO:
                return new GeoHandler(barcode);

            default:
                return new DefaultHandler(barcode);
        }
    }

    private void updateResult() {
        // The button is usable only while a barcode is held. Clearing the barcode empties the
        // label; otherwise the label comes from the format's handler.
        btnScan.setEnabled(barcode != null);

        if(barcode == null) {
            txtBarcode.setText("");
        }
        else {
            ScanResultHandler handler = getHandler();
            String label = handler.getLabel();
            txtBarcode.setText(label);
        }
    }
}
