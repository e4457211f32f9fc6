package scanning

import android.view.View
import com.torbelix.android.components.widgets.qrscanner.ScannerOverlay

/**
 * A new size of the overlay calls for a new image-to-view transform and target frame on the next draw.
 */
class OverlayLayoutListener(private val overlay: ScannerOverlay) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            synchronized(overlay.lock) {
                overlay.matrixDirty = true
            }
            overlay.postInvalidate()
        }
    }
}
