package com.torbelix.android.repo.main.models

import androidx.annotation.ColorRes
import com.torbelix.android.repo.main.R

/**
 * This object describes results of scans performed by the dashboard feature. The three values
 * are defined, one of them (namely: [PASSED] is used to denote a successful operation.
 *
 *
 * Each of the three enum values has a matching tint color.
 *
 * @param tint a color res for enum values, for tinting relevant UI elements.
 */
enum class ScanResult(@ColorRes val tint: Int) {

    /**
     * One of the enum values: Used when tint color for a certain scan issue result is required.
     * The value found within is color resource id.
     */
    ISSUE(R.color.color_scan_issue),

    /**
     * One of the enum values: Used when tint color for a certain scan succeeded result is required.
     * The value found within is color resource id.
     */
    PASSED(R.color.color_scan_passed),

    /**
     * One of the enum values: Used when tint color for a certain scan ignored result is required.
     * The value found within is color resource id.
     */
    IGNORED(R.color.color_scan_ignored);

    companion object {
        /**
         * Ordinals map 0 to ISSUE, 1 to PASSED and 2 to IGNORED. Any other index, including
         * negatives, yields PASSED instead of throwing. Reordering the constants changes these
         * mappings and the ScanType string lookups.
         */
        fun forOrdinal(ordinal: Int): ScanResult {
            return try {
                values()[ordinal]
            } catch (e: Exception) {
                PASSED
            }
        }
    }
}
