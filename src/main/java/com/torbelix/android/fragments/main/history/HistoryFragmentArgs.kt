/*
 * Converts the one required navigation argument, a Long zone id, between a Bundle or
 * SavedStateHandle and a typed object, always under the key "zone_id". toBundle and
 * toSavedStateHandle build a new container on each call. The companion's readers turn it back into
 * an object and throw IllegalArgumentException when the key is absent, because no default value
 * exists.
 */
package com.torbelix.android.fragments.main.history

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class HistoryFragmentArgs(
    val zoneId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("zone_id", this.zoneId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("zone_id", this.zoneId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryFragmentArgs {
            // The class loader is set before any read so the bundle unpacks its contents with this
            // class's loader.
            bundle.classLoader = HistoryFragmentArgs::class.java.classLoader
            val __zoneId :Long
            if (bundle.containsKey("zone_id")) {
                __zoneId = bundle.getLong("zone_id")
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            return HistoryFragmentArgs(__zoneId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HistoryFragmentArgs {
            val __zoneId :Long?
            if (savedStateHandle.contains("zone_id")) {
                __zoneId = savedStateHandle["zone_id"]
                // A key that is present but holds null fails here with its own message, separate
                // from the missing-key case. Otherwise the smart cast lets the Long go to the
                // constructor.
                if (__zoneId == null) {
                    throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            return HistoryFragmentArgs(__zoneId)
        }
    }
}
