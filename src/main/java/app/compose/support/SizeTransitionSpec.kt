/*
 * Implements SizeTransform by handing spec creation to a supplied lambda, with clip passed through
 * unchanged.
 */
package app.compose.support

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.unit.IntSize

@ExperimentalAnimationApi
class SizeTransitionSpec(
    override val clip: Boolean,
    val sizeAnimationSpec: (initialSize: IntSize, targetSize: IntSize) -> FiniteAnimationSpec<IntSize>
) : SizeTransform {

    /**
     * Called with the old and new content sizes, so the lambda may choose a different spec for
     * each pair.
     */
    override fun createAnimationSpec(
        initialSize: IntSize,
        targetSize: IntSize
    ): FiniteAnimationSpec<IntSize> =
        sizeAnimationSpec(
            initialSize,
            targetSize
        )

}
