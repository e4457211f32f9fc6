package scanning

import android.animation.ValueAnimator
import android.graphics.RectF
import com.torbelix.android.components.widgets.qrscanner.ScannerOverlay

/**
 * Moves the overlay's barcode frame from source toward source plus the edge deltas as the animator's
 * "anim_percentage" goes from 0 to 100, and redraws.
 */
class RectAnimationListener(
    private val overlay: ScannerOverlay,
    source: RectF,
    private val dl: Float,
    private val dt: Float,
    private val dr: Float,
    private val db: Float
) : ValueAnimator.AnimatorUpdateListener {

    /** Copied, as the source may be the overlay's own target frame. */
    private val start = RectF(source)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = (animation.getAnimatedValue(ScannerOverlay.ANIMATION_PERCENTAGE_HOLDER) as Float) / 100f
        val rect = RectF(
            start.left + dl * fraction,
            start.top + dt * fraction,
            start.right + dr * fraction,
            start.bottom + db * fraction
        )
        synchronized(overlay.lock) {
            overlay.barcodeRect = rect
        }
        overlay.postInvalidate()
    }
}
