package com.torbelix.android.components.widgets.qrscanner

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.common.base.Preconditions
import com.google.mlkit.vision.barcode.common.Barcode
import com.torbelix.android.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import scanning.OverlayLayoutListener
import scanning.RectAnimationListener

/**
 * Overlay that renders the qr marker frame and shades the image content outside of it.
 */
class ScannerOverlay (context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        @Deprecated("")
        const val MARKER_COLOR = android.graphics.Color.WHITE
        @Deprecated("")
        const val SHADE_COLOR = android.graphics.Color.BLACK
        @Deprecated("")
        const val ALPHA = 210
        @Deprecated("")
        const val STROKE_WIDTH = 18.0f
        @Deprecated("")
        const val CORNER = 64.0f
        @Deprecated("")
        const val SWEEP = 90.0f
        @Deprecated("")
        const val ANIMATION_PERCENTAGE_HOLDER = "anim_percentage"
        @Deprecated("")
        const val ANIMATION_DURATION = 200L

        /**
         * Animates a 0 to 100 percentage over ANIMATION_DURATION, handing the listener the source
         * and each edge's delta, e.g. source left 100 and target left 60 give dl = -40.
         */
        private fun animateRect (overlay : ScannerOverlay, source: RectF, target: RectF) {
            // Same property name as ANIMATION_PERCENTAGE_HOLDER.
            val percentageHolder = PropertyValuesHolder.ofFloat("anim_percentage", 0.0f, 100.0f)
            val dl = target.left - source.left
            val dt = target.top - source.top
            val dr = target.right - source.right
            val db = target.bottom - source.bottom
            ValueAnimator().apply {
                setValues(percentageHolder)
                duration = ANIMATION_DURATION
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(RectAnimationListener(overlay, source, dl, dt, dr, db))
                start()
            }
        }
    }

    /** Is this image source mirrored */
    private var mirrored: Boolean = false
    /** The target image resolution */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    /** And the computed drawing offset */
    private var offsetX: Float = 0.0f
    private var offsetY: Float = 0.0f
    internal var barcodeRect: RectF? = null
    /**
     * Guards barcodeRect and the image size, mirroring and dirty flag between setImageSourceInfo,
     * clear and onDraw.
     */
    internal val lock = Object()
    private val targetRect= RectF()
    private val markerPaint = Paint()
    private val shadePaint = Paint()
    internal var matrixDirty = true
    private val imageMatrix = Matrix()
    private var scaleFactor = 1.0f

    init {
        markerPaint.color = MARKER_COLOR
        markerPaint.style = Paint.Style.STROKE
        markerPaint.strokeWidth = STROKE_WIDTH
        markerPaint.strokeCap = Paint.Cap.ROUND
        shadePaint.color = context?.getColor(R.color.shade_base) ?: SHADE_COLOR
        shadePaint.alpha = ALPHA
        shadePaint.style = Paint.Style.FILL
        addOnLayoutChangeListener(OverlayLayoutListener(this))
    }

    /**
     * Maps the barcode box from image pixels to view pixels using the scale and crop offsets from
     * the last updateTransform; before that the scale is 1 and the offsets 0.
     */
    fun addBarcode(barcode: Barcode) : Boolean {
        val bbox = RectF(barcode.boundingBox)
        // Mirroring flips x about the view width, which swaps left and right, hence the min and
        // max below.
        val l: Float = if (mirrored) width - (scale(bbox.left) - offsetX) else scale(bbox.left) - offsetX
        val r: Float = if (mirrored) width - (scale(bbox.right) - offsetX) else scale(bbox.right) - offsetX
        val t: Float = scale(bbox.top) - offsetY
        val b: Float = scale(bbox.bottom) - offsetY
        // Each side grows by 30% of the box size, e.g. mapped x 200..300 becomes 170..330.
        val sizeX = abs(l - r) * 0.3f
        val sizeY = abs(t - b) * 0.3f
        bbox.left = min(l, r) - sizeX
        bbox.right = max(l, r) + sizeX
        bbox.top = t - sizeY
        bbox.bottom = b + sizeY
        //  Only accept the barcode if it overlaps the target frame
        if (RectF(targetRect).intersect(bbox)) {
            animateRect(overlay = this, source = targetRect, target = bbox)
            return true
        }
        return false
    }

    /**
     * Center-crop fit, recomputed only when dirty and the image size is known. E.g. view 1080x1920
     * with image 480x640: scaleFactor = 1920/640 = 3, offsetX = (1440 - 1080)/2 = 180.
     */
    private fun updateTransform () {
        if (! matrixDirty) return
        if (imageWidth > 0 && imageHeight > 0) {
            val viewAspectRatio = width.toFloat() / height
            val imageAspectRatio = imageWidth.toFloat() / imageHeight
            offsetX = 0f
            offsetY = 0f
            if (viewAspectRatio > imageAspectRatio) {
                // The image needs to be vertically cropped to be displayed in this view.
                scaleFactor = width.toFloat() / imageWidth
                offsetY = (width / imageAspectRatio - height) / 2
            } else {
                // The image needs to be horizontally cropped to be displayed in this view.
                scaleFactor = height.toFloat() / imageHeight
                offsetX = (height * imageAspectRatio - width) / 2
            }
            imageMatrix.reset()
            imageMatrix.setScale(scaleFactor, scaleFactor)
            imageMatrix.postTranslate(-offsetX, -offsetY)
            if (mirrored) {
                imageMatrix.postScale(-1f, 1f, width / 2f, height / 2f)
            }
            // Until setImageSourceInfo supplies a size this is never reached, so targetRect stays
            // empty and onDraw draws nothing.
            matrixDirty = false
            // Centered square of half the shorter view side, e.g. 1080x1920 gives 540 at left 270,
            // top 690.
            val w = min(width, height) * 0.5f
            targetRect.apply {
                left = (width - w) / 2f
                top = (height - w) / 2f
                right = targetRect.left + w
                bottom = targetRect.top + w
            }
        }
    }

    /**
     * postInvalidate allows this to be called from any thread.
     */
    fun clear() {
        synchronized(lock) {
            barcodeRect = null
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            //  draw the drawable rectangle
            updateTransform()
            // Nothing is drawn until the transform and target frame exist.
            if (targetRect.isEmpty) return
            // Frames the animated barcode rect if set, otherwise the target frame.
            val r = barcodeRect ?: targetRect
            //  Shade everything outside the frame
            canvas.save()
            // clipOutRect needs API level 26 or higher.
            canvas.clipOutRect(r)
            canvas.drawPaint(shadePaint)
            canvas.restore()
            val ccx = r.centerX()
            val ccy = r.centerY()
            // Each side keeps a centered gap of 2/5 of its length, e.g. 216 px on a 540 px side.
            val ox = r.width() / 5.0f
            val oy = r.height() / 5.0f
            val path = Path()
            //  Top Left
            path.moveTo(/* x = */ r.left, /* y = */ ccy - oy)
            path.lineTo(/* x = */ r.left, /* y = */ r.top + CORNER)
            // Arcs start at 180, 270, 0 and 90 degrees for the four corners, each sweeping 90;
            // forceMoveTo false joins them to the preceding line.
            path.arcTo(/* left = */ r.left, /* top = */ r.top,
                /* right = */ r.left + CORNER, /* bottom = */   r.top + CORNER,
                /* startAngle = */   270f - SWEEP, /* sweepAngle = */       SWEEP, /* forceMoveTo = */   false)
            path.lineTo(/* x = */   ccx - ox, /* y = */ r.top)
            //  Top right
            path.moveTo(/* x = */   ccx + ox, /* y = */ r.top)
            path.lineTo(/* x = */   r.right - CORNER, /* y = */ r.top)
            path.arcTo(/* left = */   r.right - CORNER, /* top = */       r.top,
                /* right = */   r.right, /* bottom = */   r.top + CORNER,
                /* startAngle = */   270f, /* sweepAngle = */       SWEEP, /* forceMoveTo = */   false)
            path.lineTo(/* x = */ r.right, /* y = */ ccy - oy)
            //  Bottom right
            path.moveTo(/* x = */ r.right, /* y = */ ccy + oy)
            path.lineTo(/* x = */ r.right, /* y = */ r.bottom - CORNER)
            path.arcTo(/* left = */   r.right - CORNER, /* top = */        r.bottom - CORNER,
                /* right = */ r.right, /* bottom = */   r.bottom,
                /* startAngle = */   0f, /* sweepAngle = */     SWEEP, /* forceMoveTo = */   false)
            path.lineTo(/* x = */   ccx + ox, /* y = */ r.bottom)
            //  Bottom left
            path.moveTo(/* x = */   ccx - ox, /* y = */ r.bottom)
            path.lineTo(/* x = */   r.left + CORNER, /* y = */ r.bottom)
            path.arcTo(/* left = */   r.left, /* top = */        r.bottom - CORNER,
                /* right = */     r.left + CORNER, /* bottom = */   r.bottom,
                /* startAngle = */   90f, /* sweepAngle = */       SWEEP, /* forceMoveTo = */   false)
            path.lineTo(/* x = */       r.left, /* y = */ ccy + oy)
            canvas.drawPath(path, markerPaint)
        }
    }

    /**
     * Animates from the current barcode rect back to the target frame; a null barcodeRect copies
     * to an empty rect and skips the animation.
     */
    fun reset() {
        val  br = RectF(barcodeRect)
        if (!targetRect.isEmpty && !br.isEmpty) {
            animateRect(overlay = this, source = br, target = targetRect)
        }
    }

    fun scale(imagePixel: Float): Float {
        return imagePixel * scaleFactor
    }

    /**
     * Marks the incoming image size and mirroring information when the model evaluates the image frame.
     * @param imageWidth The image width in pixels.
     * @param imageHeight The image height in pixels.
     * @param isFlipped Is this source image mirrored horizontal (front facing)?
     */
    fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, isFlipped: Boolean) {
        // Sizes must be positive because updateTransform divides by them; otherwise
        // IllegalStateException is thrown.
        Preconditions.checkState(imageWidth > 0, "image width must be positive")
        Preconditions.checkState(imageHeight > 0, "image height must be positive")
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            mirrored = isFlipped
            // The next onDraw recomputes scale, offsets and the target frame.
            matrixDirty = true
        }
        postInvalidate()
    }
}
