package com.torbelix.android.composables.utils

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Sizes an element from the links its constraint block has just made: the stretched dimensions
 * take all the space between the two anchors of their axis.
 */
object ConstraintHelper {
    /** Stretches the width between the start and end links; the height stays the content's. */
    fun applyDimension(dimension: Dimension.Companion, scope: ConstrainScope) {
        scope.width = dimension.fillToConstraints
    }

    /** Stretches both the width and the height between the links on each axis. */
    fun applyDimensions(dimension: Dimension.Companion, scope: ConstrainScope) {
        scope.width = dimension.fillToConstraints
        scope.height = dimension.fillToConstraints
    }
}

/**
 * Sizes a PIN keypad key (or dot) to its content, as the keypad's other keys set it themselves:
 * the links of its row and column chains place it in the keypad's grid.
 */
object NodeUpdater {
    fun applyDimension(dimension: Dimension.Companion, scope: ConstrainScope) {
        scope.width = dimension.wrapContent
        scope.height = dimension.wrapContent
    }

    fun fill(dimension: Dimension.Companion, scope: ConstrainScope) = applyDimension(dimension, scope)
}
