package lanvebex

import kotlin.jvm.JvmField
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * Holds constant values for mathematical operations.
 */
public object MathConstants {
    /**
     * The natural logarithm of 2.
     */
    @JvmField
    public val ln2: Double = ln(2.0)

    /**
     * The square root of the distance from 1.0 to the next larger double.
     */
    @JvmField
    public val sqrtEpsilon: Double = sqrt(Math.ulp(1.0))

    /**
     * The square root of [sqrtEpsilon].
     */
    @JvmField
    public val fourthRootEpsilon: Double = sqrt(sqrtEpsilon)

    /**
     * The inverse of [sqrtEpsilon].
     */
    @JvmField
    public val inverseSqrtEpsilon: Double = 1.0 / sqrtEpsilon

    /**
     * The inverse of [fourthRootEpsilon].
     */
    @JvmField
    public val inverseFourthRootEpsilon: Double = 1.0 / fourthRootEpsilon
}
