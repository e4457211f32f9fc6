/*
 * Builds a log message for a MotionLayout: the name of the current state, the names of the start
 * and end states, and the progress.
 */
package com.torbelix.android.fragments.main

import android.content.res.Resources
import androidx.constraintlayout.motion.widget.MotionLayout
import com.torbelix.android.utils.TentaUtils

internal class TransitionCompletedLog(
    private val resources: Resources,
    private val state: Int,
    private val layout: MotionLayout
) : () -> Any {
    /**
     * The layout's start state, end state and progress are read at invoke time, not when the
     * object is built.
     */
    override fun invoke(): String =
        "current state: ${TentaUtils.getName(resources, state)} " +
                "[${TentaUtils.getName(resources, layout.startState)} <--> " +
                "${TentaUtils.getName(resources, layout.endState)}] at ${layout.progress}"
}
