/*
 * Holds the device-wide screen's single boolean argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key permission_state. Reading from either source gives false when the
 * key is absent, so a missing argument and an explicit false cannot be told apart afterwards.
 */
package com.torbelix.android.fragments.main.settings

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
data class DeviceWideFragmentArgs(
    val permissionState: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("permission_state", this.permissionState)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("permission_state", this.permissionState)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceWideFragmentArgs {
            // Sets the class loader before any lookup, so values are read from the bundle with
            // this class's loader.
            bundle.classLoader = DeviceWideFragmentArgs::class.java.classLoader
            val permissionState: Boolean
            if (bundle.containsKey("permission_state")) {
                permissionState = bundle.getBoolean("permission_state")
            } else {
                permissionState = false
            }
            return DeviceWideFragmentArgs(permissionState)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceWideFragmentArgs {
            // Declared nullable because the handle can hold null under the key; a present-but-null
            // value throws below instead of becoming false.
            val permissionState: Boolean?
            if (savedStateHandle.contains("permission_state")) {
                permissionState = savedStateHandle["permission_state"]
                if (permissionState == null) {
                    throw IllegalArgumentException("Argument \"permission_state\" of type boolean does not support null values")
                }
            } else {
                permissionState = false
            }
            return DeviceWideFragmentArgs(permissionState)
        }
    }
}
