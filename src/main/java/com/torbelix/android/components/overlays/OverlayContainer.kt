/*
 * Moves itself into a full-size frame placed beside a DecorOverlay, then animates itself in and
 * out next to an anchor view. decorateOverlay must run first, because it moves the view and
 * creates the transition listener that toggle relies on. It also records the overlay, anchor and
 * edge that updateEdge and toggle use. updateEdge sets one margin of the frame so the frame stops
 * at the anchor's side, and toggle reapplies it before each animation. toggle drives this view's
 * slide and the overlay's fade together, and the inner listener tracks the running animation and
 * hides the frame once a hide finishes.
 */
package com.torbelix.android.components.overlays

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.torbelix.android.ui.R

class OverlayContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Passed to the overlay on each show, and also makes this view clickable, so it consumes taps
     * instead of passing them to views beneath.
     */
    var closeOnClick: Boolean = false
        set(value) {
            field = value
            this.isClickable = value
        }

    @ColorInt
    var overlayBackground: Int = 0
        set(value) {
            field = value
            // Applied at once only while an overlay is attached and shown; otherwise the stored
            // value reaches the overlay at the next show.
            if (overlay != null && visibility == View.VISIBLE) {
                overlay!!.setBackgroundColor(value)
            }
        }

    val isRepositioned: Boolean get() = overlay != null
    private var decorContainer: FrameLayout? = null
    private var overlay: DecorOverlay? = null
    private var anchor: View? = null
    private var edge = 0
    private var transitionListener: OverlayContainerTransitionAdapter? = null


    /**
     * Needs decorateOverlay first and a ConstraintLayout parent for the frame. Only the margin
     * facing the anchor changes: for START, with a screen right of 1080 and an anchor left of 300,
     * the right margin becomes 780, so the frame ends at x=300.
     */
    fun updateEdge(edge: Int) {
        val screenRect = Rect()
        getWindowVisibleDisplayFrame(screenRect)
        val anchorRect = Rect()
        anchor!!.getGlobalVisibleRect(anchorRect)
        val parLP = decorContainer!!.layoutParams as ConstraintLayout.LayoutParams
        var left = parLP.leftMargin
        var top = parLP.topMargin
        var right = parLP.rightMargin
        var bottom = parLP.bottomMargin
        val originalMargins = left + top + right + bottom
        when (edge) {
            Gravity.START -> right = screenRect.right - anchorRect.left
            Gravity.END -> left = anchorRect.right
            Gravity.TOP -> bottom = screenRect.bottom - anchorRect.top
            Gravity.BOTTOM -> top = anchorRect.bottom
            else -> {}
        }
        // The layout params are reassigned only when the margin sum changes, which avoids a
        // relayout when nothing moved.
        if (originalMargins != left + top + right + bottom) {
            parLP.setMargins(left, top, right, bottom)
            decorContainer!!.layoutParams = parLP
        }
    }

    @SuppressLint("WrongConstant")
    fun toggle(show: Boolean, handler: DecorOverlay.OverlayHideHandler? = null, transition: Transition? = null) {
        // By default the view slides from the anchor's side, the same opposite edge that
        // decorateOverlay uses as its gravity.
        val transition = transition ?: Slide(getOppositeEdge(edge)).setInterpolator(
            AccelerateDecelerateInterpolator()
        )
        val isVisible = visibility == View.VISIBLE
        // A repeated request is dropped only while an animation runs; otherwise it plays again.
        if (show == isVisible) {
            if (transitionListener!!.running) {
                return
            }
        }
        updateEdge(edge)
        // This runs before showing is set, so the ending transition's callback still sees the old
        // direction and a finishing hide can set the frame to GONE.
        if (transitionListener!!.running) {
            TransitionManager.endTransitions(transitionListener!!.container)
        }
        transitionListener!!.showing = show
        // The listener removes itself when the transition ends, so adding it on every call does
        // not stack copies.
        transition.addListener(transitionListener!!)
        if (show) {
            // A finished hide left the frame GONE, so it must be visible again before this view's
            // change can show.
            decorContainer!!.visibility = VISIBLE
            overlay!!.show(anchor, edge, closeOnClick, overlayBackground, handler, Fade(Fade.IN))
        } else overlay!!.hide(Fade(Fade.OUT))
        // This must come before the visibility change so the change is captured and animated.
        TransitionManager.beginDelayedTransition(this, transition)
        visibility = if (show) VISIBLE else View.INVISIBLE
    }

    fun decorateOverlay(overlay: DecorOverlay, anchor: View, edge: Int) {
        this.overlay = overlay
        this.anchor = anchor
        this.edge = edge
        // A frame that is already attached is detached and reused; a new FrameLayout is made only
        // when no frame is attached.
        if (decorContainer?.parent != null) {
            (decorContainer!!.parent as ViewGroup).removeView(decorContainer)
        } else decorContainer = FrameLayout(context)
        val containerLp =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (overlay.parent as ViewGroup).addView(decorContainer, containerLp)
        val lp = FrameLayout.LayoutParams(layoutParams)
        (parent as ViewGroup).removeView(this@OverlayContainer)
        // The gravity pins this view to the side of the frame that faces the anchor.
        lp.gravity = getOppositeEdge(edge)
        decorContainer!!.addView(this@OverlayContainer, lp)
        transitionListener = OverlayContainerTransitionAdapter(this@OverlayContainer)
        // The anchor's bounds mean something only once it has a size, so the margins wait for its
        // first non-empty layout.
        if (anchor.measuredWidth > 0 && anchor.measuredHeight > 0) updateEdge(edge)
        else anchor.addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                if (bottom - top == 0 || right - left == 0) return
                anchor.removeOnLayoutChangeListener(this)
                updateEdge(edge)
            }
        })
    }

    /**
     * Each call to decorateOverlay creates a new instance. running guards toggle against restarts,
     * and showing tells the end callback whether the frame should go.
     */
    inner class OverlayContainerTransitionAdapter(val container: OverlayContainer) :
        TransitionListenerAdapter() {
        var showing = false

        var running = false

        override fun onTransitionStart(
            transition: Transition
        ) {
            running = true
        }

        override fun onTransitionEnd(transition: Transition) {
            running = false
            transition.removeListener(this)
            if (!showing) decorContainer!!.visibility = GONE
        }

        override fun onTransitionCancel(transition: Transition) {
            // Cancellation, including the endTransitions call in toggle, gets the same cleanup as
            // a normal end.
            onTransitionEnd(transition)
        }
    }

    companion object {
        // Unknown edges map to no gravity.
        private fun getOppositeEdge(edge: Int): Int = when (edge) {
            Gravity.START -> Gravity.END
            Gravity.END -> Gravity.START
            Gravity.TOP -> Gravity.BOTTOM
            Gravity.BOTTOM -> Gravity.TOP
            else -> 0
        }
    }

    init {
        // Reads the styleable's first attribute as the background color, falling back to black_30.
        // The overlay is still null here, so only the field is stored.
        context.obtainStyledAttributes(attrs, R.styleable.OverlayContainer, defStyleAttr, 0).apply {
            overlayBackground = getColor(
                0,
                context.getColor(com.torbelix.android.R.color.black_30)
            )
            recycle()
        }
    }
}
