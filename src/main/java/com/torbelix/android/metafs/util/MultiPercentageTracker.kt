/*
 * Updates the weighted mean in place on each set, without summing over every key again, and
 * exposes the rounded result. A new key first rescales the current mean to the larger total
 * weight, then each set adds its value's weighted change.
 */
package com.torbelix.android.metafs.util

import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics
import kotlin.math.max
import kotlin.math.roundToInt

// Tracks the weighted average of several percentages, one per key. A higher weight makes a
// value contribute more to the total percentage.
class MultiPercentageTracker<K> {

    private val values = HashMap<K, Float>()
    private var totalWeight = 0L
    /**
     * Rounded mean; starts at -1.
     */
    var percentage = -1
        private set
    private var precisePercentage = 0.0f

    fun getCount() = values.size

    fun set(key: K, percentage: Float, weight: Long): Boolean {
        if (percentage.isNaN()) {
            return false
        }
        // Weights below 1 count as 1, so every key contributes.
        val fixedWeight = max(weight, 1L)
        var oldPercentage = values.put(key, percentage)
        if (oldPercentage == null || oldPercentage.isNaN()) {
            val newTotalWeight = totalWeight + fixedWeight
            // Example: one key at 50 with weight 1 gives 50; adding a second key with weight 1
            // rescales this to 50*1/2 = 25.
            precisePercentage = precisePercentage * totalWeight / newTotalWeight
            totalWeight = newTotalWeight
            oldPercentage = 0.0f
        }
        // Continuing the example, the new key at 100 adds 100*1/2 = 50, giving 75; later moving
        // the first key from 50 to 0 adds -50*1/2, giving 50.
        precisePercentage += (percentage - oldPercentage) * fixedWeight / totalWeight
        if (precisePercentage.isNaN()) {
            Firebase.crashlytics.log("TNT-6598: Error rounding precise percentage $precisePercentage with fixed weight: $fixedWeight, percentage: $percentage, old percentage: $oldPercentage and total weight: $totalWeight")
            return false
        }
        val rounded = precisePercentage.roundToInt()
        var changed = false
        if (rounded != this.percentage) {
            this.percentage = rounded
            changed = true
        }
        // True only when the rounded percentage moved.
        return changed
    }
}
