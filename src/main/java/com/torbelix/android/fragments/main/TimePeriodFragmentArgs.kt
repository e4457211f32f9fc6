/*
 * Holds the two navigation arguments of the time-period screen, a zone id and a duration in hours.
 * Converts them to and from a Bundle or a SavedStateHandle under the keys "zone_id" and
 * "duration". Both writers always store both keys, so their output reads back through the matching
 * reader. Both readers need both keys and throw IllegalArgumentException if either is missing. The
 * SavedStateHandle reader also rejects a key that holds null.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TimePeriodFragmentArgs(
    val zoneId: Long,
    val duration: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("zone_id", this.zoneId)
        result.putInt("duration", this.duration)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["zone_id"] = this.zoneId
        result["duration"] = this.duration
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimePeriodFragmentArgs {
            bundle.classLoader = TimePeriodFragmentArgs::class.java.classLoader
            val __zoneId : Long
            // Checked first because getLong returns 0 for a missing key, which would look like a
            // real zone id of 0.
            if (bundle.containsKey("zone_id")) {
                __zoneId = bundle.getLong("zone_id")
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            val __duration : Int
            // Same reason as for zone_id: getInt would silently return 0 for a missing key.
            if (bundle.containsKey("duration")) {
                __duration = bundle.getInt("duration")
            } else {
                throw IllegalArgumentException("Required argument \"duration\" is missing and does not have an android:defaultValue")
            }
            return TimePeriodFragmentArgs(__zoneId, __duration)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TimePeriodFragmentArgs {
            val __zoneId : Long?
            if (savedStateHandle.contains("zone_id")) {
                // A handle can hold an explicit null under a present key, so presence and null are
                // checked separately with distinct messages.
                __zoneId = savedStateHandle["zone_id"]
                if (__zoneId == null) {
                    throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            val __duration : Int?
            if (savedStateHandle.contains("duration")) {
                __duration = savedStateHandle["duration"]
                if (__duration == null) {
                    throw IllegalArgumentException("Argument \"duration\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"duration\" is missing and does not have an android:defaultValue")
            }
            return TimePeriodFragmentArgs(__zoneId, __duration)
        }
    }
}
