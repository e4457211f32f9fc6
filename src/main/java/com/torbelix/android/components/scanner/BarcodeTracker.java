package com.torbelix.android.components.scanner;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Follows one detected barcode: its marker joins the overlay while the barcode is seen and leaves
 * it once the barcode is missing or gone.
 */
class BarcodeTracker extends Tracker<Barcode> {

    private final ScannerOverlay<BarcodeMarker> overlay;
    private final BarcodeMarker marker;

    BarcodeTracker(ScannerOverlay<BarcodeMarker> overlay, BarcodeMarker marker) {
        this.overlay = overlay;
        this.marker = marker;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        marker.setId(id);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        marker.updateItem(item);
        overlay.add(marker);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        overlay.remove(marker);
    }

    @Override
    public void onDone() {
        overlay.remove(marker);
    }
}
