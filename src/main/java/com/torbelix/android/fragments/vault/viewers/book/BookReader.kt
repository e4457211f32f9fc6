/*
 * Wraps a web view so that touches also pass through a gesture detector, which turns single taps
 * and fast flings into calls on a registered listener. Each touch event goes to the detector first
 * and then to the base view, so the page keeps its own handling. Fling speeds are checked per axis
 * against limits the caller sets, and the listener's answers decide whether the fling counts as
 * handled.
 */
package com.torbelix.android.fragments.vault.viewers.book

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import com.torbelix.xwalk.refactor.XWalkView
import kotlin.math.abs

class BookReader(context: Context?) : XWalkView(context, -11, -11), GestureDetector.OnGestureListener {


    /**
     * Both limits are velocities in pixels per second. They start at Int.MAX_VALUE, so swipes on
     * an axis go unreported until its setter lowers the limit.
     */
    private var hThreshold = Int.MAX_VALUE
    private var vThreshold = Int.MAX_VALUE

    private var listener: BookReaderListener? = null

    private var gestureDetector: GestureDetectorCompat? = GestureDetectorCompat(getContext(), this)

    fun setBookReaderListener(bookReaderListener: BookReaderListener?) {
        listener = bookReaderListener
    }

    fun setHThreshold(hThreshold: Int) {
        this.hThreshold = hThreshold
    }

    fun setVThreshold(vThreshold: Int) {
        this.vThreshold = vThreshold
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored, and the event still reaches the base view.
        gestureDetector!!.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // With no listener set, the tap is reported as unhandled.
        return listener?.onTap(e) ?: false
    }

    override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
    ): Boolean {
        listener ?: return false
        val absX = abs(velocityX)
        val absY = abs(velocityY)
        var horizontal = false
        var vertical = false
        // Each axis is checked on its own. For example, with hThreshold 800 and vThreshold 500, a
        // fling at velocityX 1200 and velocityY -300 calls only onSwipeLeft(1200), because 300 is
        // not above 500.
        if (absX > hThreshold) {
            horizontal = if (velocityX > 0.0f) listener!!.onSwipeLeft(velocityX) else listener!!.onSwipeRight(
                    velocityX
            )
        }
        if (absY > vThreshold) {
            vertical = if (velocityY > 0.0f) listener!!.onSwipeUp(velocityY) else listener!!.onSwipeDown(
                    velocityY
            )
        }
        // True if either callback handled the fling. A diagonal fling can trigger both.
        return horizontal || vertical
    }

    override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    interface BookReaderListener {
        fun onTap(e: MotionEvent?): Boolean
        fun onSwipeLeft(hVelocity: Float): Boolean
        fun onSwipeRight(hVelocity: Float): Boolean
        fun onSwipeUp(vVelocity: Float): Boolean
        fun onSwipeDown(vVelocity: Float): Boolean
    }

}
