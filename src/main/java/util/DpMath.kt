package util

import androidx.compose.ui.unit.Dp

/**
 * Comparisons of Dp values.
 */
object DpMath {
    /** The larger of the two, a when they are equal. */
    @JvmStatic
    fun maxOf(a: Dp, b: Dp): Dp = if (a >= b) a else b
}
