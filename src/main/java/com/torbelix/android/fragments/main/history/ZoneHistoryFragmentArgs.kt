/*
 * Carries the single required zone id argument for the history fragment, converting it to and from
 * a Bundle or SavedStateHandle under the key "zone_id". The from methods invert toBundle and
 * toSavedStateHandle, so a zoneId of 42 written by either comes back as 42.
 */
package com.torbelix.android.fragments.main.history

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ZoneHistoryFragmentArgs(
    val zoneId: Long
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putLong("zone_id", this@ZoneHistoryFragmentArgs.zoneId)
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        set("zone_id", this@ZoneHistoryFragmentArgs.zoneId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZoneHistoryFragmentArgs {
            bundle.setClassLoader(ZoneHistoryFragmentArgs::class.java.classLoader)
            val __zone_id : Long?
            if (bundle.containsKey("zone_id")) {
                __zone_id = bundle.getLong("zone_id")
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            return ZoneHistoryFragmentArgs(__zone_id)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ZoneHistoryFragmentArgs {
            val __zone_id : Long?
            if (savedStateHandle.contains("zone_id")) {
                __zone_id = savedStateHandle["zone_id"]
                // A stored entry may hold null, which cannot become a Long zone id, so it is
                // rejected.
                if (__zone_id == null) {
                    throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            return ZoneHistoryFragmentArgs(__zone_id)
        }
    }
}
