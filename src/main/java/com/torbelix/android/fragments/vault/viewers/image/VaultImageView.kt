package com.torbelix.android.fragments.vault.viewers.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Custom image view for displaying bitmaps.
 */
class VaultImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    // The bitmap to be displayed.
    private var bitmap: Bitmap? = null

    // The base image width and height at zoom 1x
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    // Last draw floating point X and Y offsets.
    private var offsetX: Float = 0.0f
    private var offsetY: Float = 0.0f

    // Last known focus for zooming.
    private var lastFocusX: Float = 0.0f
    private var lastFocusY: Float = 0.0f

    // Watcher for single tap events.
    private var fullScreenListener: IFullScreen? = null

    // Fixed double tap zoom value.
    private val doubleTapZoom = 4.0f

    // Current and bounds zoom values and status.
    private val minZoom = 1.0f
    private val maxZoom = 10.0f
    private val minZoomBound = 0.8f
    private val maxZoomBound = 14.0f
    private var zoom = 1.0f

    // Handler objects.
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector = GestureDetector(context, TapListener())

    // The screen dimension required for offset calculations.
    private var screenWidth = 0
    private var screenHeight = 0

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // The full display size, used until the first measure supplies the real available size.
        wm.defaultDisplay.getRealSize(size)
        screenWidth = size.x
        screenHeight = size.y
    }

    /**
     * Provide the actual image container's X offset.
     * @param zoom Zoom for which the offset should be calculated, for example with double tap.
     */
    private fun imageOffsetX(zoom: Float): Float {
        // Centering margin at the given zoom, never negative. Example: view 1080, image 480 at
        // zoom 1 gives 300.
        return (max((screenWidth - imageWidth * zoom) / 2, 0f))
    }

    /**
     * Provide the actual image container's Y offset.
     * @param zoom Zoom for which the offset should be calculated, for example with double tap.
     */
    private fun imageOffsetY(zoom: Float): Float {
        return (max((screenHeight - imageHeight * zoom) / 2, 0f))
    }

    /**
     * Draws the zoomed bitmap on screen.
     * @param canvas The bitmap canvas to be drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentBitmap = bitmap ?: return
        canvas.save()
        canvas.scale(zoom, zoom)
        // Offsets are kept in screen pixels; dividing by zoom undoes the preceding scale, so the
        // bitmap's top-left lands exactly at (offsetX, offsetY) on screen.
        canvas.translate(offsetX / zoom, offsetY / zoom)
        canvas.drawBitmap(currentBitmap, 0f, 0f, null)
        canvas.restore()
    }

    /**
     * Measure the current desired bitmap dimensions
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero size keeps the value from the last measure or from init. The view reports the
        // zoomed image size, capped at the available size.
        if (MeasureSpec.getSize(widthMeasureSpec) != 0)
            screenWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (MeasureSpec.getSize(heightMeasureSpec) != 0)
            screenHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(min(screenWidth, (imageWidth * zoom).roundToInt()), min(screenHeight, (imageHeight * zoom).roundToInt()))
    }

    /**
     * Handler for tap events: double tap toggles zoom, single tap toggles full screen mode.
     */
    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(event: MotionEvent): Boolean {
            if (zoom != minZoom) {  // Cancel zoom
                zoom = minZoom
                offsetX = 0.0f
                offsetY = 0.0f
            } else {                // Zoom in around the tapped point
                zoom = doubleTapZoom
                // x * (1 - zoom) keeps the tapped point under the finger. The edge clamping in
                // onTouchEvent runs right after this, since the gesture detector is called from
                // there.
                offsetX = event.x * (1f - zoom) + imageOffsetX(minZoom)
                offsetY = event.y * (1f - zoom) + imageOffsetY(minZoom)
            }
            return true
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            fullScreenListener?.toggleViewMode()
            return true
        }
    }

    //==============================================================================================
    // Touch event handlers
    //==============================================================================================

    /**
     * Entry point for touch events. Any of the subcomponents can handle the event, but generally
     * moving and pinching the image will be handled here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when(event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Pans by how far the focus moved since the previous event, which is why lastFocus
                // is updated after every event.
                offsetX += (scaleDetector.focusX - lastFocusX)
                offsetY += (scaleDetector.focusY - lastFocusY)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Pinching up might generate moves according to current focus, so we'll reset the
                // offset values accordingly.
                var oldZoom = zoom
                // Pinching may overshoot to the 0.8..14 bounds; on lifting a finger the zoom snaps
                // back into 1..10 around the same focus. If zoom was already in range the ratio is
                // 1 and the offsets are unchanged.
                zoom = max(minZoom, min(maxZoom, zoom))
                offsetX = zoom / oldZoom * (offsetX - scaleDetector.focusX)
                offsetX += scaleDetector.focusX
                offsetY = zoom / oldZoom * (offsetY - scaleDetector.focusY)
                offsetY += scaleDetector.focusY
            }
        }
        lastFocusX = scaleDetector.focusX
        lastFocusY = scaleDetector.focusY

        // Initialize bound values for offsets
        var offsX = offsetX
        // Offset stays within [-(zoomed size - view size), 0] so no gap opens at the edges.
        // Example: width 1080 at zoom 2 in a 1080 view allows -1080..0. An image not wider than
        // the view is pinned to 0.
        if (zoom * imageWidth <= screenWidth) {  // Reset if small zoom
            offsetX = 0f
        }
        else {
            offsetX = kotlin.math.min(offsX, 0f)
            offsetX = kotlin.math.max(offsetX, (imageWidth * zoom - screenWidth) * -1)
        }
        if (zoom * imageHeight <= screenHeight) {  // Reset if small zoom
            offsetY = 0f
        }
        else {
            offsetY = kotlin.math.min(offsetY, 0f)
            offsetY = kotlin.math.max(offsetY, (imageHeight * zoom - screenHeight) * -1)
        }
        invalidate()
        // The measured size depends on zoom, so a relayout is needed as well as a redraw.
        requestLayout()
        return true
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val oldZoom = zoom
            zoom *= detector.scaleFactor

            // Don't let the object get too small or too large.
            zoom = max(minZoomBound, min(maxZoomBound, zoom))
            // Rescales the offset around the pinch focus so the image point under the fingers
            // stays put. Example: offset 0, focus 100, zoom 1 to 2 gives 100 + (0 - 100) * 2 =
            // -100, and image x 50 still draws at 100.
            offsetX -= detector.focusX
            offsetX = zoom / oldZoom * offsetX
            offsetX += detector.focusX
            offsetY -= detector.focusY
            offsetY = zoom / oldZoom * offsetY
            offsetY += detector.focusY
            return true
        }
    }


    //==============================================================================================
    // Public interface
    //==============================================================================================

    /**
     * Drop any current image bitmap from the memory.
     */
    fun releaseImage() {
        bitmap?.recycle()
        bitmap = null
    }

    /**
     * Place the provided bitmap on screen.
     * @param bmp The provided bitmap to be displayed.
     */
    fun setImage(bmp: Bitmap) {
        // Fits the bitmap inside the view keeping its aspect ratio. Example: 1000x4000 in
        // 1080x1920 gives 1080x4320 first, then 480x1920.
        val scale : Float = bmp.height.toFloat() / bmp.width
        imageWidth = screenWidth
        imageHeight = (imageWidth * scale).roundToInt()
        if (imageHeight > screenHeight) {
            imageHeight = screenHeight
            imageWidth = (imageHeight / scale).roundToInt()
        }
        // A zero-size result leaves the previous bitmap in place.
        if (imageWidth > 0 && imageHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bmp, imageWidth, imageHeight, false)
        }
        requestLayout()
        invalidate()
    }

    /**
     * Set a listener for the single tap events, that will switch between regular and full
     * screen modes.
     * @param fullScreenProtocol The callback listener that will react to single taps.
     */
    fun setToggleFullScreen(fullScreenProtocol: IFullScreen?) {
        fullScreenListener = fullScreenProtocol
    }

    /**
     * Interface required for notification regarding requests to switch between regular and full
     * screen modes.
     */
    interface IFullScreen {
        fun toggleViewMode()
    }

}
