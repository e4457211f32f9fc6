/*
 * A MotionLayout that registers itself as its own transition listener and keeps its own list of
 * added listeners, so cleanup can detach them all at once. Adding skips duplicates. Removal
 * updates the list only when the superclass reports success. The deprecated setTransitionListener
 * is routed to addTransitionListener. The four callbacks are empty hooks for subclasses.
 */
package com.torbelix.android.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

open class ListenableMotionLayout
    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : MotionLayout(context!!, attrs, defStyleAttr),
        MotionLayout.TransitionListener {
        private val listeners = mutableListOf<TransitionListener>()

        init {
            // This calls super directly because the override would route through
            // addTransitionListener, store this in listeners and then detach it on cleanup.
            super.setTransitionListener(this)
        }

        override fun removeTransitionListener(listener: TransitionListener): Boolean {
            val removed = super.removeTransitionListener(listener)
            if (removed) {
                listeners.remove(listener)
            }
            return removed
        }

        // Duplicates are ignored. The listener goes into the local list and to the
        // superclass.
        override fun addTransitionListener(listener: TransitionListener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
                super.addTransitionListener(listener)
            }
        }

        // Only listeners in the local list are detached; the self-registration from init stays in
        // place.
        fun cleanup() {
            synchronized(listeners) {
                for (listener in listeners) {
                    try {
                        super.removeTransitionListener(listener)
                    } catch (e: Exception) {
                        // failures while removing are ignored
                    }
                }
                listeners.clear()
            }
        }

        // These callbacks do nothing here; subclasses override them and receive every transition
        // of this layout.
        override fun onTransitionStarted(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
        ) {}

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float,
        ) {}

        override fun onTransitionCompleted(
            motionLayout: MotionLayout,
            currentId: Int,
        ) {}

        override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float,
        ) {}

        @Deprecated("Use {@link #addTransitionListener(TransitionListener)} instead.")
        override fun setTransitionListener(listener: TransitionListener) = addTransitionListener(listener)
    }
