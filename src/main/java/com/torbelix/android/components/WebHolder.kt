/*
 * Makes this holder take on its parent's height. While attached, it watches the parent's layouts.
 * When the parent's height changes, it stores the new height, tells the registered listener, and
 * reapplies `ConstraintLayout` params with that height and no bottom constraint. A listener set
 * later is told the last known height at once, if one has been seen.
 */
package com.torbelix.android.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.torbelix.android.utils.TentaUtils

class WebHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Registered on the parent, not on this view, so it tracks the parent's size.
     */
    private val layoutChangeListener = object : OnLayoutChangeListener {
        override fun onLayoutChange(view: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int) {
            // Only height is compared: a parent moving from 0–800 to 100–900 keeps 800 and nothing
            // happens.
            val old = oldBottom - oldTop
            val new = bottom - top
            if (old != new) {
                contentHeight = new
                heightListener?.onHolderHeightChanged(contentHeight)
                // Assigning `layoutParams` triggers a new layout of this view.
                layoutParams = getLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Stays 0 until the parent's height first changes.
     */
    var contentHeight = 0
        private set
    private var heightListener : WebHolderHeightChangedListener? = null

    // Sizes the holder to the parent's content height, detached from the bottom constraint
    private fun getLayoutParams(params: ViewGroup.LayoutParams?): ConstraintLayout.LayoutParams {
        // Params of any other type are replaced by fresh 0×0 params, so their settings are lost.
        val lp = params as? ConstraintLayout.LayoutParams ?: ConstraintLayout.LayoutParams(0, 0)
        lp.constrainedHeight = true
        lp.height = contentHeight
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        val message = { "new lp for webholder $contentHeight, bottom: ${TentaUtils.getName(context, lp.topToBottom)}" }
        return lp
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (parent as? ViewGroup)?.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        (parent as? ViewGroup)?.removeOnLayoutChangeListener(layoutChangeListener)

        super.onDetachedFromWindow()
    }

    fun setHolderHeightListener(listener : WebHolderHeightChangedListener?) {
        heightListener = listener
        heightListener?.let {
            // A height of 0 means none has been seen yet, so the new listener waits for the first
            // change.
            if (contentHeight != 0) {
                it.onHolderHeightChanged(contentHeight)
            }
        }
    }

    /**
     * Declared as a `fun interface` so callers can pass a lambda.
     */
    fun interface WebHolderHeightChangedListener {
        fun onHolderHeightChanged(height : Int)
    }
}
