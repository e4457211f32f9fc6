package app.text.layout

import android.text.StaticLayout
import androidx.annotation.DoNotInline

/**
 * Encapsulates the StaticLayout constructor to build its object.
 *
 * Allows overriding how the object is built and what properties it has between
 * different SDK versions.
 */
internal interface StaticLayoutFactory {
    /**
     * Returns a finished layout. Settings the device's API level lacks are left out, not rejected.
     */
    @DoNotInline
    fun create(params: StaticLayoutParams): StaticLayout

    /**
     * Resolves the boolean value for the fallback line spacing.
     * In some platforms, it always returns a certain value.
     */
    fun resolveFallbackLineSpacing(
        layout: StaticLayout,
        enabled: Boolean,
    ): Boolean
}
