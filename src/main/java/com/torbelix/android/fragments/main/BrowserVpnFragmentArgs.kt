/*
 * Carries the single required zoneId argument for the browser VPN screen and converts it to and
 * from a Bundle or a SavedStateHandle, always under the key zoneId. Reading fails fast: both
 * factory methods throw IllegalArgumentException when the key is missing instead of falling back
 * to a default.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BrowserVpnFragmentArgs(
    val zoneId: Long
) : NavArgs {
    /**
     * Builds a new Bundle on each call; fromBundle reads it back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("zoneId", this.zoneId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["zoneId"] = this.zoneId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowserVpnFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(BrowserVpnFragmentArgs::class.java.classLoader)
            val __zoneId : Long
            if (bundle.containsKey("zoneId")) {
                __zoneId = bundle.getLong("zoneId")
            } else {
                throw IllegalArgumentException("Required argument \"zoneId\" is missing and does not have an android:defaultValue")
            }
            return BrowserVpnFragmentArgs(__zoneId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BrowserVpnFragmentArgs {
            // Nullable because the handle can hold null under the key, and that case is rejected
            // below.
            val __zoneId : Long?
            if (savedStateHandle.contains("zoneId")) {
                __zoneId = savedStateHandle["zoneId"]
                if (__zoneId == null) {
                    throw IllegalArgumentException("Argument \"zoneId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zoneId\" is missing and does not have an android:defaultValue")
            }
            return BrowserVpnFragmentArgs(__zoneId)
        }
    }
}
