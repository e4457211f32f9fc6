/*
 * Immutable set of four edge values plus a radius, all floats.
 */
package app.metrics

import androidx.compose.runtime.Immutable

@Immutable
class FloatQuintuple(
    val start: Float,
    val top: Float,
    val end: Float,
    val bottom: Float,
    val radius: Float
)
