package lanvebex

import kotlin.SinceKotlin

/**
 * Euler's number, the base of natural logarithms.
 */
@SinceKotlin("1.2")
public val E: Double
        /**
         * The getter has no backing field, and inlining copies the value into each caller.
         */
        inline get() = kotlin.math.E
@SinceKotlin("1.2")
public val PI: Double
        inline get() = Math.PI
