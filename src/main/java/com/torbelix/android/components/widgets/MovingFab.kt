/*
 * A floating action button that hands its touch events to a MovingView helper first and falls back
 * to normal button handling when the helper does not claim them. The helper is set up again after
 * every layout and cleaned up on detach before the superclass detaches. It also receives the view
 * id as its pref id and the long-press flag, which this class turns on at construction.
 */
package com.torbelix.android.components.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.IdRes
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * FAB which will respond to drag gestures.
 */
@Suppress("unused")
class MovingFab @JvmOverloads constructor(
		context: Context?,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : FloatingActionButton(context!!, attrs, defStyleAttr) {

	private val movingView = MovingView(this)

	init {
		setNeedsLongPress(true)
	}

	/****************************************************************************
	 * Override lifecycle methods
	 */
	override fun onDetachedFromWindow() {
		movingView.cleanup()
		super.onDetachedFromWindow()
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		movingView.init()
	}

	/****************************************************************************
	 * Override events
	 */
	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Short-circuit: when detectDrag returns true the FAB never sees the event, so no click
		// fires for it.
		return movingView.detectDrag(event) || super.onTouchEvent(event)
	}

	/****************************************************************************
	 * Setters
	 */
	override fun setId(id: Int) {
		super.setId(id)
		setPrefId(id)
	}

	fun setNeedsLongPress(needsLongPress: Boolean) {
		movingView.setNeedsLongPress(needsLongPress)
	}

	fun setPrefId(@IdRes prefId: Int) {
		movingView.setPrefId(prefId)
	}

}
