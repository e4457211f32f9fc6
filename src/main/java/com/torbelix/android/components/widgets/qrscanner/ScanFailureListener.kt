package com.torbelix.android.components.widgets.qrscanner

import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener that clears the overlay's previous detection.
 * @param overlay The scanner overlay interface (must be cleared)
 * @param processor The enclosing processor
 */
class ScanFailureListener (private val overlay : ScannerOverlay, private val processor : BarcodeScannerProcessor) : OnFailureListener {
    /**
     * Runs on the processor's executor; clearing drops the barcode rect so the next draw frames
     * the target again.
     */
    override fun onFailure(e : Exception) {
        overlay.clear()
        BarcodeFailureMessage
    }
}
