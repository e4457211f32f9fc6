/*
 * Lets a view be dragged within its parent and remembers where it was left. The host forwards
 * touch events to detectDrag, which records the grab offset on down, moves the view clamped to the
 * parent on move, and on release saves the position as fractions of the free space under keys
 * built from prefId. init must run once the view is attached, since it reads the parent and
 * restores the saved spot; after cleanup, moves and saves are skipped until init runs again. When
 * a long press is required, dragging unlocks only after one.
 */
package com.torbelix.android.components.widgets

import android.content.Context
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.GestureDetectorCompat
import androidx.preference.PreferenceManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MovingView(private val view: View) {
    private var startX = 0f
    private var startY = 0f
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var moved = false
    private var parentView: ViewGroup? = null
    private var needsLongPress = false
    @IdRes
    private var prefId = View.NO_ID
    private var dragEnabled = true

    private val gestureDetector = GestureDetectorCompat(
        view.context,
        LongPressListener(view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
    )

    // Restores the saved relative position, clamped inside the parent.
    private fun restorePosition() {
        val p = parentView
        if (p != null && prefId != View.NO_ID) {
            PreferenceManager.getDefaultSharedPreferences(view.context).also {
                // The saved fraction scales the free space: a parent 1000 wide, a view 200 wide
                // and a px of 0.5 give x = 400; the default of 1 puts it at the right edge.
                view.x = max(0f, min(
                    (p.width - view.width) * it.getFloat("$prefId.px", 1F), (p.width - view.width).toFloat()
                ))
                view.y = max(0f, min(
                    (p.height - view.height) * it.getFloat("$prefId.py", .2F), (p.height - view.height).toFloat()
                ))
            }
        }
    }

    fun cleanup() {
        parentView = null
    }

    fun detectDrag(event: MotionEvent): Boolean {
        // Long presses are only looked for while dragging is still locked.
        if (needsLongPress && !dragEnabled) gestureDetector.onTouchEvent(event)
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                val p = parentView
                if (moved && p != null && prefId != View.NO_ID) {
                    PreferenceManager.getDefaultSharedPreferences(view.context)
                        .edit()
                        .putFloat("$prefId.px", if (p.width != view.width) view.x / (p.width - view.width) else 0f)
                        .putFloat("$prefId.py", if (p.height != view.height) view.y / (p.height - view.height) else 0f)
                        .apply()
                }
                // Each release locks dragging again when a long press is required.
                dragEnabled = !needsLongPress
                moved
            }
            MotionEvent.ACTION_DOWN                      -> {
                startX = view.x
                startY = view.y
                // Keeps the grabbed point under the finger as it moves.
                touchOffsetX = startX - event.rawX
                touchOffsetY = startY - event.rawY
                moved = false
                false
            }
            MotionEvent.ACTION_MOVE                      -> {
                parentView?.let { p ->
                    if (dragEnabled) {
                        view.x = max(0f, min(
                            (event.rawX + touchOffsetX),
                            (p.width - view.width).toFloat()
                        ))
                        view.y = max(0f, min(
                            (event.rawY + touchOffsetY),
                            (p.height - view.height).toFloat()
                        ))
                        // Shifts of 5 pixels or less on both axes still count as a tap, not a
                        // drag.
                        if (!moved && (abs(view.x - startX) > 5f || abs(view.y - startY) > 5f)) {
                            moved = true
                        }
                    }
                }
                false
            }
            else                                         -> false
        }
    }

    fun init() {
        if (parentView == null) {
            // A real view id takes over as the key.
            if (prefId != view.id && view.id != View.NO_ID) prefId = view.id
            parentView = view.parent as ViewGroup
            restorePosition()
        }
    }

    fun setNeedsLongPress(needsLongPress: Boolean) {
        this.needsLongPress = needsLongPress
        dragEnabled = !needsLongPress
    }

    fun setPrefId(@IdRes prefId: Int) {
        this.prefId = prefId
        restorePosition()
    }

    inner class LongPressListener(private val vibrator: Vibrator?) :
        GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(event: MotionEvent) {
            super.onLongPress(event)
            // Dragging stays unlocked until the finger lifts; runCatching swallows any vibrator
            // failure.
            dragEnabled = true
            runCatching {
                if (vibrator?.hasVibrator() == true) {
                    vibrator.vibrate(30L)
                }
            }
        }
    }
}
