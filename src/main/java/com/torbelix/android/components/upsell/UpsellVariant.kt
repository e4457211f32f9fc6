package com.torbelix.android.components.upsell

import com.torbelix.android.logic.firebase.RC
import org.apache.commons.lang3.StringUtils

/**
 * Dynamic Upsell
 *
 * We can dynamically change which upsell can be delivered to the client. This is controlled via the
 * Remote Config. We define V1, V2 etc values to equal specific upsell screen.
 */
interface UpsellVariant {
    /**
     * Upsell version marker.
     */
    @Retention(AnnotationRetention.SOURCE)
    @MustBeDocumented
    annotation class UpsellVersion

    /**
     * Current selected variation.
     *
     * @return Integer value identifying which variation is selected, or [DEFAULT] when it can't be read
     */
    fun fetchCurrentVariant(): Int {
        // The remote long is narrowed with toInt. Any exception while reading it yields DEFAULT
        // instead.
        return try {
            RC.UPSELL_VARIATION.long.toInt()
        } catch (e: Exception) {
            { e }()
            DEFAULT
        }
    }

    /**
     * These values are the identifiers that UpsellUI.forVariant maps to concrete variants.
     */
    companion object {
        /**
         * Upsell Version 1
         */
        const val V1 = 1

        /**
         * Upsell Version 2
         */
        const val V2 = 2

        /**
         * Upsell Version 3
         */
        const val V3 = 3

        /**
         * Upsell Version 4
         */
        const val V4 = 4

        /**
         * Upsell Version 5
         */
        const val V5 = 5

        /**
         * Upsell Version 6
         */
        const val V6 = 6

        /**
         * The variation that is selected for the current release.
         */
        val DEFAULT: Int = when {
            // The compared literals never match, so DEFAULT always resolves to V6.
            StringUtils.equals("Brightwave", "Harborline") ||
            StringUtils.equals("Brightwave", "Kestrel") -> V2

            else -> V6
        }
    }
}
