/*
 * Adblock levels in declaration order, so a check like profile >= BALANCED means at least that
 * strict. forOrdinal restores a profile from a stored ordinal, and allowanceString describes a
 * profile as text.
 */
package com.torbelix.android.adblock

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting

/**
 * Sorted ascending by "tightness".
 */
enum class AdBlockProfile(@StringRes titleRes: Int) {

    /**
     * No adblock applied, everything allowed through.
     */
    OFF(R.string.adblock_title_off),

    ESSENTIAL(R.string.adblock_title_essential),

    BALANCED(R.string.adblock_title_balanced),

    STRICT(R.string.adblock_title_strict);

    val title = titleRes

    companion object {
        /**
         * Null or an out-of-range ordinal, which makes values() throw, both give OFF. For example,
         * 2 gives BALANCED and 7 gives OFF.
         */
        fun forOrdinal(profileOrdinal: Int?): AdBlockProfile {
            return try {
                if (profileOrdinal == null)
                    OFF
                else
                    values()[profileOrdinal]
            }  catch (e: Exception) {
                OFF
            }
        }
        @VisibleForTesting
        fun allowanceString(profile: AdBlockProfile?) : String {
            // ESSENTIAL gives "allowed on ESSENTIAL, blocked on BALANCED, STRICT", and BALANCED
            // gives "allowed on ESSENTIAL, BALANCED, blocked on STRICT". Null or STRICT gives
            // "always allowed".
            return when {
                profile == null || profile >= STRICT -> "always allowed"
                profile == OFF -> "always blocked"
                else -> {
                    val allowed = when {
                        profile >= BALANCED -> "ESSENTIAL, BALANCED"
                        else -> "ESSENTIAL"
                    }
                    val blocked = when {
                        profile == BALANCED -> "STRICT"
                        else -> "BALANCED, STRICT"
                    }
                    "allowed on $allowed, blocked on $blocked"
                }
            }
        }
    }
}
