/*
 * Provides a full-window overlay that appears next to an optional anchor view. It is dismissed by
 * a click or by a handler supplied by the caller. show first dismisses an overlay that is already
 * visible, then stores the new anchor and handler. It then shifts itself by the distance between
 * the anchor's edge and the window's visible frame. A click goes to the stored handler when there
 * is one; otherwise the overlay hides itself without a transition.
 */
package com.torbelix.android.components.overlays

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.torbelix.android.R

@StabilityInferred(parameters = 0)
class DecorOverlay @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Kept from the last show call so that click dismissal can pass it to the handler.
     */
    private var anchor: View? = null
    private var hideHandler: OverlayHideHandler? = null

    fun hide(transition: Transition?) {
        if (transition != null) {
            // The transition has to begin before the visibility change so that the change is
            // animated; without one the overlay vanishes at once.
            TransitionManager.beginDelayedTransition(this, transition)
        }
        visibility = View.GONE
    }

    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    override fun onClick(v: View) {
        if (hideHandler != null) {
            hideHandler!!.handleHide(this, anchor)
        } else {
            hide(null)
        }
    }

    @JvmOverloads
    fun show(anchor: View?, @Edge.EdgeFlag edge: Int, closeOnClick: Boolean = true, handler: OverlayHideHandler? = null, transition: Transition? = null) {
        // Falls back to the overlay color resource as the background.
        show(anchor, edge, closeOnClick, resources.getColor(R.color.overlay), handler, transition)
    }

    fun show(anchor: View?, @Edge.EdgeFlag edge: Int, closeOnClick: Boolean, @ColorInt background: Int, handler: OverlayHideHandler?, transition: Transition?) {
        // A visible overlay is dismissed with the previous anchor and handler before they are
        // replaced.
        if (isShowing) {
            if (hideHandler != null) {
                hideHandler!!.handleHide(this, this.anchor)
            } else {
                hide(null)
            }
        }
        this.anchor = anchor
        this.hideHandler = handler
        setBackgroundColor(background)
        // Without an anchor, clicks dismiss the overlay even when closeOnClick is false.
        setOnClickListener(if (closeOnClick || anchor == null) this else null)
        if (transition != null) {
            TransitionManager.beginDelayedTransition(this, transition)
        }
        val visibleRect = Rect()
        // The offsets are measured from this visible frame, which excludes areas such as system
        // bars.
        getWindowVisibleDisplayFrame(visibleRect)
        val anchorRect = Rect()
        @Edge.EdgeFlag var myEdge: Int = edge
        if (anchor != null) {
            anchor.getGlobalVisibleRect(anchorRect)
        } else {
            // Without an anchor, any edge falls through to no offset.
            myEdge = Edge.NONE
        }
        when (myEdge) {
            Edge.TOP -> {
                translationX = 0f
                // For an anchor top of 300 and a frame bottom of 1000, the offset is -700, which
                // moves the overlay up.
                translationY = (anchorRect.top - visibleRect.bottom).toFloat()
            }
            Edge.BOTTOM -> {
                translationX = 0f
                // For an anchor bottom of 400 and a frame top of 50, the offset is 350, which
                // moves the overlay down.
                translationY = (anchorRect.bottom - visibleRect.top).toFloat()
            }
            Edge.START -> {
                translationX = (anchorRect.left - visibleRect.right).toFloat()
                translationY = 0f
            }
            Edge.END -> {
                translationX = (anchorRect.right - visibleRect.left).toFloat()
                translationY = 0f
            }
            else -> {
                // Clears both offsets so that an earlier anchored show does not leave the overlay
                // displaced.
                translationY = 0f
                translationX = translationY
            }
        }
        visibility = View.VISIBLE
    }

    interface OverlayHideHandler {
        fun handleHide(overlay: DecorOverlay, forAnchor: View?)
    }
}
