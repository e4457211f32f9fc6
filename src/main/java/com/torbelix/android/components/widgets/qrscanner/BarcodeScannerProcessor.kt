/*
 * Feeds camera frames to the ML Kit barcode scanner and, on the main thread, reports the first
 * detected URL barcode that the overlay accepts. Each frame's media image and rotation become an
 * InputImage. The scanner reads it asynchronously, then the success listener clears the overlay,
 * places the first barcode on it, and calls onDetection only if addBarcode returns true. Failures
 * go to ScanFailureListener. The frame is closed once the task completes. After stop(), new frames
 * are closed straight away without scanning.
 */
package com.torbelix.android.components.widgets.qrscanner

import android.util.Log
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.torbelix.android.utils.ScopedExecutor

/**
 *  This processor will intercept any incoming images from the supplying source (the camera)
 *  and process the stream of [ImageProxy] frames returned.
 * @param onDetection A listener invoke when a QRCode had been detected
 */
class BarcodeScannerProcessor (private val onDetection: ((raw: String) -> Unit)) {
    /**
     * Volatile so that a stop() made on another thread is seen by the thread delivering frames.
     */
    @Volatile
    private var stopped = false
    private val scanner = BarcodeScanning.getClient()
    /**
     * Success and failure listeners run through this executor on the main thread, so overlay
     * updates happen there.
     */
    private val executor = ScopedExecutor(TaskExecutors.MAIN_THREAD)

    @ExperimentalGetImage
    fun processImageProxy(image: ImageProxy, scannerOverlay: ScannerOverlay) {
        if (stopped) {
            // Frames must still be closed while stopped, or CameraX stops delivering new ones.
            image.close()
            return
        }
        val mediaImage = image.image!!
        // The rotation is passed along so ML Kit reads the frame upright.
        val imageRotation = image.imageInfo.rotationDegrees
        val inputImage = InputImage.fromMediaImage(mediaImage, imageRotation)
        inputImage.also {
            // The frame stays open while ML Kit reads it and is closed by the complete listener,
            // after either success or failure.
            scanner.process(it)
                .addOnSuccessListener(executor) { barcodeList ->
                    if (barcodeList.isNotEmpty()) {
                        scannerOverlay.clear()
                        // Only the first barcode of a frame is considered.
                        barcodeList.getOrNull(0)?.let { qrCode ->
                            try {
                                // Barcodes without a URL payload are ignored.
                                qrCode.url?.also {
                                    //  update the overlay
                                    if (scannerOverlay.addBarcode(qrCode)) {
                                        //  and process the original ML code
                                        onDetection(it.url!!)
                                    }
                                }
                            } catch (t: Exception) {
                                // Errors from the overlay or the listener are logged and not
                                // rethrown.
                                Log.e("BarcodeScannerProcessor", "Barcode detection handling failed", t)
                            }
                        }
                    }
                }
                .addOnFailureListener(executor, ScanFailureListener(scannerOverlay, this))
                .addOnCompleteListener { image.close() }
        }
    }

    fun stop() {
        executor.shutdown()
        stopped = true
        scanner.close()
    }
}
