/*
 * A MotionLayout that runs a main start→end transition plus a side trip to an extra state.
 * setStartEndStates and reset apply the start→end pair at progress 0. transitionToExtra moves to
 * the extra state. returnFromExtra goes back with transitionToStart and sets a flag. When that
 * return completes, onTransitionCompleted restores the start→end transition. The completion
 * callback depends on the base class having registered this layout as its own transition listener.
 */
package com.torbelix.android.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils

class TriMotionLayout : ListenableMotionLayout {
    @IdRes private var startState = 0

    @IdRes private var endState = 0

    @IdRes private var extraState = 0

    /**
     * This flag is set only by returnFromExtra and cleared by reset or by the next completed
     * transition.
     */
    private var returningFromExtra = false

    constructor(context: Context?) : super(context) {
        initStates()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initStates()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initStates()
    }

    /**
     * This is used only to build log text.
     */
    private fun getName(
        @IdRes id: Int,
    ): String = TentaUtils.getName(context, id)

    // Transition details are not reported.
    private fun showTransition(): String? = null

    override fun onTransitionCompleted(
        motionLayout: MotionLayout,
        currentId: Int,
    ) {
        Logger.TRIMOTION.i { "completed in [${getName(currentId)}] having [${showTransition()}]" }
        if (returningFromExtra) {
            returningFromExtra = false
            // After a trip to the extra state, the active transition may no longer be start→end,
            // so the pair is put back.
            setTransition(startState, endState)
            // When the return lands on endState, progress 1 puts the restored transition at its
            // end so it agrees with the state just reached.
            if (currentId == endState) {
                // force end transition after finishing the after-extra one
                setProgress(1f)
            }
            Logger.TRIMOTION.i { "returned to [${showTransition()}]" }
        }
        super.onTransitionCompleted(motionLayout, currentId)
    }

    override fun onTransitionStarted(
        motionLayout: MotionLayout,
        start: Int,
        end: Int,
    ) {
        super.onTransitionStarted(motionLayout, start, end)
    }

    fun resume() {
        // A reset is needed when a return is still pending or when the active transition has the
        // same start and end.
        if (returningFromExtra || getStartState() == getEndState()) {
            Logger.TRIMOTION.i { "need reset from ${showTransition()}" }
            reset()
        }
    }

    fun setExtraState(
        @IdRes state: Int,
    ) {
        // An unchanged extra state is ignored; setting a new one never resets the layout.
        if (extraState == state) {
            Logger.TRIMOTION.v { "ignoring editing state [${getName(state)}]" }
            return
        }
        Logger.TRIMOTION.i { "editing state is [${getName(state)}]" }
        extraState = state
    }

    fun setStartEndStates(
        @IdRes start: Int,
        @IdRes end: Int,
    ) {
        // If the pair is unchanged nothing happens, so the current progress is kept; a new pair is
        // applied at progress 0 through reset.
        if (startState == start && endState == end) {
            Logger.TRIMOTION.v { "ignoring transition [${getName(start)} -> ${getName(end)}]" }
            return
        }
        Logger.TRIMOTION.i { "setting transition [${getName(start)} -> ${getName(end)}]" }
        startState = start
        endState = end
        reset()
    }

    fun returnFromExtra() {
        Logger.TRIMOTION.i { "returning from extra having [${showTransition()}]" }
        returningFromExtra = true
        // This returns to the start of whatever transition is active; the cleanup happens when
        // onTransitionCompleted sees the flag.
        transitionToStart()
        Logger.TRIMOTION.i { "returning from extra resulted in [${showTransition()}]" }
    }

    fun transitionToExtra() {
        Logger.TRIMOTION.i { "transitioning to extra having [${showTransition()}]" }
        if (currentState == extraState) {
            Logger.TRIMOTION.i { "already in extra state, doing nothing" }
        } else {
            transitionToState(extraState)
            Logger.TRIMOTION.i { "transitioning to extra resulted in [${showTransition()}]" }
        }
    }

    private fun initStates() {
        // This reads the pair from the transition MotionLayout holds at construction; extraState
        // stays 0 until setExtraState is called.
        startState = getStartState()
        endState = getEndState()
        Logger.TRIMOTION.i { "initial transition [${showTransition()}]" }
    }

    fun reset() {
        // Clearing the flag keeps a later completion from applying the return logic again after
        // this explicit reset.
        returningFromExtra = false
        setTransition(startState, endState)
        setProgress(0f)
    }
}
