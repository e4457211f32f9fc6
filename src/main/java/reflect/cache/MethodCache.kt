/*
 * Holds up to three reflected Methods in one holder, plus a mutable cache slot, with EMPTY as an
 * all-null holder.
 */
package reflect.cache

import java.lang.reflect.Method
import kotlin.jvm.JvmField

internal object MethodCache {
    internal val EMPTY = MethodHolder(null, null, null)

    internal var cache: MethodHolder? = null

    internal class MethodHolder(
            first: Method?,
            second: Method?,
            third: Method?
    ) {
        @JvmField
        val first: Method? = first
        @JvmField
        val second: Method? = second
        @JvmField
        val third: Method? = third
    }
}
