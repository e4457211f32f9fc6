/*
 * Wraps a given TransitionData as an EnterTransition, so the animation reads it through the data
 * property.
 */
package app.compose.support

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.TransitionData
import androidx.compose.runtime.Immutable

@Immutable
class EnterTransitionData(
    val transitionData: TransitionData
) : EnterTransition() {

    override val data: TransitionData
        get() = transitionData

}
