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
 * Sizes a cell linked on all four sides (PIN keypad and dots, upsell panes) so that it fills the
 * cell its links make.
 */
object NodeUpdater {
    fun applyDimension(dimension: Dimension.Companion, scope: ConstrainScope) =
        ConstraintHelper.applyDimensions(dimension, scope)

    fun fill(dimension: Dimension.Companion, scope: ConstrainScope) =
        ConstraintHelper.applyDimensions(dimension, scope)
}
