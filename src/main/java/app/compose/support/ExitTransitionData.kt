/*
 * Wraps a given TransitionData as an ExitTransition and exposes it unchanged through data.
 */
package app.compose.support

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.TransitionData
import androidx.compose.runtime.Immutable

@Immutable
class ExitTransitionData(
    val transitionData: TransitionData
) : ExitTransition() {

    override val data: TransitionData
        get() = transitionData

}
